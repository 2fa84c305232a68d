/*
 * Shows one doctor's performance statistics: four summary numbers and a paged list of drug items
 * (type 0) or recipe items (any other type). onCreate reads the doctor id and name from the
 * intent, wires the views and the list listener, and then loads the first page. Pull-to-refresh
 * resets page to 1 and load-more increments it, and both call getData. getData requests that page
 * behind BaseHttpUtils.goAuthorization. Its subscriber reads the shared fields type, page and
 * isRefresh to choose whether to replace or append the stored list and which adapter to attach.
 * Tapping either of the first two summary views switches type and starts a fresh refresh.
 */
package com.drarorel.agency.act;

import android.app.Activity;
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
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.DrugItemsAdapter;
import com.drarorel.agency.http.adapter.RecipeItemsAdapter;
import com.drarorel.agency.http.model.DoctorPerformanceBean;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生业绩统计
 */
public class DrPerformanceAty extends BaseActivity implements View.OnClickListener {
    /**
     * List with pull-to-refresh and load-more gestures; its listener drives all paging after the
     * first request.
     */
    private XListView dataLv;

    private TextView tv_dr_01;
    private TextView tv_dr_02;
    private TextView tv_dr_03;
    private TextView tv_dr_04;

    View view_dr_01;
    View view_dr_02;
    View view_dr_03;
    View view_dr_04;

    /**
     * 0 requests and shows drug items, and any other value shows recipe items; only onClick
     * changes it.
     */
    int type = 0;
    /**
     * 1-based page number sent with each request; with size 20, page 3 asks for the third block of
     * 20 entries.
     */
    int page = 1;
    int size = 20;
    DrugItemsAdapter drugItemsAdapter;
    RecipeItemsAdapter recipeItemsAdapter;
    /**
     * Hold every page loaded so far for the current type; the matching adapter is given the same
     * list after each response.
     */
    List<DoctorPerformanceBean.DrugItemsBean> drugItems = new ArrayList<>();
    List<DoctorPerformanceBean.RecipeItemsBean> recipeItems = new ArrayList<>();

    private RelativeLayout rl_empty_tip;


    /**
     * Doctor id from the "doctorId" extra, 0 when the extra is absent; sent as the first argument
     * of every statistics request.
     */
    int itemId;
    /**
     * True when the pending request should replace the list, false when it should append; it must
     * be set before getData because the response handler reads it.
     */
    private boolean isRefresh = true;
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_performance);
        itemId = getIntent().getIntExtra("doctorId", 0);
        name = getIntent().getStringExtra("name");
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        dataLv = (XListView) findViewById(R.id.data_xlv);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText(FunctionHelper.getNotNullString(name + "业绩"));

        // getView returns this activity, so these lookups behave like plain findViewById.
        tv_dr_01 = (TextView) getView().findViewById(R.id.tv_dr_01);
        tv_dr_02 = (TextView) getView().findViewById(R.id.tv_dr_02);
        tv_dr_03 = (TextView) getView().findViewById(R.id.tv_dr_03);
        tv_dr_04 = (TextView) getView().findViewById(R.id.tv_dr_04);
        view_dr_01 = (View) getView().findViewById(R.id.view_dr_01);
        view_dr_02 = (View) getView().findViewById(R.id.view_dr_02);
        view_dr_03 = (View) getView().findViewById(R.id.view_dr_03);
        view_dr_04 = (View) getView().findViewById(R.id.view_dr_04);
        // The clickable areas are the view_dr_* views, not the text views that show the numbers.
        view_dr_01.setOnClickListener(this);
        view_dr_02.setOnClickListener(this);
        view_dr_03.setOnClickListener(this);
        view_dr_04.setOnClickListener(this);
        drugItemsAdapter = new DrugItemsAdapter(this);
        recipeItemsAdapter = new RecipeItemsAdapter(this);
        // Both gestures are enabled at start; a response can later turn load-more off when a page
        // comes back empty.
        dataLv.setPullLoadEnable(true);
        dataLv.setPullRefreshEnable(true);
        // 设置xlistview的下拉刷新和上啦加载的监听器
        dataLv.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Page 1 plus isRefresh true makes the next response clear the stored list and
                // reattach the adapter.
                isRefresh = true;
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // For example page 1 becomes 2; if that request fails, onError steps it back to 1.
                isRefresh = false;
                page++;
                getData();
            }
        });
        // First load: type 0, page 1 and isRefresh true, so the drug list is shown first.
        getData();

    }

    /**
     * 停止下拉刷新和上拉加载
     */
    private void onLoad() {
        // Stops both indicators, whichever gesture started the request, and stamps the refresh
        // time.
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    private void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // Requests statistics for (itemId, type, page, size); the result is routed through
                // the RxUtil scheduler and result handling, and the subscription is registered
                // with addSubscribe.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getDrStatistics(itemId, type, page, size)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<DoctorPerformanceBean>(DrPerformanceAty.this, true, "获取信息中....") {
                            @Override
                            public void onNext(DoctorPerformanceBean doctorPerformanceBean) {
                                super.onNext(doctorPerformanceBean);
                                // A refresh turns paging back on, because an earlier empty
                                // load-more may have turned it off. On a load-more, a null
                                // response or an empty page of the current type's list ends
                                // further paging.
                                if (isRefresh) {
                                    dataLv.setPullLoadEnable(true);
                                    dataLv.setPullRefreshEnable(true);
                                } else {
                                    if (doctorPerformanceBean == null) {
                                        dataLv.setPullLoadEnable(false);
                                    } else {
                                        if (type == 0) {
                                            if (ListUtils.isEmpty(doctorPerformanceBean.getDrugItems())) {
                                                dataLv.setPullLoadEnable(false);
                                            }
                                        } else {
                                            if (ListUtils.isEmpty(doctorPerformanceBean.getRecipeItems())) {
                                                dataLv.setPullLoadEnable(false);
                                            }
                                        }
                                    }
                                }
                                onLoad();
                                if (doctorPerformanceBean != null) {
                                    // Summary numbers are rewritten on every non-null response,
                                    // including load-more pages.
                                    tv_dr_01.setText(FunctionHelper.getNotNullString("" + doctorPerformanceBean.getDrugNum()));
                                    tv_dr_02.setText(FunctionHelper.getNotNullString("" + doctorPerformanceBean.getRecipeNum()));
                                    tv_dr_03.setText(FunctionHelper.getNotNullString("" + doctorPerformanceBean.getOrderAmount()));
                                    tv_dr_04.setText(FunctionHelper.getNotNullString("" + doctorPerformanceBean.getPatientNum()));


                                    if (type == 0) {
                                        // The adapter is attached only on a refresh, so switching
                                        // type swaps the list's adapter, while load-more keeps the
                                        // current one.
                                        if (isRefresh) {
                                            dataLv.setAdapter(drugItemsAdapter);
                                        }
                                        if (isRefresh) {
                                            // Refresh starts from an empty list; the empty tip is
                                            // shown only when the first page has no items and is
                                            // hidden as soon as it has some.
                                            drugItems.clear();
                                            if (ListUtils.isEmpty(doctorPerformanceBean.getDrugItems())) {
                                                rl_empty_tip.setVisibility(View.VISIBLE);
                                            } else {
                                                drugItems.addAll(doctorPerformanceBean.getDrugItems());
                                                rl_empty_tip.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // Load-more appends non-empty pages and leaves the
                                            // empty tip as it is.
                                            if (!ListUtils.isEmpty(doctorPerformanceBean.getDrugItems())) {
                                                drugItems.addAll(doctorPerformanceBean.getDrugItems());
                                            }
                                        }
                                        // The adapter gets the accumulated list, not just this
                                        // page, and then redraws.
                                        drugItemsAdapter.setData(drugItems);
                                        drugItemsAdapter.notifyDataSetChanged();

                                    } else {
                                        // Same replace-or-append steps as the drug branch, applied
                                        // to recipe items and their adapter.
                                        if (isRefresh) {
                                            dataLv.setAdapter(recipeItemsAdapter);
                                        }
                                        if (isRefresh) {
                                            recipeItems.clear();
                                            if (ListUtils.isEmpty(doctorPerformanceBean.getRecipeItems())) {
                                                rl_empty_tip.setVisibility(View.VISIBLE);
                                            } else {
                                                recipeItems.addAll(doctorPerformanceBean.getRecipeItems());
                                                rl_empty_tip.setVisibility(View.GONE);
                                            }
                                        } else {
                                            if (!ListUtils.isEmpty(doctorPerformanceBean.getRecipeItems())) {
                                                recipeItems.addAll(doctorPerformanceBean.getRecipeItems());
                                            }
                                        }
                                        recipeItemsAdapter.setData(recipeItems);
                                        recipeItemsAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onLoad();
                                // Undoes the increment made by onLoadMore so a retry asks for the
                                // same page; the page > 1 guard keeps the number from dropping
                                // below 1.
                                if (!isRefresh && page > 1) {
                                    page--;
                                }
                                // Every error stops the indicators, and a failed load more steps
                                // the page back. Only a NullPointerException resets list state:
                                // on a refresh it shows the empty tip, and when loading more it
                                // stops further paging.
                                if (e instanceof NullPointerException) {
                                    if (isRefresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Drug list: type 0 from page 1 with isRefresh true, so the response clears the drug
            // list and reattaches its adapter.
            case R.id.view_dr_01:
                //开出药品
                type = 0;
                page = 1;
                isRefresh = true;
                getData();
                break;
            // Recipe list: type 1 with the same reset, so the response swaps in the recipe
            // adapter.
            case R.id.view_dr_02:
                //开出处方
                type = 1;
                page = 1;
                isRefresh = true;
                getData();
                break;
        }
    }

    /**
     * Returns this activity; onCreate uses it as the root for its view lookups.
     */
    public Activity getView() {
        return DrPerformanceAty.this;
    }
}
