/*
 * A vertical scroll container that passes each scroll change, with its new and old offsets, to one
 * optional listener.
 */
package com.drarorel.agency.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to its ScrollListener.
 */
public class ObserveScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public ObserveScrollView(Context context) {
        super(context);
    }

    public ObserveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is called after the base class has handled the change, and with none set
        // nothing is reported.
        if (scrollListener != null) {
            scrollListener.scrollOritention(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        /**
         * l and t are the new horizontal and vertical offsets, and oldl and oldt the previous
         * ones.
         */
        void scrollOritention(int l, int t, int oldl, int oldt);
    }
}
