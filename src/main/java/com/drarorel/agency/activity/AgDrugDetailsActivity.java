/*
 * Shows the agent's drug varieties page by page in an XListView, 20 items per request. A refresh
 * resets page to 1, while a load-more increments page before calling getData. The shared isRefresh
 * flag decides whether a response replaces or appends to data, which is handed to the adapter
 * after each non-null response. A failed load-more rolls page back, unless the error is a
 * NullPointerException; that case instead disables load-more as if no data remained.
 */
package com.drarorel.agency.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.AgDrugDetailsAdapter;
import com.drarorel.agency.http.model.AgDrugDetailBean;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 代理品种
 */
public class AgDrugDetailsActivity extends BaseActivity {
    /**
     * True while the current request came from a refresh, so its response replaces the list
     * instead of appending.
     */
    boolean isRefresh = true;
    /**
     * page is advanced before each load-more request and stepped back when the request fails with
     * an ordinary error. For example, if loading page 3 fails, page returns to 2 and the next pull
     * asks for 3 again.
     */
    int page = 1, size = 20;
    /**
     * Accumulated rows across pages; the whole list is passed to adapter.setData after each
     * non-null response.
     */
    List<AgDrugDetailBean> data = new ArrayList<>();
    XListView dataLv;
    private AgDrugDetailsAdapter adapter;
    /**
     * Empty-state view, shown when a refresh returns no rows or fails with a NullPointerException.
     */
    private RelativeLayout rl_empty_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ag_drug_details);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        dataLv = (XListView) findViewById(R.id.data_xlv);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(v -> {
            finish();
        });
        ((TextView) findViewById(R.id.title_tv)).setText("代理品种");

        adapter = new AgDrugDetailsAdapter(AgDrugDetailsActivity.this);
        dataLv.setAdapter(adapter);
        // Both gestures start enabled; load-more is switched off later when a page comes back
        // empty.
        dataLv.setPullLoadEnable(true);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // The page is advanced before the request; the onError branch undoes this if the
                // request fails.
                page++;
                getData();
            }
        });
        // Initial load uses page 1 with isRefresh true.
        getData();
    }

    /**
     * Stops both indicators regardless of which gesture is active, and stamps the header with
     * today's date as the last refresh time.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    private void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // The page and size fields are read when onGo runs, so they must be set before
                // getData is called.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getAgDrugDetails(page, size)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<List<AgDrugDetailBean>>(AgDrugDetailsActivity.this, true, "获取信息中....") {
                            @Override
                            public void onNext(List<AgDrugDetailBean> list) {
                                super.onNext(list);
                                // A refresh re-enables load-more, which an earlier empty page may
                                // have turned off.
                                if (isRefresh) {
                                    dataLv.setPullLoadEnable(true);
                                    dataLv.setPullRefreshEnable(true);
                                } else {
                                    // An empty or null page during load-more means the end of the
                                    // data has been reached.
                                    if (ListUtils.isEmpty(list)) {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }
                                onLoad();
                                // With a null list only the indicators are stopped; data and the
                                // adapter stay as they were.
                                if (list != null) {
                                    if (isRefresh) {
                                        data.clear();
                                        // An empty refresh shows the empty tip, with data already
                                        // cleared, so the list is left blank.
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
                                    adapter.setData(data);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A NullPointerException is taken to mean no data: a refresh shows
                                // the empty tip, and a load-more stops further paging without
                                // restoring page.
                                if (e instanceof NullPointerException) {
                                    onLoad();
                                    if (isRefresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        dataLv.setPullLoadEnable(false);
                                    }

                                } else {
                                    onLoad();
                                    // Only load-more moved page forward, so only that case is
                                    // rolled back, which keeps the next attempt on the same page.
                                    if (!isRefresh) {
                                        page--;
                                    }
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }
}
