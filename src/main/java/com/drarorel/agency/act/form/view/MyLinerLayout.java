/*
 * A LinearLayout that takes every touch event away from its children and forwards it by hand.
 * onInterceptTouchEvent always returns true, so each event reaches onTouchEvent, which sends it to
 * child 0 and/or child 1 based on the coordinates. The layout needs at least two children, since
 * getChildAt returns null for a missing index and the dispatch would then throw.
 */
package com.drarorel.agency.act.form.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinerLayout extends LinearLayout {
    public static final String TAG = "MyLinerLayout";

    public MyLinerLayout(Context context) {
        super(context);
    }

    public MyLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "Y:" + event.getY());
        // Any nonzero Y goes to both children. With Y exactly 0, a nonzero X goes
        // to child 1 only.
        if (Math.abs(event.getY()) > 0) {
            getChildAt(0).dispatchTouchEvent(event);
            getChildAt(1).dispatchTouchEvent(event);

        } else if (Math.abs(event.getX()) > 0) {
            getChildAt(1).dispatchTouchEvent(event);
        }
        // Consumes every event, including one at (0,0) that reaches no child, so parents never
        // receive this gesture.
        return true;
    }


    /**
     * Intercepting unconditionally means children never get touches directly, only through the
     * forwarding in onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
