/*
 * Shows sales statistics for one drug: summary totals plus a paged table of rows, fetched from a
 * statistics endpoint filtered by search text and a time range and sorted by a chosen column and
 * direction. onCreate reads the intent extras and binds views, and findViews wires
 * pull-to-refresh, load-more and two vertically synced RecyclerViews, then issues the first
 * getData. getData snapshots the search box and sends the request, and its subscriber either
 * replaces or appends to one shared list that feeds both adapters. The fields page, isReresh,
 * orderField, sortMethod, startTime and endTime are shared across callers. Each path that wants a
 * fresh list sets isReresh to true and page to 1 before calling getData; load-more sets isReresh
 * to false and advances the page.
 */
package com.drarorel.agency.act.form;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.adapter.VarietyInfoAdapter1;
import com.drarorel.agency.act.form.adapter.VarietyInfoAdapter2;
import com.drarorel.agency.act.form.bean.DrugInfoStatisBean;
import com.drarorel.agency.act.form.view.SynchHorizonScrollView;
import com.drarorel.agency.act.xhlm.eventbus.EvSelTimeMsg;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.widget.DrugBannerSlideShowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 品种详情(统计详情)
 */
public class VarietyInfoAty extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle to the live screen, set in onCreate; onDestroy clears it only if it still
     * points to this instance, so an older instance being destroyed does not null out a newer one.
     */
    public static VarietyInfoAty mInstance;

    private ImageView clear;
    private ImageView sort1, sort2;
    private EditText input;
    /**
     * The two horizontal scroll views are handed each other through setmView in findViews.
     */
    SynchHorizonScrollView scrollview;
    SynchHorizonScrollView scrollview0;
    private TextView search;
    private LinearLayout nodata, linedata;
    private TextView tv_empty_tip, right_tv;
    private TextView tv_01, tv_02, tv_03, tv_08, tv_04, tv_05, tt1, tt2, tt3, tt4, valtab1, valtab2;
    RecyclerView lv1, lv2;
    private LinearLayout line1, line2,linetab1,linetab2;//tab
    private TextView tab1, tab2;//tab
    private View view1, view2;

    private DrugBannerSlideShowView slideshowView;

    /**
     * Both adapters are given the same data list, so row N of lv1 and row N of lv2 describe the
     * same entry.
     */
    VarietyInfoAdapter1 adapter1;
    VarietyInfoAdapter2 adapter2;
    /**
     * Sort direction for the active column: a repeated tap on the same column flips it, and
     * switching to the other column resets it to descending.
     */
    private boolean isDesc=true;

    SmartRefreshLayout swipeLayout;
    private String price = "";
    /**
     * One-based page index; load-more increments it and a failed load-more steps it back.
     */
    private int page = 1;
    private int size = 20;
    /**
     * When true, the next response replaces the list and ends the refresh animation; when false,
     * the response is appended and the load-more animation ends.
     */
    private boolean isReresh = true;
    /**
     * The one list shared by both adapters; it is cleared and refilled in place, never reassigned.
     */
    private List<DrugInfoStatisBean.DrArryBean> data = new ArrayList<>();

    /**
     * drugId, ownerId and ownerType come from intent extras and are sent unchanged with every
     * request.
     */
    private String drugId = "";
    private String ownerId = "";
    private String ownerType = "";
    String startTime = "";
    String endTime = "";

    String searchStr = "";
    /**
     * The defaults match the initial UI state: selTab 2 sorts by orderAmount, and isDesc true
     * gives DESC.
     */
    String orderField = "orderAmount";
    String sortMethod = "DESC";

    /**
     * selTab 1 sorts by sellNum and 2 by orderAmount; selStatus records which top tab is shown.
     */
    private int selTab = 2;//1销量 2开单金额
    private int selStatus = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_varietyinfo);
        // Registration lets onEvent receive EvSelTimeMsg; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // getStringExtra returns null for a missing extra, replacing the empty-string defaults.
        drugId = getIntent().getStringExtra("drugId");
        ownerId = getIntent().getStringExtra("ownerId");
        ownerType = getIntent().getStringExtra("ownerType");
        mInstance = this;
        initTab2();
        findViews();
    }

    /**
     * Binds the banner and the tv_ text views, and reads the price extra when an intent is
     * present.
     */
    private void initTab2() {
        slideshowView = findViewById(R.id.slideshowView);
        tv_01 = findViewById(R.id.tv_01);
        tv_02 = findViewById(R.id.tv_02);
        tv_03 = findViewById(R.id.tv_03);
        tv_04 = findViewById(R.id.tv_04);
        tv_05 = findViewById(R.id.tv_05);
        tv_08 = findViewById(R.id.tv_08);
        if (getIntent() != null) {
            price = getIntent().getStringExtra("price");
        }
    }

    private void findViews() {
        // Initial time range from the intent; onEvent replaces it later.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        input = findViewById(R.id.input);
        search = findViewById(R.id.search);
        clear = findViewById(R.id.close);
        ((TextView) findViewById(R.id.title_tv)).setText("统计详情");
        right_tv = findViewById(R.id.right_tv);
        right_tv.setText("筛选");
        // The filter button stays hidden; changeSel keeps it hidden on both tabs.
        right_tv.setVisibility(View.GONE);

        tt1 = (TextView) findViewById(R.id.tt1);
        tt2 = (TextView) findViewById(R.id.tt2);
        tt3 = (TextView) findViewById(R.id.tt3);
        tt4 = (TextView) findViewById(R.id.tt4);

        valtab1 = (TextView) findViewById(R.id.vartab1);
        valtab2 = (TextView) findViewById(R.id.vartab2);
        sort1 = (ImageView) findViewById(R.id.sort1);
        sort2 = (ImageView) findViewById(R.id.sort2);

        line1 = (LinearLayout) findViewById(R.id.line1);
        line2 = (LinearLayout) findViewById(R.id.line2);
        linetab1=(LinearLayout) findViewById(R.id.linetab1);
        linetab2=(LinearLayout) findViewById(R.id.linetab2);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);

        search.setOnClickListener(this);
        clear.setOnClickListener(this);

        valtab1.setOnClickListener(this);
        valtab2.setOnClickListener(this);

        nodata = findViewById(R.id.nodata);
        linedata = findViewById(R.id.linedata);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("暂时还没有数据哦~");
        scrollview = findViewById(R.id.scrollview);
        scrollview0 = findViewById(R.id.scrollview0);
        // Each horizontal scroll view is linked to the other as its partner, so the header and
        // body columns can move together.
        scrollview.setmView(scrollview0);
        scrollview0.setmView(scrollview);
        right_tv.setOnClickListener(this);
        swipeLayout =  findViewById(R.id.swipeLayout);
        swipeLayout.setRefreshHeader(new ClassicsHeader(XHThis));
        swipeLayout.setRefreshFooter(new ClassicsFooter(XHThis));
        // Pull-to-refresh reloads from the first page in replace mode.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isReresh = true;
                page = 1;
                getData();
            }
        });
        // Load-more requests the next page in append mode; if the request fails, onError undoes
        // the page increment.
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isReresh = false;
                page = page + 1;
                getData();
            }
        });
        lv1 = findViewById(R.id.lv1);
        lv2 = findViewById(R.id.lv2);
        adapter1 = new VarietyInfoAdapter1(XHThis);
        adapter2 = new VarietyInfoAdapter2(XHThis);
        lv1.setAdapter(adapter1);
        lv2.setAdapter(adapter2);
        lv1.setLayoutManager(new LinearLayoutManager(XHThis));
        lv2.setLayoutManager(new LinearLayoutManager(XHThis));

        // Keeps the two lists at the same vertical offset. Movement is forwarded only while the
        // source list is actually scrolling (not idle). The programmatic scrollBy leaves the
        // target idle, so the target's own listener does not echo the movement back and start a
        // loop.
        lv1.addOnScrollListener(new RecyclerView.OnScrollListener() {

            //解决RecyclerView滑动不同步
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != recyclerView.SCROLL_STATE_IDLE) {
                    //根据维护关系，调用此方法的lv2跟随lv1的移动而移动
                    lv2.scrollBy(dx, dy);
                }
            }
        });

        // Mirror of the lv1 listener, so dragging either list moves the other.
        lv2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != recyclerView.SCROLL_STATE_IDLE) {
                    lv1.scrollBy(dx, dy);
                }
            }
        });
        // The first load relies on the field defaults: page 1, replace mode, orderAmount DESC.
        getData();

    }

    public void getData() {
        // The search text is read at call time, so every reload, including refresh and load-more,
        // uses what is currently in the box; trimming turns whitespace-only input into an empty
        // filter.
        searchStr = input.getText().toString().trim();
        // The request is built and subscribed inside onGo, which goAuthorization invokes; onGo
        // always returns null.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    // Page and size are sent as strings; size stays 20, so page 3 asks for entries
                    // 41 to 60 under the current sort and filters.
                    addSubscribe(HttpManager.getInstance().getPinHuoNetCacheApi("VarietyInfoAty").getDrugInfoStatistics(
                            BWApplication.getCurrentUserId()
                            , drugId
                            , searchStr
                            , startTime
                            , endTime
                            , orderField
                            , sortMethod
                            , ownerType
                            , ownerId
                            , String.valueOf(page)
                            , String.valueOf(size)
                    ).
                            compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<DrugInfoStatisBean>(XHThis, true, "加载数据...") {

                                @Override
                                public void onNext(DrugInfoStatisBean bean) {
                                    super.onNext(bean);
                                    if (bean != null) {
                                        // The totals and the drug name are overwritten by every
                                        // response, including load-more pages.
                                        tt1.setText("销量\n" + bean.getTotalSellNum());
                                        tt2.setText("开单金额\n" + bean.getTotalOrderAmount());
                                        tt3.setText("退货金额\n" + bean.getTotalRefundAmount());
                                        tt4.setText("药品名称:" + bean.getDrugName());

                                        // In replace mode the list is cleared first; an empty
                                        // first page switches to the empty-state view instead of
                                        // showing an empty table.
                                        if (isReresh) {
                                            swipeLayout.finishRefresh();
                                            data.clear();
                                            if (ListUtils.isEmpty(bean.getDrArry())) {
                                                nodata.setVisibility(View.VISIBLE);
                                                linedata.setVisibility(View.GONE);
                                            } else {
                                                data.addAll(bean.getDrArry());
                                                nodata.setVisibility(View.GONE);
                                                linedata.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // In append mode an empty page adds nothing, and the
                                            // visible rows stay as they were.
                                            swipeLayout.finishLoadMore();
                                            if (!ListUtils.isEmpty(bean.getDrArry())) {
                                                data.addAll(bean.getDrArry());
                                            }
                                        }
                                        // Both adapters get the same list and are both notified,
                                        // keeping the columns of each row aligned.
                                        adapter1.setNewData(data);
                                        adapter2.setNewData(data);
                                        adapter1.notifyDataSetChanged();
                                        adapter2.notifyDataSetChanged();
                                    } else {
                                        // A null response shows the empty state in either mode,
                                        // hiding rows already loaded.
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Only the animation that matches the pending action is
                                    // finished. For example, when a load-more of page 2 fails,
                                    // page goes back to 1, so the next load-more requests page 2
                                    // again.
                                    if (isReresh) {
                                        swipeLayout.finishRefresh();
                                    } else {
                                        swipeLayout.finishLoadMore();
                                        page = page - 1;
                                    }
                                    // Only a NullPointerException switches to the empty view;
                                    // other errors leave the current rows visible.
                                    if (e instanceof NullPointerException) {
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }
                                }
                            }));
                } catch (Exception e) {
                    // Exceptions thrown while building the request are only printed, so no request
                    // is made and no animation is finished.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Closes any application-wide dialog when the screen is left or shown again; failures
            // are ignored.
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

    /**
     * A newly chosen time range restarts from page 1 in replace mode, keeping the current search
     * text and sort.
     */
    @Subscribe
    public void onEvent(EvSelTimeMsg msg) {
        isReresh = true;
        page = 1;
        startTime = msg.getStarttime();
        endTime = msg.getEndtime();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // Clearing the box does not reload; the empty filter takes effect on the next
                // getData.
                input.setText("");
                break;
            case R.id.line1:
                selStatus = 1;
                changeSel();
                break;
            case R.id.line2:
                selStatus = 2;
                changeSel();
                break;
            case R.id.search:
                // Search restarts from the first page so the filtered results replace the old
                // list.
                isReresh = true;
                page=1;
                getData();
                break;
            case R.id.vartab1:
                // For example, with selTab 2 and isDesc true, tapping vartab2 gives ASC on
                // orderAmount, and tapping vartab1 then gives selTab 1 with sellNum DESC.
                if(selTab==1){
                    isDesc=!isDesc;
                }else {
                    isDesc = true;
                }
                selTab = 1;
                changeSeltab();
                break;
            case R.id.vartab2:
                if(selTab==2){
                    isDesc=!isDesc;
                }else {
                    isDesc = true;
                }
                selTab = 2;
                changeSeltab();
                break;
        }
    }

    /**
     * Clears both tab highlights, then highlights the chosen tab and shows its content pane. Only
     * tab 1 reloads data; tab 2 just swaps which pane is visible.
     */
    private void changeSel() {
        reSetSel();
        switch (selStatus) {
            case 1:
                tab1.setTextColor(ContextCompat.getColor(XHThis,R.color.text_mainblue));
                tab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab1.postInvalidate();
                view1.setVisibility(View.VISIBLE);
                right_tv.setVisibility(View.GONE);
                linetab1.setVisibility(View.VISIBLE);
                linetab2.setVisibility(View.GONE);
                isReresh = true;
                page = 1;
                getData();
                break;
            case 2:
                tab2.setTextColor(ContextCompat.getColor(XHThis,R.color.text_mainblue));
                tab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab2.postInvalidate();
                view2.setVisibility(View.VISIBLE);
                right_tv.setVisibility(View.GONE);
                linetab1.setVisibility(View.GONE);
                linetab2.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void reSetSel() {
        // Returns both top tabs to plain black text and hides both underline views.
        int back = ContextCompat.getColor(XHThis,R.color.text_black);

        tab1.setTextColor(back);
        tab2.setTextColor(back);

        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        tab1.setTypeface(Typeface.DEFAULT);
        tab1.postInvalidate();
        tab2.setTypeface(Typeface.DEFAULT);
        tab2.postInvalidate();

    }

    /**
     * Turns selTab and isDesc into the request's orderField and sortMethod, and shows the arrow
     * icon only beside the active column.
     */
    private void changeSeltab(){
        reSetSelTab();
        switch (selTab) {
            case 1:
                valtab1.setTextColor(ContextCompat.getColor(XHThis,R.color.text_mainblue));
                valtab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                valtab1.postInvalidate();
                orderField = "sellNum";
                sort1.setVisibility(View.VISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                if(isDesc){
                    sortMethod = "DESC";
                    sort1.setBackgroundResource(R.drawable.iv_desc);
                }else {
                    sortMethod = "ASC";
                    sort1.setBackgroundResource(R.drawable.iv_asc);
                }
                break;
            case 2:
                valtab2.setTextColor(ContextCompat.getColor(XHThis,R.color.text_mainblue));
                valtab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                valtab2.postInvalidate();
                orderField = "orderAmount";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.VISIBLE);
                if(isDesc){
                    sortMethod = "DESC";
                    sort2.setBackgroundResource(R.drawable.iv_desc);
                }else {
                    sortMethod = "ASC";
                    sort2.setBackgroundResource(R.drawable.iv_asc);
                }
                break;

        }
        // The list is cleared and both adapters are notified before the request, so rows in the
        // old order are not shown while the newly sorted first page loads.
        isReresh = true;
        page=1;
        data.clear();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        getData();
    }

    /**
     * Returns both sort-column headers to plain black text before changeSeltab highlights one.
     */
    private void reSetSelTab(){
        int back = ContextCompat.getColor(XHThis,R.color.text_black);
        valtab1.setTextColor(back);
        valtab2.setTextColor(back);
        valtab1.setTypeface(Typeface.DEFAULT);
        valtab1.postInvalidate();
        valtab2.setTypeface(Typeface.DEFAULT);
        valtab2.postInvalidate();

    }
}
