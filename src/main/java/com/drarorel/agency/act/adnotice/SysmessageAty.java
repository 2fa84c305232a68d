/*
 * Shows the system message list. onCreate clears the data list, binds an XListView to a
 * SysmessageAdapter built over that list, and calls getSysNotices. Each response from SysMsgIndex
 * either fills the list or reveals the empty-state panel, and onLoad then stops the pull
 * indicators and stamps the refresh time. Tapping a row opens SysMsgListAty with that message's
 * pkid as itemId. A static mInstance points at the live instance until onDestroy.
 */
package com.drarorel.agency.act.adnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.adnotice.adapter.SysmessageAdapter;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class SysmessageAty extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older activity does not null out a newer one.
     */
    public static SysmessageAty mInstance;
    private XListView dataLv;
    private SysmessageAdapter adapter;
    /**
     * Reset to 1 on pull-to-refresh and incremented on load-more.
     */
    private int page = 1;
    private int size = 20;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. onNext and onError
     * read it to decide how to apply the result.
     */
    private boolean isReresh = true;
    private TextView tv_empty_tip;
    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    /**
     * Passed to the adapter's constructor; onNext changes it and then calls notifyDataSetChanged.
     */
    private List<SysmessageBean> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_sysmessage);
        mInstance = this;
        data.clear();
        findViews();
        getSysNotices();
    }

    private void findViews() {
        dataLv = (XListView) findViewById(R.id.data_xlv);
        adapter = new SysmessageAdapter(SysmessageAty.this, data);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("您暂时还没有系统消息哦～");
        dataLv.setAdapter(adapter);
        // Only pull-to-refresh is offered at the start.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        // Both callbacks set isReresh and page before fetching, because onNext reads the flag when
        // the response arrives.
        dataLv.setXListViewListener(new cn.lib.common.xlistview.XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                getSysNotices();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                page++;
                getSysNotices();
            }
        });
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // XListView puts its refresh header at position 0, so data item n sits at position
                // n + 1.
                startActivity(new Intent(SysmessageAty.this, SysMsgListAty.class).putExtra("itemId", String.valueOf(data.get(position - 1).getPkid())));
            }
        });

        ImageView mBarLeftIv = (ImageView) findViewById(R.id.left_iv);
        mBarLeftIv.setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("系统消息");
    }

    public void getSysNotices() {
        // The fetch runs inside the goAuthorization callback with XHThis. Exceptions while
        // building it are printed and swallowed, and onGo returns null.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    addSubscribe(HttpManager.getInstance().getPinHuoNetCacheApi("SysmessageAty").SysMsgIndex()
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<SysmessageBean>>(SysmessageAty.this, false, "加载数据...") {
                                @Override
                                public void onNext(List<SysmessageBean> list) {
                                    super.onNext(list);
                                    if (isReresh) {//下拉刷新时只允许刷新，加载更多没有数据时关闭加载更多
                                        dataLv.setPullLoadEnable(false);
                                        dataLv.setPullRefreshEnable(true);
                                    } else {
                                        if (ListUtils.isEmpty(list)) {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    }
                                    // onLoad runs for every response, including a null list, so
                                    // the pull indicator stops either way.
                                    onLoad();
                                    if (list != null) {
                                        data.clear();
                                        if (isReresh) {
                                            data.clear();
                                            // On refresh, an empty result shows rl_empty_tip,
                                            // while a non-empty one fills the list and hides the
                                            // tip again.
                                            if (ListUtils.isEmpty(list)) {
                                                rl_empty_tip.setVisibility(View.VISIBLE);
                                            } else {
                                                data.addAll(list);
                                                rl_empty_tip.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (!ListUtils.isEmpty(list)) {
                                                data.addAll(list);
                                            }
                                        }
                                        // Reached only for a non-null list; a null list changes
                                        // nothing but the indicators.
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    // Only NullPointerException gets handling beyond the base
                                    // class. On refresh the list is hidden and the empty tip
                                    // shown; on load-more, further loading is turned off.
                                    if (t instanceof NullPointerException) {
                                        onLoad();
                                        if (isReresh) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                            dataLv.setVisibility(View.GONE);
                                        } else {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    }
                                }
                            }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    /**
     * Ends both the refresh and the load-more animations and records the current date from
     * DateUtil as the header's last refresh time.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Dismisses the application-wide dialog on pause and ignores any exception it throws.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Does the same dismissal on resume.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
    }
}
