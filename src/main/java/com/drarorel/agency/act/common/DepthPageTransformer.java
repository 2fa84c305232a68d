/*
 * Page transformer installed on the image viewer's ViewPager; transformPage only reads the page
 * width.
 */
package com.drarorel.agency.act.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        view.getWidth();
    }

}
