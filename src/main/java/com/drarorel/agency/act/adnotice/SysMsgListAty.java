/*
 * Shows a paged, pull-to-refresh list of system messages belonging to the item given by the itemId
 * intent extra, with no tap handling on rows. Before each fetch the pull listener resets or
 * advances page and sets isReresh; the response callbacks read both to replace or append to data,
 * which the adapter shares. Unlike the notice list, a refresh enables load-more whatever the page
 * size, so paging stops only when a load-more returns an empty page or a NullPointerException.
 */
package com.drarorel.agency.act.adnotice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.adnotice.adapter.SystemMsgAdapter;
import com.drarorel.agency.act.adnotice.model.SysmsgBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统公告
 */
public class SysMsgListAty extends BaseActivity implements View.OnClickListener {
    /**
     * Static reference to the most recently created screen; onCreate overwrites it and onDestroy
     * clears it only if it still points at the screen being destroyed.
     */
    public static SysMsgListAty mInstance;

    private SystemMsgAdapter adapter;
    private XListView dataLv;
    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    private TextView tv_empty_tip;
    // 分页
    private int page = 1;
    private int size = 20;
    private boolean isReresh = true;
    // 数据
    private List<SysmsgBean> data = new ArrayList<>();

    /**
     * Replaced in onCreate by the itemId extra, which is null when the caller passes none; sent as
     * the first argument of SysMsgItems.
     */
    private String itemId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_sysmsglist);
        mInstance = this;
        itemId = getIntent().getStringExtra("itemId");
        data.clear();
        findViews();
        getSysMsgItems();
    }

    private void findViews() {
        dataLv = findViewById(R.id.data_xlv);
        // The adapter wraps this same list object, so the callbacks' clear and addAll calls appear
        // after notifyDataSetChanged.
        adapter = new SystemMsgAdapter(this, data);
        rl_empty_tip = findViewById(R.id.rl_empty_tip);
        rl_empty_none = findViewById(R.id.rl_empty_none);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("暂时还没有系统通知哦～");
        dataLv.setAdapter(adapter);
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(new cn.lib.common.xlistview.XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                // Refresh restarts at the first page; the success callback then clears data before
                // adding.
                page = 1;
                getSysMsgItems();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                // Advanced before the request; onError steps it back on failure, but an empty
                // successful page keeps the new value.
                page++;
                getSysMsgItems();
            }
        });
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("系统通知");
    }

    /**
     * 获取系统消息列表
     */
    public void getSysMsgItems() {
        // Sent only when BaseHttpUtils.goAuthorization calls onGo; page and size go out as
        // strings, and addSubscribe hands the subscription to the base activity.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    addSubscribe(HttpManager.getInstance()
                            .getPinHuoNetCacheApi("SysMsgListAty")
                            .SysMsgItems(itemId, String.valueOf(page), String.valueOf(size))
                            .compose(RxUtil.<List<SysmsgBean>>rxSchedulerHelper())
                            .compose(RxUtil.<List<SysmsgBean>>handleResult())
                            .subscribeWith(new CommonSubscriber<List<SysmsgBean>>(SysMsgListAty.this, false, "加载数据...") {
                                @Override
                                public void onNext(List<SysmsgBean> t) {
                                    super.onNext(t);
                                    if (isReresh) {
                                        // Any successful refresh enables load-more: a 5-item first
                                        // page still allows a pull for page 2. A load-more that
                                        // returns nothing turns it off, leaving page at 2 in that
                                        // example.
                                        dataLv.setPullLoadEnable(true);
                                        dataLv.setPullRefreshEnable(true);
                                    } else {
                                        if (ListUtils.isEmpty(t)) {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    }
                                    onLoad();
                                    // A null result changes nothing; on refresh an empty result
                                    // clears data and shows the empty tip instead.
                                    if (t != null) {
                                        if (isReresh) {
                                            data.clear();
                                            if (ListUtils.isEmpty(t)) {
                                                rl_empty_tip.setVisibility(View.VISIBLE);
                                            } else {
                                                data.addAll(t);
                                                rl_empty_tip.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (!ListUtils.isEmpty(t)) {
                                                data.addAll(t);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    onLoad();
                                    if (!isReresh) {
                                        // Rolls back the onLoadMore increment so a failed page 3
                                        // is asked for again on the next pull.
                                        page--;
                                    }
                                    // A NullPointerException counts as no data: on refresh the
                                    // list is hidden behind the empty tip, on load-more paging is
                                    // switched off.
                                    if (e instanceof NullPointerException) {
                                        if (isReresh) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                            dataLv.setVisibility(View.GONE);
                                        } else {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    }
                                }
                            })
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    /**
     * 刷新加载完成后刷新
     */
    private void onLoad() {
        // Stops both pull indicators and sets the list's refresh time to the current date; called
        // on success and on error.
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Asks the application object to dismiss its dialog; any exception from that call is
            // swallowed, and onResume repeats it.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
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
        switch (v.getId()) {
            default:
                break;
        }
    }

}
