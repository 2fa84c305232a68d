/*
 * Shows a paged, sortable table of per-doctor performance figures for the current agent, with
 * summary totals above it and a side drawer for choosing a date range. onCreate finds the views,
 * sets today as the range, wires every listener and then makes the first request through
 * getDataList. Pull-down, a sort-tab tap, and the drawer's confirm and reset buttons all go
 * through onReresh, which sets isRefresh and restarts at page 1; load-more goes through
 * onLoadMoreData. The response either replaces or extends datas and updates the totals only on a
 * refresh. The header row and every cached content row keep the same horizontal scroll offset
 * through paired scroll listeners.
 */
package com.drarorel.agency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.adapter.ContentAdapter;
import com.drarorel.agency.http.adapter.TopTabAdpater;
import com.drarorel.agency.http.model.DprBean;
import com.drarorel.agency.http.model.DrPerfomanceBean;
import com.drarorel.agency.http.model.TopTabBean;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.ScreenUtils;
import com.drarorel.agency.widget.CustomHorizontalScrollView;
import com.drarorel.agency.widget.recorder.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps paging state (pageIndex, isRefresh), the applied filters (key, startDate, endDate,
 * orderField, sort) and the draft drawer dates in fields that the listeners set before calling
 * getDataList.
 */
public class DoctorPerformanceActivity extends BaseActivity {
    /**
     * Rows given to ContentAdapter through setDatas; cleared on a refresh and extended on each
     * load-more page.
     */
    List<DprBean> datas = new ArrayList<>();
    /**
     * One tab per table column, built once in onCreate from tSList, orderFields and sortLs.
     */
    List<TopTabBean> topTabs = new ArrayList<>();
    private ContentAdapter contentAdapter;//内容区域的数据集Adapter
    /**
     * Parallel to tSList and sortLs by index: entry i is the request sort field for column i. The
     * entry holding "orderAmount" is paired with "DESC" in sortLs, which matches the default
     * orderField and sort below.
     */
    String[] orderFields = {"zxNum", "consultAmount", "consultRefundAmount", "cfNum", "orderAmount", "refundAmount", "recommendedAmount", "custNum", "", ""};
    String[] sortLs = {"", "", "", "", "DESC", "", "", "", "", ""};
    /**
     * Column titles; the tab-building loop is bounded by this array's length, so orderFields and
     * sortLs must be at least as long.
     */
    String[] tSList = {"咨询数", "咨询金额", "咨询退款", "开方数", "开单金额", "退款金额", "推荐购买", "患者数", "推荐人", "跟进人"};
    /**
     * Search text sent as "key"; onReresh and onLoadMoreData reread it from et_search before each
     * request.
     */
    private String key = "";
    /**
     * Applied range sent with every request and passed to the detail screen.
     */
    private String startDate = "", endDate = "";//格式 yyyy-mm-dd
    /**
     * Draft range edited by the drawer's pickers; it is copied into startDate and endDate only
     * when tv_ok is tapped, so closing the drawer any other way leaves the applied range
     * unchanged.
     */
    private String startDate2 = "", endDate2 = "";//格式 yyyy-mm-dd
    /**
     * Next page to request: 1 after onReresh, then raised by one on every successful response.
     */
    private int pageIndex = 1;
    /**
     * Decides whether a response replaces or appends rows, whether the totals header is written,
     * and which spinner setLayoutFinish stops.
     */
    private boolean isRefresh = true;
    private String orderField = "orderAmount";//排序字段
    private String sort = "DESC";//ASC 正序   DESC 倒序

    TextView tvLeftTitle;
    RecyclerView rvTabRight;
    CustomHorizontalScrollView horScrollview;
    LinearLayout llTopRoot;
    RecyclerView recyclerContent;
    DrawerLayout mDrawerLayout;
    View drawer_content;//筛选内容区域
    private TextView tv_start;
    private TextView tv_end;
    TextView tv_search;
    EditText et_search;
    TextView tvtitle;
    TextView tv_reset;
    TextView tv_ok;
    TextView tv_empty_tip;
    private ImageView iv_del;
    /**
     * Totals header cells, written only on refresh responses.
     */
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;

    private View layout_empty;

    /**
     * 获取所有数据
     */
    private void getDataList() {
        // Builds and sends the request inside goAuthorization's onGo callback; onGo returns null.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // pageSize is fixed at 20. For example, a refresh sends pageIndex 1 and the
                // counter becomes 2, so the third load-more after it sends pageIndex 4.
                Map<String, Object> map = new HashMap<>();
                map.put("agentId", BWApplication.getCurrentUserId());
                map.put("key", key);
                map.put("startDate", startDate);
                map.put("endDate", endDate);
                map.put("pageIndex", pageIndex);
                map.put("pageSize", 20);
                map.put("orderField", orderField);
                map.put("sort", sort);

                // The response is passed through RxUtil's scheduler helper and result handler
                // before it reaches the subscriber; addSubscribe registers the subscription with
                // the activity.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getDrStatisticsNew(map)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<DrPerfomanceBean>(XHThis, true, "加载中") {
                            @Override
                            public void onNext(DrPerfomanceBean bean) {
                                super.onNext(bean);
                                showEmpty(false);
                                // Incremented before the items are checked, so even an empty page
                                // moves the counter forward.
                                pageIndex++;
                                List<DprBean> items = null;
                                if (bean != null) {
                                    if (isRefresh) {
                                        // Totals are written only on a refresh, so load-more pages
                                        // never overwrite them; each value is concatenated with ""
                                        // to get a String.
                                        tv1.setText(FunctionHelper.getNotNullString(bean.getTotalMemberNum() + ""));
                                        tv2.setText(FunctionHelper.getNotNullString(bean.getTotalDrNum() + ""));
                                        tv3.setText(FunctionHelper.getNotNullString(bean.getTotalCfNum() + ""));
                                        tv4.setText(FunctionHelper.getNotNullString(bean.getTotalRecommendedAmount() + ""));
                                        tv5.setText(FunctionHelper.getNotNullString(bean.getTotalOrderAmount() + ""));
                                        tv6.setText(FunctionHelper.getNotNullString(bean.getTotalRefundAmount() + ""));
                                        tv7.setText(FunctionHelper.getNotNullString(bean.getTotalConsultAmount() + ""));
                                        tv8.setText(FunctionHelper.getNotNullString(bean.getTotalConsultRefundAmount() + ""));
                                    }
                                    items = bean.getItems();
                                } else {
                                    //防止没有数据的时候，没有改变头部的值，所以需要处理空的逻辑
                                    if (isRefresh) {
                                        tv1.setText("");
                                        tv2.setText("");
                                        tv3.setText("");
                                        tv4.setText("");
                                        tv5.setText("");
                                        tv6.setText("");
                                        tv7.setText("");
                                        tv8.setText("");
                                    }
                                }
                                //判断是否下拉刷新
                                if (isRefresh) {
                                    // Cleared only after a response arrives, so the old rows stay
                                    // visible while a refresh is loading.
                                    datas.clear();
                                }

                                //判断数据集合是否为空
                                if (!ListUtils.isEmpty(items)) {
                                    datas.addAll(items);
                                } else {
                                    if (!isRefresh) {
                                        if (refreshLayout != null)
                                            refreshLayout.setEnableLoadMore(false);
                                    } else {
                                        //没有数据显示
                                        showEmpty(true);
                                    }
                                }

                                //通知adapter刷新
                                if (contentAdapter != null)
                                    contentAdapter.notifyDataSetChanged();

                                // Ends the pull-down or load-more animation, whichever isRefresh
                                // says is running.
                                setLayoutFinish();

                            }

                            @Override
                            public void onError(Throwable t) {
                                // Only a NullPointerException takes the no-data path of clearing
                                // or stopping load-more. For any other error the rows and
                                // load-more state stay as they were, but the totals are still
                                // cleared on a refresh and the spinner is still finished.
                                super.onError(t);
                                if (t instanceof NullPointerException) {
                                    if (isRefresh) {
                                        //没有数据显示
                                        showEmpty(true);
                                        datas.clear();
                                    } else {
                                        if (refreshLayout != null)
                                            refreshLayout.setEnableLoadMore(false);
                                    }

                                    //通知adapter刷新
                                    if (contentAdapter != null)
                                        contentAdapter.notifyDataSetChanged();
                                }

                                //防止没有数据的时候，没有改变头部的值，所以需要处理空的逻辑
                                if (isRefresh) {
                                    tv1.setText("");
                                    tv2.setText("");
                                    tv3.setText("");
                                    tv4.setText("");
                                    tv5.setText("");
                                    tv6.setText("");
                                    tv7.setText("");
                                    tv8.setText("");
                                }

                                setLayoutFinish();
                            }
                        }));
                return null;
            }
        }, XHThis);
    }


    /**
     * Switches between the list and the empty layout; true shows the empty layout.
     */
    private void showEmpty(boolean b) {
        if (b) {
            recyclerContent.setVisibility(View.GONE);
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            recyclerContent.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
        }

    }

    /**
     * Views are looked up and the default dates set before the listeners that use them are
     * attached; the request at the end therefore covers today only.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_performance2);
        layout_empty = findViewById(R.id.layout_empty);
        iv_del = (ImageView) findViewById(R.id.iv_del);
        // Clears the stored key and the box, which makes the text watcher hide this icon; no new
        // request is made until the user searches or refreshes.
        iv_del.setOnClickListener((v) -> {
            key = "";
            et_search.setText("");
        });

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv8 = (TextView) findViewById(R.id.tv8);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("暂时还没有数据哦～");
        // Start and end both default to today, in the dash-separated form that the date pickers
        // below split on.
        endDate = DateUtil.getCurrentDate();
        startDate = DateUtil.getCurrentDate();

        startDate2 = startDate;
        endDate2 = endDate;

        tv_ok = findViewById(R.id.tv_ok);
        tv_reset = findViewById(R.id.tv_reset);
        // Applies the draft range, then refreshes from page 1; onReresh also picks up whatever is
        // in the search box.
        tv_ok.setOnClickListener((v) -> {
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
            startDate = startDate2;
            endDate = endDate2;
            onReresh();
        });
        // Restores today as both applied and draft dates and empties the search box before
        // onReresh, so the refresh sends an empty key.
        tv_reset.setOnClickListener((v) -> {
            //重置清空数据
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
            endDate = DateUtil.getCurrentDate();
            startDate = DateUtil.getCurrentDate();

            startDate2 = startDate;
            endDate2 = endDate;

            tv_start.setText(startDate);
            tv_end.setText(endDate);
            et_search.setText("");
            onReresh();
        });
        tvLeftTitle = findViewById(R.id.tv_left_title);
        rvTabRight = findViewById(R.id.rv_tab_right);
        horScrollview = findViewById(R.id.hor_scrollview);
        llTopRoot = findViewById(R.id.ll_top_root);
        recyclerContent = findViewById(R.id.recycler_content);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        drawer_content = findViewById(R.id.drawer_content);
        // A clickable drawer consumes taps, so touches on its blank areas do not reach the content
        // behind it.
        drawer_content.setClickable(true);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);

        tvtitle = (TextView) findViewById(R.id.tvtitle);
        tvtitle.setVisibility(View.VISIBLE);
        tv_start.setText(startDate);
        tv_end.setText(endDate);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        // Shows the delete icon only while the box holds text.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_del.setVisibility(View.GONE);
                } else {
                    iv_del.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImageView ivLeft = (ImageView) findViewById(R.id.left_iv);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.topbar_back);
        ivLeft.setOnClickListener((v) -> finish());
        TextView tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText("医生业绩统计");

        TextView tvRight = (TextView) findViewById(R.id.right_tv);
        tvRight.setText("筛选");
        tvRight.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(XHThis, R.drawable.iv_sort), null, null, null);
        tvRight.setVisibility(View.VISIBLE);
        // Toggles the drawer. On opening, the drafts are reset to the applied range so edits left
        // from an earlier, unconfirmed opening are dropped.
        tvRight.setOnClickListener((v) -> {
            //点击筛选按钮
            if (mDrawerLayout.isDrawerOpen(drawer_content)) {
                mDrawerLayout.closeDrawers();
            } else {
                //这里初始化
                startDate2 = startDate;
                endDate2 = endDate;
                tv_start.setText(startDate);
                tv_end.setText(endDate);
                mDrawerLayout.openDrawer(drawer_content);
            }
        });
        // Stores the key and starts the layout's automatic refresh, whose listener calls onReresh.
        tv_search.setOnClickListener((v) -> {
            //点击查询按钮
            key = et_search.getText().toString();
            if (refreshLayout != null)
                refreshLayout.autoRefresh();
        });

        tv_start.setOnClickListener((v) -> {
            //开始时间
            if (!TextUtils.isEmpty(startDate2)) {
                // Splits the draft into year, month and day; Calendar months are zero-based, so a
                // month part of "03" becomes index 2.
                String[] split = startDate2.split("-");
                Calendar instance = Calendar.getInstance();
                instance.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                // The chosen start is checked against the draft end; if isErrorCompareTimer
                // rejects the pair, a toast is shown and the draft stays unchanged.
                TimeUtils.getTimePicker(XHThis, 2, instance, (dialog1, date, v2) -> {
                    if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date), endDate2)) {
                        ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");
                    } else {
                        startDate2 = TimeUtils.getTimes(date);
                        tv_start.setText(startDate2);
                    }
                }).show();
            } else {
                // With no draft start, the picker opens on the current time; the same end-date
                // check applies.
                TimeUtils.getTimePicker(XHThis, 2, Calendar.getInstance(), (dialog1, date, v2) -> {
                    if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date), endDate2)) {
                        ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");
                    } else {
                        startDate2 = TimeUtils.getTimes(date);
                        tv_start.setText(startDate2);
                    }
                }).show();
            }
        });
        tv_end.setOnClickListener((v) -> {

            //结束时间
            if (!TextUtils.isEmpty(endDate2)) {
                // Parsed the same way as the start date so the picker opens on the current draft
                // end.
                String[] split = endDate2.split("-");
                Calendar instance = Calendar.getInstance();
                instance.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                TimeUtils.getTimePicker(XHThis, 2, instance, (dialog1, date, v2) -> {
                    // Here the new end is checked against the draft start, the reverse of the
                    // start picker.
                    if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(date))) {
                        Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();

                    } else {
                        endDate2 = TimeUtils.getTimes(date);
                        tv_end.setText(endDate2);
                    }
                }).show();
            } else {
                // With no draft end, the picker opens on the current time.
                TimeUtils.getTimePicker(XHThis, 2, Calendar.getInstance(), (dialog1, date, v2) -> {
                    if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(date))) {
                        Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                    } else {
                        endDate2 = TimeUtils.getTimes(date);
                        tv_end.setText(endDate2);
                    }
                }).show();
            }
        });

        //返回
        findViewById(R.id.left_iv).setOnClickListener((v) -> finish());

        // The left block is five eighths of the screen width, e.g. 675 px on a 1080 px screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(XHThis) * 5 / 8, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.ll_s).setLayoutParams(layoutParams);

        //实例化数据框
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(XHThis));
        refreshLayout.setRefreshFooter(new ClassicsFooter(XHThis));
        // Load-more starts enabled; an empty load-more page turns it off and onReresh turns it
        // back on.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener((refreshLayout) -> {
            //刷新数据
            onReresh();
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            onLoadMoreData();
        });
        // The column header is a horizontal list of sort tabs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTabRight.setLayoutManager(layoutManager);
        TopTabAdpater mTopTabAdpater = new TopTabAdpater(this);
        rvTabRight.setAdapter(mTopTabAdpater);
        for (int i = 0; i < tSList.length; i++) {
            TopTabBean topTabBean = new TopTabBean(tSList[i], orderFields[i], sortLs[i]);
            topTabs.add(topTabBean);
        }
        mTopTabAdpater.setDatas(topTabs);
        // A tab tap supplies the field and order to sort by; both are applied and the data is
        // reloaded from page 1.
        mTopTabAdpater.setOnItemClickListener((orderField, sort) -> {
            this.orderField = orderField;
            this.sort = sort;
            onReresh();
        });

        //处理内容Adapter
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.setHasFixedSize(true);
        contentAdapter = new ContentAdapter(this);
        // Opens the doctor's detail screen with the applied range, not the drafts, plus the tapped
        // row's doctor id.
        contentAdapter.setOnClickItemLister((drId) -> {
            //点击Item 事件
            startActivity(new Intent(mContext, DocterAchievementDetailActivity.class).putExtra("startTime", startDate).putExtra("endTime", endDate).putExtra("drId", drId));
        });
        recyclerContent.setAdapter(contentAdapter);

        // When a row is scrolled sideways, the header scroll view follows to the same x offset.
        contentAdapter.setOnContentScrollListener((offsetX) -> {
            if (horScrollview != null) {
                horScrollview.scrollTo(offsetX, 0);
            }
        });
        contentAdapter.setDatas(datas);

        //处理滑动监听
        recyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 当竖着滑动的时候，因为滑动的数据是改变了的，所有需要再处理横向的滑动，
                // 找到所有的缓存的左右滑动的子项的itemview,设置滑动的距离。
                List<ContentAdapter.ItemViewHolder> viewHolderCacheList = contentAdapter.getViewHolderCacheList();
                if (viewHolderCacheList != null) {
                    int size = viewHolderCacheList.size();
                    for (int i = 0; i < size; i++) {
                        viewHolderCacheList.get(i).horItemScrollview.scrollTo(contentAdapter.getOffestX(), 0);
                    }
                }
            }
        });
        // Scrolling the header moves every cached row to the header's new x position.
        horScrollview.setOnCustomScrollChangeListener((scrollView, l, t, oldl, oldt) -> {
            //变化的时候，找到所有的itemview,让它们跟着滑动
            List<ContentAdapter.ItemViewHolder> viewHolderCacheList = contentAdapter.getViewHolderCacheList();
            if (viewHolderCacheList != null) {
                int size = viewHolderCacheList.size();
                for (int i = 0; i < size; i++) {
                    viewHolderCacheList.get(i).horItemScrollview.scrollTo(l, 0);
                }
            }
        });
        getDataList();
    }


    /**
     * Stops only the animation that matches the request type; a refresh ends the pull-down and a
     * load-more ends the footer.
     */
    private void setLayoutFinish() {
        if (isRefresh) {
            if (refreshLayout != null)
                refreshLayout.finishRefresh();
        } else {
            if (refreshLayout != null)
                refreshLayout.finishLoadMore();
        }
    }

    /**
     * Shared entry point for pull-down, sort tabs, and drawer confirm and reset: it turns
     * load-more back on, restarts at page 1 and rereads the search text.
     */
    private void onReresh() {
        refreshLayout.setEnableLoadMore(true);
        isRefresh = true;
        pageIndex = 1;
        key = et_search.getText().toString();
        getDataList();
    }

    /**
     * Keeps pageIndex as the last successful response left it, so the next page follows the rows
     * already shown.
     */
    private void onLoadMoreData() {
        //加载更多数据
        isRefresh = false;
        key = et_search.getText().toString();
        getDataList();
    }

    /**
     * Assigned in onCreate after several listeners that use it are attached; the null checks guard
     * those uses.
     */
    private SmartRefreshLayout refreshLayout;

}
