/*
 * A pager that shows one center-cropped image per file URL, with a row of dots marking the current
 * page. A timer advances one page every INTERVAL milliseconds and wraps from the last page to the
 * first. initSlideShowData rebuilds everything: it stops the timer, replaces the URLs, redraws the
 * dots, sets a new adapter and restarts the timer. The page listener keeps the dots in step with
 * any page change, whether from the timer or a swipe, and detaching from the window stops the
 * timer.
 */
package com.drarorel.agency.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarorel.agency.R;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.presenter.data.FileData;

import java.util.ArrayList;
import java.util.List;

/**
 * Slideshow of a drug's pictures: one page per file, a dot per page, and an automatic turn every
 * few seconds while there is more than one picture.
 */
public class DrugBannerSlideShowView extends FrameLayout {
    /**
     * Delay in milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 4000;

    private final List<String> urls = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * Reposts itself after each turn, so one post keeps the loop going, and with one or no URL it
     * stops without reposting. For three URLs the pages go 0, 1, 2, 0.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public DrugBannerSlideShowView(Context context) {
        super(context);
        init(context);
    }

    public DrugBannerSlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_slideshow, this, true);
        viewPager = (ViewPager) findViewById(R.id.widget_slide_pager);
        dotLayout = (LinearLayout) findViewById(R.id.widget_slide_dots);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots exist only when there is more than one URL, so with a single picture this
                // loop finds no children.
                for (int i = 0; i < dotLayout.getChildCount(); i++) {
                    dotLayout.getChildAt(i).setBackgroundResource(i == position ? R.drawable.widget_dot_on : R.drawable.widget_dot_off);
                }
            }
        });
    }

    public void initSlideShowData(List<FileData> files) {
        // Removing the pending turn first keeps repeated calls from stacking several timer loops.
        removeCallbacks(turnPage);
        urls.clear();
        if (files != null) {
            for (FileData file : files) {
                urls.add(file.getFileUrl());
            }
        }
        dotLayout.removeAllViews();
        // Dot size is 6 dp in pixels, e.g. 12 px at density 2, with half of it as each side
        // margin.
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        // The size check keeps a single picture from getting any dot.
        for (int i = 0; i < urls.size() && urls.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            dot.setBackgroundResource(i == 0 ? R.drawable.widget_dot_on : R.drawable.widget_dot_off);
            dotLayout.addView(dot, lp);
        }
        // A fresh adapter on each call makes the pager drop pages built for the old URLs and start
        // at page 0, which matches the first dot being drawn as on.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtls.glidePic(getContext(), urls.get(position), iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        postDelayed(turnPage, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no turn stays posted for a view that is no longer on screen.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
