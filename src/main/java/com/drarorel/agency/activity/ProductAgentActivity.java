/*
 * Shows a three-tab pager with one ProductAgentFragment per review status (approved, in review,
 * rejected), and the tab titles carry counts fetched from the server. onCreate links the tabs to
 * the pager, reuses or creates the three fragments in mList, and then calls getData. getData
 * rewrites titles from the response and notifies the adapter so the tabs relabel. CollectAdapter
 * serves pages from mList and titles from titles, so the two must match in order and length. A
 * result from a child screen fetches the counts again and refreshes the two tabs that its request
 * code names.
 */
package com.drarorel.agency.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.drarorel.agency.BaseFragmentActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.model.ProductAgentBean;

import java.util.ArrayList;
import java.util.List;

public class ProductAgentActivity extends BaseFragmentActivity {

    final String TAG = ProductAgentActivity.class.getName();
    TabLayout tabLayout;
    ViewPager viewPager;
    CollectAdapter adapter;
    /**
     * Fragments by tab position: 0 approved, 1 in review, 2 rejected.
     */
    List<ProductAgentFragment> mList = new ArrayList<>();
    /**
     * Tab titles, rewritten in place by getData with counts. The array length sets the page count.
     */
    private String[] titles = new String[]{"审核通过", "审核中", "审核不通过"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_agent);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("品种拓展");
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.page);
        adapter = new CollectAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {


            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting or reselecting a tab moves the pager to that tab.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The pager follows the newly selected tab, not the one left; a swipe has already
                // moved it there.
                viewPager.setCurrentItem(tabLayout.getSelectedTabPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });

        // FragmentPagerAdapter tags each fragment it adds as "android:switcher:" plus the pager id
        // and the position. After the activity is recreated, those restored fragments are reused
        // so that mList points at the fragments actually on screen; otherwise new ones are created
        // for positions 0 to 2.
        for (int i = 0; i < 3; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.page + ":" + i);
            mList.add(restored instanceof ProductAgentFragment ? (ProductAgentFragment) restored : ProductAgentFragment.newInstance(i));
        }

        getData();
    }

    private void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // Only the three counts in the response are read here.
                addSubscribe(
                        HttpManager
                                .getInstance()
                                .getPinHuoNoCacheApi(TAG)
                                .getAgDrugLst(1, 1, 10)
                                .compose(RxUtil.rxSchedulerHelper())
                                .compose(RxUtil.<ProductAgentBean>handleResult())
                                .subscribeWith(new CommonSubscriber<ProductAgentBean>(XHThis, false, "获取信息中....") {
                                    @Override
                                    public void onNext(ProductAgentBean bean) {
                                        super.onNext(bean);
                                        if (bean != null) {
                                            // For example, an adopt count of 5 makes the first
                                            // title "审核通过(5)".
                                            titles[0] = "审核通过(" + bean.getAdoptNum() + ")";
                                            titles[1] = "审核中(" + bean.getCheckingNum() + ")";
                                            titles[2] = "审核不通过(" + bean.getFailedNum() + ")";
                                            // Because setupWithViewPager linked the tabs to this
                                            // adapter, notifying it makes the tabs read
                                            // getPageTitle again and show the new counts.
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        boolean re = e instanceof NullPointerException;
                                    }
                                }));
                return null;
            }
        }, XThis);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Both request codes fetch the counts again. Code 100 refreshes tabs 1 and 2, and code
            // 101 refreshes tabs 1 and 0. onCreate fills mList with three fragments, so when the
            // list is not empty, indexes 0 to 2 exist.
            if (requestCode == 100) {
                getData();
                if (!ListUtils.isEmpty(mList)) {
                    mList.get(1).refresh();
                    mList.get(2).refresh();
                }
            } else if (requestCode == 101) {
                getData();
                if (!ListUtils.isEmpty(mList)) {
                    mList.get(1).refresh();
                    mList.get(0).refresh();
                }
            }
        }
    }

    /**
     * Builds no pages itself: fragments come from mList and titles from titles, both read by
     * position. The context argument is not used.
     */
    private class CollectAdapter extends FragmentPagerAdapter {


        public CollectAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the prebuilt fragment for this position instead of creating one.
            // FragmentPagerAdapter asks for it only when no fragment with its tag is already
            // attached.
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

}
