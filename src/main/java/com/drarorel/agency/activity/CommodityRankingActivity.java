/*
 * Shows the top-selling goods ranking in a pull-to-refresh list with a header row. onCreate wires
 * the views and adapter, then calls onMyRefresh, which resets paging and calls getData. getData
 * sends pageIndex and pageSize through BaseHttpUtils.goAuthorization, and the response handler
 * rebuilds data_t and hands it to CRAdapter. The page and isReresh fields are shared state and
 * must be set before getData runs, because the callback reads isReresh to decide between replacing
 * and appending.
 */
package com.drarorel.agency.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.CRAdapter;
import com.drarorel.agency.http.model.DrugSalesTopBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品排行榜
 */


public class CommodityRankingActivity extends BaseActivity {
    /**
     * Empty-state view from R.id.layout_empty; it is shown when a refresh returns no rows or
     * fails, and hidden whenever rows arrive.
     */
    private View rl_empty_tip;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView dataLv;
    private View layout_empty;
    /**
     * 1-based page index sent as pageIndex; with size 20, page 1 asks for the first 20 entries and
     * page 2 for entries 21 to 40.
     */
    private int page = 1;
    private int size = 20;
    /**
     * True for a first-page reload and false for a next-page load; the response callback reads it
     * to decide whether to clear data_t or keep it.
     */
    private boolean isReresh = true;
    private CRAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_ranking);
        rl_empty_tip = findViewById(R.id.layout_empty);
        ((TextView) findViewById(R.id.title_tv)).setText("商品排行榜top 20");
        ImageView left_iv = findViewById(R.id.left_iv);
        left_iv.setVisibility(View.VISIBLE);
        left_iv.setImageResource(R.drawable.topbar_back);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        swipeLayout = this.findViewById(R.id.swipeLayout);
        dataLv = this.findViewById(R.id.rv);
        layout_empty = this.findViewById(R.id.swipeLayout);

        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this.XHThis, R.color.colorAccent));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onMyRefresh();
            }
        });
        // Shows the spinner at once, because the first load below is started in code and not by a
        // pull gesture; a successful refresh or any error turns it off.
        swipeLayout.setRefreshing(true);
        adapter = new CRAdapter(XHThis);


        // Inflated with a null parent so it becomes a fixed header row above the ranked items in
        // the adapter.
        View header_view = LayoutInflater.from(XHThis).inflate(R.layout.head_cr, null);
        adapter.addHeaderView(header_view);

        dataLv.setAdapter(adapter);
        dataLv.setLayoutManager(new LinearLayoutManager(XHThis));
        adapter.setSubClickLiseter(new CRAdapter.SubClickLiseter() {
            @Override
            public void onClick(DrugSalesTopBean item) {

            }
        });
        onMyRefresh();

    }


    /**
     * Keeps the loaded rows and asks for the following page; the callback then appends the new
     * rows to data_t.
     */
    private void onLoadMore() {
        isReresh = false;
        page++;
        getData();
    }

    private void onMyRefresh() {
        isReresh = true;
        page = 1;
        // Load-more is turned off while the list is rebuilt from page 1.
        adapter.setEnableLoadMore(false);
        getData();
    }

    private void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {

            @Override
            public Object onGo() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("pageIndex", page);
                map.put("pageSize", size);

                // The subscription is registered through addSubscribe, and the response is moved
                // to the schedulers from RxUtil and unwrapped by handleResult before onNext
                // receives the list.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getSalesTopGoods(map)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<List<DrugSalesTopBean>>(XHThis, true, "加载中...") {
                            @Override
                            public void onNext(List<DrugSalesTopBean> list) {
                                super.onNext(list);

                                // A refresh drops the old rows first, so page 1 replaces the list
                                // instead of adding to it.
                                if (isReresh) {
                                    data_t.clear();
                                    swipeLayout.setRefreshing(false);

                                }

                                if (!ListUtils.isEmpty(list)) {
                                    data_t.addAll(list);
                                    rl_empty_tip.setVisibility(View.GONE);
                                } else {
                                    // An empty page during load-more leaves the current rows and
                                    // the tip untouched; only an empty refresh shows the tip.
                                    if (isReresh) {
                                        data_t.clear();
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    }
                                }

                                // data_t is passed in every time, so the adapter always shows the
                                // whole accumulated list.
                                adapter.setNewData(data_t);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                swipeLayout.setRefreshing(false);
                                // On a failed refresh data_t has not been cleared, so the previous
                                // rows stay in the adapter alongside the empty tip.
                                if (isReresh) {
                                    rl_empty_tip.setVisibility(View.VISIBLE);
                                    adapter.setNewData(data_t);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }));
                // The request runs asynchronously, and onGo returns no value.
                return null;
            }
        }, XHThis);
    }


    /**
     * Backing list for the adapter, rebuilt on refresh and appended to on load-more; the same
     * object is passed on every setNewData call.
     */
    List<DrugSalesTopBean> data_t = new ArrayList<>();
}
