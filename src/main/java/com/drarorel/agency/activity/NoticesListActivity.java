/*
 * Shows the current agent's notice groups in a RecyclerView with swipe-to-refresh and
 * BaseQuickAdapter load-more, and opens AdNoticeListAty for a group's notice type when that group
 * is tapped. onResume triggers a refresh, so the list loads on first display and reloads on every
 * return. Refresh and load more both go through getData, which waits for goAuthorization and then
 * requests page `page` of 15 for the current user id. isReresh tells the callbacks whether to
 * replace the rows or append to them. A failed load more steps page back, so the same page is
 * asked for again.
 */
package com.drarorel.agency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.adnotice.AdNoticeListAty;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.NtAdapter;
import com.drarorel.agency.http.model.NoticesBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticesListActivity extends BaseActivity {
    private RecyclerView dataLv;
    private View layout_empty;
    private NtAdapter adapter;
    private SwipeRefreshLayout swipeLayout;
    private RelativeLayout rlnodata;
    /**
     * 1-based page index, sent as pageindex.
     */
    private int page = 1;
    /**
     * Page size, sent as pagesize; a response shorter than this ends load more.
     */
    private int size = 15;
    /**
     * Set by onMyRefresh or onLoadMore before each request, and read by the callbacks to choose
     * between replacing and appending.
     */
    private boolean isReresh = true;
    List<NoticesBean> data_t = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ((TextView) findViewById(R.id.title_tv)).setText("消息中心");
        ImageView well = (ImageView) findViewById(R.id.left_iv);
        rlnodata = (RelativeLayout) findViewById(R.id.rlnodata);
        well.setVisibility(View.VISIBLE);
        well.setImageResource(R.drawable.topbar_back);
        well.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        dataLv = (RecyclerView) findViewById(R.id.rv);
        layout_empty = findViewById(R.id.swipeLayout);

        swipeLayout.setColorSchemeColors(ContextCompat.getColor(XHThis, R.color.colorAccent));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onMyRefresh();
            }
        });
        // Shows the spinner at once; the refresh from onResume, which follows onCreate, clears it
        // in either callback.
        swipeLayout.setRefreshing(true);
        adapter = new NtAdapter(XHThis);
        dataLv.setAdapter(adapter);
        dataLv.setLayoutManager(new LinearLayoutManager(XHThis));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onLoadMore();
            }
        });
        adapter.setSubClickLiseter(new NtAdapter.SubClickLiseter() {
            @Override
            public void onClick(NoticesBean bean) {
                Intent intent = new Intent(XHThis, AdNoticeListAty.class);
                intent.putExtra("noticeType", bean.getNoticeType());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display as well as on each return, which is why onCreate makes no request
        // itself.
        onMyRefresh();
    }

    private void onLoadMore() {
        isReresh = false;
        page = page + 1;
        getData();
    }

    private void onMyRefresh() {
        isReresh = true;
        page = 1;
        // Load more is off while a refresh runs, so scrolling cannot start a second request; both
        // refresh callbacks switch it back on.
        adapter.setEnableLoadMore(false);
        getData();
    }

    private void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                Map<String, Object> subMap = new HashMap<>();
                subMap.put("pageindex", page);
                subMap.put("pagesize", size);
                subMap.put("agentId", BWApplication.getCurrentUserId());
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getNoticeGroups(subMap)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())//统一切换线程和异常
                        .subscribeWith(new CommonSubscriber<List<NoticesBean>>(XHThis, true, "加载中...") {
                            @Override
                            public void onNext(List<NoticesBean> vo) {
                                super.onNext(vo);
                                // Stays 0 for an empty or null response, which the check below
                                // treats as the last page.
                                int receivedCount = 0;
                                if (isReresh) {
                                    data_t.clear();
                                    adapter.setEnableLoadMore(true);
                                    swipeLayout.setRefreshing(false);
                                }
                                if (ListUtils.isEmpty(vo)) {
                                    if (isReresh) {
                                        data_t.clear();
                                        rlnodata.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    receivedCount = vo.size();
                                    data_t.addAll(vo);
                                    rlnodata.setVisibility(View.GONE);
                                }
                                // The same data_t list is set each time; by now it holds every
                                // page loaded since the last refresh.
                                adapter.setNewData(data_t);
                                adapter.notifyDataSetChanged();
                                // Example: with size 15, a page of 15 rows keeps load more open
                                // and a page of 7 ends it; loadMoreEnd gets true after a refresh
                                // and false after load more.
                                if (receivedCount < size) {
                                    adapter.loadMoreEnd(isReresh);
                                } else {
                                    adapter.loadMoreComplete();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failed refresh has not cleared data_t, since clearing happens
                                // only in onNext, so the old rows are shown again under the
                                // no-data tip.
                                if (isReresh) {
                                    rlnodata.setVisibility(View.VISIBLE);
                                    adapter.setNewData(data_t);
                                    adapter.notifyDataSetChanged();
                                    adapter.setEnableLoadMore(true);
                                    swipeLayout.setRefreshing(false);
                                } else {
                                    // Steps back the page that onLoadMore advanced, so the next
                                    // load more asks for the same page again.
                                    page = page - 1;
                                    adapter.loadMoreFail();
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }
}
