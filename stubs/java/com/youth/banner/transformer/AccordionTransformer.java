// Stand-in for the outside banner library (com.youth.banner), written for this app's callers: a page
// change that folds the leaving page toward its outer edge and unfolds the coming one, like an
// accordion.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AccordionTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // position is -1..0 for the page going left and 0..1 for the one coming from the right.
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
