/*
 * Shows two fragment pages for one doctor and one time range in a swipeable pager, with two tab
 * headers above it. The intent extras drId, startTime and endTime are copied into one Bundle,
 * which both fragments get as their arguments. Tab clicks and page swipes both go through
 * setCheck, which makes the chosen tab's text white and shows its underline, and turns the other
 * tab's text black and hides its underline. The fragments must be in the list before the adapter
 * is attached, because the adapter reads its count and its items straight from that list.
 */
package com.drarorel.agency.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarorel.agency.BaseFragmentActivity;
import com.drarorel.agency.R;

import java.util.ArrayList;
import java.util.List;

public class DrAchievementDetailActivity extends BaseFragmentActivity {
    private ViewPager viewPager;
    private TextView tv_01, tv_02;
    private View line1, line2, rb_1, rb_2;
    private DrAchievementAdapter adapter;
    AchievementFragment archivesFragment;
    DocotorDetailFragment docotorDetailFragment;
    private FragmentManager fm;
    /**
     * Backing list for the pager adapter; index 0 is the achievement page and index 1 the detail
     * page, matching tab positions 0 and 1 in setCheck.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab index highlighted at startup; tab clicks update it, but swipes only repaint the tabs and
     * leave it unchanged.
     */
    private int currentPos = 0;

    private String drId = "";
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_achievement_detail);

        // If an extra is absent, getStringExtra returns null, and that null is what goes into the
        // fragments' Bundle.
        drId = getIntent().getStringExtra("drId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");

        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = findViewById(R.id.vp_content);

        tv_01 = findViewById(R.id.tv_01);
        tv_02 = findViewById(R.id.tv_02);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);

        rb_1 = findViewById(R.id.rb_1);
        rb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = 0;
                setCheck(0);
                viewPager.setCurrentItem(0);
            }
        });

        rb_2 = findViewById(R.id.rb_2);
        rb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = 1;
                setCheck(1);
                viewPager.setCurrentItem(1);
            }
        });

        fm = getSupportFragmentManager();
        adapter = new DrAchievementAdapter(fm);

        // The same Bundle instance is set on both fragments, so both receive identical drId,
        // startTime and endTime values.
        Bundle bundle = new Bundle();
        bundle.putString("drId", drId);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);

        archivesFragment = new AchievementFragment();
        docotorDetailFragment = new DocotorDetailFragment();
        archivesFragment.setArguments(bundle);
        docotorDetailFragment.setArguments(bundle);
        fragments.add(archivesFragment);
        fragments.add(docotorDetailFragment);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe only repaints the tab headers; currentPos still holds the last clicked
                // tab.
                setCheck(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Attached only after both fragments are in the list, since getCount and getItem read that
        // list directly.
        viewPager.setAdapter(adapter);

        // Applies the starting highlight; otherwise setCheck runs only on tab clicks and page
        // changes.
        setCheck(currentPos);
    }


    /**
     * Only positions 0 and 1 are handled; any other value leaves both tabs as they were.
     */
    private void setCheck(int position) {
        if (position == 0) {
            tv_01.setTextColor(ContextCompat.getColor(XHThis, R.color.white));
            line1.setVisibility(View.VISIBLE);

            tv_02.setTextColor(ContextCompat.getColor(XHThis, R.color.black));
            line2.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            tv_02.setTextColor(ContextCompat.getColor(XHThis, R.color.white));
            line2.setVisibility(View.VISIBLE);

            tv_01.setTextColor(ContextCompat.getColor(XHThis, R.color.black));
            line1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Serves the pre-built fragments in list order, so getItem hands back the same retained
     * instance for a position each time it is asked.
     */
    private class DrAchievementAdapter extends FragmentStatePagerAdapter {

        public DrAchievementAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
