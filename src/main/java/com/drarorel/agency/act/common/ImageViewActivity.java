/*
 * Full-screen image viewer that pages through a string array of image addresses passed in the
 * launching intent, starting at the index given as "pos". An ImageViewAdapter builds the pages, a
 * text view shows a "current / total" counter updated while the pager scrolls, and the close view
 * finishes the activity.
 */
package com.drarorel.agency.act.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drarorel.agency.R;

public class ImageViewActivity extends Activity {

    private ViewPager viewpager;
    private ImageViewAdapter imgAdapter;
    private TextView tv_num, tv_close;

    String[] imgs;
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_imageview);
        tv_num = (TextView) this.findViewById(R.id.tv_num);
        tv_close = (TextView) this.findViewById(R.id.tv_close);
        viewpager = (ViewPager) this.findViewById(R.id.viewpager);
        imgs = getIntent().getStringArrayExtra("imgs");
        // Defaults to 0 when the extra is absent, so the viewer opens on the first image.
        pos = getIntent().getIntExtra("pos", 0);
        imgAdapter = new ImageViewAdapter(this, imgs);
        viewpager.setAdapter(imgAdapter);
        // The listener is attached after this call, so this opening jump does not reach it, and
        // tv_num keeps its layout text until the first scroll callback.
        viewpager.setCurrentItem(pos);
        viewpager.setPageTransformer(true, new DepthPageTransformer());
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position here is the first page being displayed, made one-based. With 5
                // images, scrolling on page index 2 shows "3 / 5".
                tv_num.setText(position + 1 + " / " + imgs.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
