/*
 * Shows a paged, searchable list of doctor prescription statistics in a pull-to-refresh list. Each
 * load first passes through BaseHttpUtils.goAuthorization, then requests page `page` of `size`
 * rows for the current keyword. A search or refresh replaces the list, and load more appends to
 * it. isReresh records which kind of request is in flight and is read again when the response
 * arrives, while page and keyword are shared between the list listeners and the request callbacks.
 * A page shorter than size turns off load more until the next refresh.
 */
package com.drarorel.agency.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.drarorel.agency.http.adapter.DrRecipeStatisAdapter;
import com.drarorel.agency.http.model.DrRecipeStatiBean;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DrRecipeStatisActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = DrRecipeStatisActivity.class.getName();
    private RelativeLayout rl_empty_tip;
    private TextView search_tv;
    private EditText search_et;
    private XListView dataLv;
    private DrRecipeStatisAdapter adapter;
    /**
     * True for a search or pull-to-refresh, where the list is replaced; false for load more, where
     * rows are appended. The response callbacks read it again.
     */
    private boolean isReresh = true;
    /**
     * 1-based page number sent with the request; reset to 1 on refresh and search, and incremented
     * on load more.
     */
    int page = 1;
    /**
     * Page size; a response with fewer rows than this is taken as the last page.
     */
    int size = 20;
    /**
     * Rows gathered across all pages so far; passed to the adapter after each successful response.
     */
    List<DrRecipeStatiBean> data = new ArrayList<>();
    /**
     * Keyword of the current result list, taken from the search box when page 1 is requested.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dr_recipe_statisti);

        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        search_tv = findViewById(R.id.search_tv);
        search_et = findViewById(R.id.search_et);
        search_tv.setOnClickListener(this);

        dataLv = (XListView) findViewById(R.id.data_xlv);

        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(v -> {
            finish();
        });
        ((TextView) findViewById(R.id.title_tv)).setText("医生处方");
        adapter = new DrRecipeStatisAdapter(DrRecipeStatisActivity.this);

        dataLv.setAdapter(adapter);
        dataLv.setPullLoadEnable(true);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                // The page counter moves forward before the request is sent.
                page = page + 1;
                getData();
            }
        });
        // First load: isReresh starts true and page at 1, so the response fills the still-empty
        // list.
        getData();

    }

    /**
     * Stops whichever indicator is running and stamps the header with the current time; called
     * after both success and error.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());// 设置上次刷新事件
    }

    private void getData() {
        //首先 要去验证权限
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // A new search or refresh takes the keyword from the box; load more reuses the
                // keyword of the current list.
                if (isReresh) {
                    keyword = search_et.getText().toString().trim();
                }
                String search = keyword;
                addSubscribe(HttpManager.getInstance()
                        .getPinHuoNoCacheApi(TAG)
                        .getDrRecipeStatisti(search, page, size, false)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())//统一切换线程和异常
                        .subscribeWith(new CommonSubscriber<List<DrRecipeStatiBean>>(DrRecipeStatisActivity.this, true, "获取信息中....") {
                            @Override
                            public void onNext(List<DrRecipeStatiBean> vo) {
                                super.onNext(vo);
                                if (isReresh) {
                                    // Turns both pulls back on, since the NullPointerException
                                    // path and a short page turn them off.
                                    dataLv.setPullRefreshEnable(true);
                                    dataLv.setPullLoadEnable(true);
                                }
                                // Example: with size 20, a page of 13 rows, or an empty or null
                                // list, turns off load more and marks the end of results.
                                if (ListUtils.isEmpty(vo) || vo.size() < size) {
                                    dataLv.setPullLoadEnable(false);
                                }
                                onLoad();
                                // A null list only updates the pull states and indicators; the
                                // shown rows stay as they were.
                                if (vo != null) {
                                    if (isReresh) {
                                        // Old rows are dropped first, so an empty refresh result
                                        // leaves an empty list with the empty tip shown.
                                        data.clear();
                                        if (ListUtils.isEmpty(vo)) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                        } else {
                                            data.addAll(vo);
                                            rl_empty_tip.setVisibility(View.GONE);
                                        }
                                    } else if (!ListUtils.isEmpty(vo)) {//不是刷新 那就是加载更多
                                        data.addAll(vo);
                                    }
                                    // The same data list is passed each time, and
                                    // notifyDataSetChanged redraws it.
                                    adapter.setData(data);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onLoad();
                                // Every error stops both indicators. Only a NullPointerException
                                // also shows the empty tip on refresh and switches off both pull
                                // directions.
                                if (e instanceof NullPointerException) {
                                    if (isReresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    }
                                    dataLv.setPullRefreshEnable(false);
                                    dataLv.setPullLoadEnable(false);
                                }
                            }
                        }));
                return null;

            }
        }, XHThis);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_tv) {
            // a new search starts again from the first page
            isReresh = true;
            page = 1;
            getData();
        }
    }

}
