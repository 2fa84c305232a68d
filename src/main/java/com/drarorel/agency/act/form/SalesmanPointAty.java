/*
 * Shows points statistics for the current user: four summary totals plus a paged, sortable list of
 * agents loaded through getPointStatistics. onCreate wires the views and listeners and makes the
 * first request. Every later reload goes through onReresh (page 1, replaces rows and totals) or
 * onLoadMoreData (next page, appends rows), and both call getDataList. Its callbacks read the
 * shared isRefresh flag to choose between those two behaviours and to finish the matching
 * refresh-layout animation. Filter dates are edited as staged copies in a side drawer and applied
 * only on confirm, and horizontal scrolling is mirrored between a header scroll view and each
 * row's scroll view.
 */
package com.drarorel.agency.act.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.drarorel.agency.act.form.adapter.SalePointAdapter;
import com.drarorel.agency.act.form.adapter.SellTopTabAdpater;
import com.drarorel.agency.act.form.bean.SellAgentBean;
import com.drarorel.agency.act.form.bean.SellPointBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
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

public class SalesmanPointAty extends BaseActivity {

    View layout_empty;
    EditText et_search;
    TextView tvtitle;
    RecyclerView recyclerContent;
    SalePointAdapter contentAdapter;
    SmartRefreshLayout refreshLayout;
    TextView tv_1, tv_2, tv_3, tv_4, tv_search, tv_empty_tip;
    /**
     * Rows behind the list. A refresh result clears them first, while a load-more result appends
     * to them; the adapter is notified after each change.
     */
    List<SellAgentBean> datas = new ArrayList<>();
    List<TopTabBean> topTabs = new ArrayList<>();

    /**
     * Parallel to tSList and sortLs by index, so the tab built at index i carries tSList[i],
     * orderFields[i] and sortLs[i]; all three arrays must keep the same length.
     */
    String[] orderFields = {"gxIntegral", "ztIntegral", "kyIntegral",}; // 排序字段
    /**
     * Only the first entry is preset to "DESC", which matches the initial orderField and sort
     * values the first request sends.
     */
    String[] sortLs = {"DESC", "", "",}; // 排序方式

    CustomHorizontalScrollView horScrollview;
    TextView tvLeftTitle, tv_reset, tv_ok;
    RecyclerView rvTabRight;
    LinearLayout llTopRoot;
    String[] tSList = {"贡献积分", "在途积分", "可用积分"};
    DrawerLayout mDrawerLayout;
    View drawer_content;
    TextView tv_start, tv_end;
    /**
     * key is the search text sent to the server, and startDate/endDate are the applied range.
     * startDate2/endDate2 are the drawer's staged values, copied into the applied pair only when
     * OK is tapped.
     */
    String key = "", startDate = "", endDate = "", startDate2 = "", endDate2 = "";
    /**
     * The key of the query whose rows are shown, reused when loading more pages of it.
     */
    private String pageKey = "";
    /**
     * Next page number to request. A refresh resets it to 1, and each successful response raises
     * it by one, even an empty one.
     */
    int pageIndex = 1;
    /**
     * Mode of the latest request: true for a page-1 reload, false for load more. It is read by the
     * response callbacks and by setLayoutFinish.
     */
    boolean isRefresh = true;
    String orderField = "gxIntegral", sort = "DESC";
    ImageView iv_del;

    /**
     * Sends the current query (key, applied dates, page, sort) through the authorization wrapper
     * and merges the response into datas and the total views according to isRefresh. The caller
     * must set isRefresh, pageIndex and key first, as onReresh and onLoadMoreData do.
     */
    private void getDataList() {
        BaseHttpUtils.goAuthorization(
                new BaseHttpUtils.PerformNextLister() {
                    @Override
                    public Object onGo() {
                        final Map<String, Object> map = new HashMap<>();
                        map.put("agentId", BWApplication.getCurrentUserId());
                        map.put("key", key);
                        map.put("startDate", startDate);
                        map.put("endDate", endDate);
                        map.put("pageIndex", pageIndex);
                        // Page size is fixed at 20. Load more stops only when a page comes back
                        // empty, not when a page holds fewer than 20 rows.
                        map.put("pageSize", 20);
                        map.put("orderField", orderField);
                        map.put("sort", sort);
                        addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getPointStatistics(map)
                                .compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult())
                                .subscribeWith(new CommonSubscriber<SellPointBean>(XHThis, true, "加载中") {
                                    @Override
                                    public void onNext(SellPointBean t) {
                                        super.onNext(t);
                                        showEmpty(false);
                                        // Incremented before the result is inspected: after page 1
                                        // succeeds pageIndex is 2, so the next load more asks for
                                        // page 2.
                                        pageIndex += 1;
                                        List<SellAgentBean> bean = null;
                                        if (t != null) {
                                            // Totals are written only on a refresh, so appended
                                            // pages never overwrite the header figures from page
                                            // 1.
                                            if (isRefresh) {
                                                tv_1.setText(FunctionHelper.getNotNullString(t.getTotalIntegral() + ""));
                                                tv_2.setText(FunctionHelper.getNotNullString(t.getZtIntegral() + ""));
                                                tv_3.setText(FunctionHelper.getNotNullString(t.getKyIntegral() + ""));
                                                tv_4.setText(FunctionHelper.getNotNullString(t.getYtxIntegral() + ""));
                                            }
                                            bean = t.getAgents();
                                        } else {
                                            if (isRefresh) {
                                                tv_1.setText("0");
                                                tv_2.setText("0");
                                                tv_3.setText("0");
                                                tv_4.setText("0");
                                            }
                                        }
                                        // Clearing happens here rather than before the request, so
                                        // the old rows stay visible until their replacement
                                        // arrives.
                                        if (isRefresh) {
                                            datas.clear();
                                        }
                                        if (!ListUtils.isEmpty(bean)) {
                                            datas.addAll(bean);
                                        } else {
                                            // An empty later page turns load more off until the
                                            // next onReresh re-enables it. An empty first page
                                            // shows the empty layout instead.
                                            if (!isRefresh) {
                                                if (refreshLayout != null) {
                                                    refreshLayout.setEnableLoadMore(false);
                                                }
                                            } else {
                                                showEmpty(true);
                                            }
                                        }
                                        if (contentAdapter != null) {
                                            contentAdapter.notifyDataSetChanged();
                                        }
                                        setLayoutFinish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // A NullPointerException is handled as an empty result.
                                        // Other errors leave datas and the adapter untouched and
                                        // only zero the totals below.
                                        if (e instanceof NullPointerException) {
                                            // 为空
                                            if (isRefresh) {
                                                showEmpty(true);
                                                datas.clear();
                                            } else {
                                                if (refreshLayout != null) {
                                                    refreshLayout.setEnableLoadMore(false);
                                                }
                                            }

                                            if (contentAdapter != null) {
                                                contentAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        // On a refresh, any error resets the four totals to zero,
                                        // whatever its type.
                                        if (isRefresh) {
                                            tv_1.setText("0");
                                            tv_2.setText("0");
                                            tv_3.setText("0");
                                            tv_4.setText("0");
                                        }
                                        setLayoutFinish();
                                    }
                                }));
                        return null;
                    }
                }, XHThis);
    }

    /**
     * Toggles between the list and the empty placeholder; exactly one of the two is visible after
     * each call.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_salesmanpoint);
        layout_empty = findViewById(R.id.layout_empty);
        iv_del = findViewById(R.id.iv_del);
        // Clears the key and the box but does not reload; pageKey still holds the shown query, so
        // load more keeps paging it until the next refresh.
        iv_del.setOnClickListener(v -> {
            key = "";
            et_search.setText("");
        });
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("暂时还没有数据哦～");
        // Default range runs from the first day of the current month to today. The staged copies
        // start equal to it.
        endDate = DateUtil.getCurrentDate();
        startDate = DateUtil.getCurMonthFirstDay();
        startDate2 = startDate;
        endDate2 = endDate;
        tv_ok = findViewById(R.id.tv_ok);
        tv_reset = findViewById(R.id.tv_reset);
        // Confirms the drawer: the staged dates become the applied ones, then page 1 is reloaded
        // with them.
        tv_ok.setOnClickListener(v -> {
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
            startDate = startDate2;
            endDate = endDate2;
            onReresh();
        });
        // Restores the default month-to-date range in both the applied and staged fields. It also
        // empties the search box, so onReresh then reads an empty key.
        tv_reset.setOnClickListener(v -> {
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
            endDate = DateUtil.getCurrentDate();
            startDate = DateUtil.getCurMonthFirstDay();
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
        // A clickable panel consumes its own taps, so touches on its blank areas do not reach the
        // list under the drawer.
        drawer_content.setClickable(true);
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        tvtitle = findViewById(R.id.tvtitle);
        tvtitle.setText("统计时间");
        tvtitle.setVisibility(View.VISIBLE);
        tv_start.setText(startDate);
        tv_end.setText(endDate);
        tv_search = findViewById(R.id.tv_search);
        et_search = findViewById(R.id.et_search);
        // Only shows the clear icon while the box has text; typing alone never triggers a query.
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_del.setVisibility(View.GONE);
                } else {
                    iv_del.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ImageView left = findViewById(R.id.left_iv);
        left.setVisibility(View.VISIBLE);
        left.setImageResource(R.drawable.topbar_back);
        left.setOnClickListener(v -> {
            finish();
        });
        ((TextView) findViewById(R.id.title_tv)).setText("业务员积分统计");
        TextView right = findViewById(R.id.right_tv);
        right.setText("筛选");
        right.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(XHThis, R.drawable.iv_sort), null, null, null);
        right.setVisibility(View.VISIBLE);
        // Opening the drawer copies the applied dates into the staged ones, discarding any earlier
        // picks that were never confirmed with OK.
        right.setOnClickListener(v -> {
            if (mDrawerLayout.isDrawerOpen(drawer_content)) {
                mDrawerLayout.closeDrawers();
            } else {
                startDate2 = startDate;
                endDate2 = endDate;
                tv_start.setText(startDate);
                tv_end.setText(endDate);
                mDrawerLayout.openDrawer(drawer_content);
            }
        });
        // autoRefresh fires the refresh listener and so reaches onReresh, which reads the box
        // again and stores the text as pageKey as well.
        tv_search.setOnClickListener(v -> {
            key = et_search.getText().toString();
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        });
        tv_start.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(startDate2)) {
                // Expects year-month-day parts separated by "-". Calendar months are zero-based,
                // so a month part of "03" parses to 3 and is set as 2. A string without three
                // numeric parts would throw here.
                String[] yyyyMMdd = startDate2.split("-");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(yyyyMMdd[0]), Integer.parseInt(yyyyMMdd[1]) - 1, Integer.parseInt(yyyyMMdd[2]));
                // When isErrorCompareTimer flags the picked start against the staged end, a toast
                // is shown and startDate2 keeps its old value.
                TimeUtils.getTimePicker(XHThis, 2, calendar, (which, timer, v1) -> {
                    if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(timer), endDate2)) {
                        ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");
                    } else {
                        startDate2 = TimeUtils.getTimes(timer);
                        tv_start.setText(startDate2);
                    }
                }).show();
            } else {
                // With no staged start, the picker opens on the current date, and the same check
                // against endDate2 applies.
                TimeUtils.getTimePicker(XHThis, 2, Calendar.getInstance(), (which, timer, v12) -> {
                    if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(timer), endDate2)) {
                        ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");
                    } else {
                        startDate2 = TimeUtils.getTimes(timer);
                        tv_start.setText(startDate2);
                    }
                }).show();
            }
        });
        // Mirrors the start picker, but checks the staged start against the picked end, in that
        // argument order.
        tv_end.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(endDate2)) {
                String[] yyyyMMdd = endDate2.split("-");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(yyyyMMdd[0]), Integer.parseInt(yyyyMMdd[1]) - 1, Integer.parseInt(yyyyMMdd[2]));
                TimeUtils.getTimePicker(XHThis, 2, calendar, (which, timer, v1) -> {
                    if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(timer))) {
                        Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                    } else {
                        endDate2 = TimeUtils.getTimes(timer);
                        tv_end.setText(endDate2);
                    }
                }).show();
            } else {
                TimeUtils.getTimePicker(XHThis, 2, Calendar.getInstance(), (which, timer, v12) -> {
                    if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(timer))) {
                        Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                    } else {
                        endDate2 = TimeUtils.getTimes(timer);
                        tv_end.setText(endDate2);
                    }
                }).show();
            }
        });
        // Replaces the back listener set above on the same view; both only call finish.
        findViewById(R.id.left_iv).setOnClickListener(v -> finish());
        // The ll_s block gets five eighths of the screen width; on a 1080 px screen that is 1080 *
        // 5 / 8 = 675. Multiplying first keeps the integer division from losing precision.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(XHThis) * 5 / 8, LinearLayout.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.ll_s).setLayoutParams(layoutParams);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(XHThis));
        refreshLayout.setRefreshFooter(new ClassicsFooter(XHThis));
        refreshLayout.setEnableLoadMore(true);
        // Pull-down and pull-up both end in getDataList. setLayoutFinish later closes whichever
        // animation matches isRefresh.
        refreshLayout.setOnRefreshListener(refreshlayout -> onReresh());
        refreshLayout.setOnLoadMoreListener(refreshlayout -> onLoadMoreData());
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(this);
        topLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTabRight.setLayoutManager(topLayoutManager);
        SellTopTabAdpater tabAdpater = new SellTopTabAdpater(this);
        rvTabRight.setAdapter(tabAdpater);
        // Builds one header tab per label from the three parallel arrays.
        for (int i = 0; i < tSList.length; i++) {
            TopTabBean tabBean = new TopTabBean(tSList[i], orderFields[i], sortLs[i]);
            topTabs.add(tabBean);
        }
        tabAdpater.setDatas(topTabs);
        // A tab click supplies the new sort field and direction, and the list then reloads from
        // page 1.
        tabAdpater.setOnItemClickListener((orderField, sort) -> {
            this.orderField = orderField;
            this.sort = sort;
            onReresh();
        });
        recyclerContent.setLayoutManager(new LinearLayoutManager(this));
        recyclerContent.setHasFixedSize(true);
        contentAdapter = new SalePointAdapter(this);
        // Opens the detail screen for a row with the applied dates, not the staged drawer values.
        contentAdapter.setOnClickItemLister((leaderId, salemanId) -> {
            startActivity(new Intent(XHThis, SalePointListAty.class).putExtra("leaderId", leaderId)
                    .putExtra("salemanId", salemanId).putExtra("startDate", startDate).putExtra("endDate", endDate));
        });
        recyclerContent.setAdapter(contentAdapter);
        // When a row is scrolled sideways, the header scroll view follows to the same x offset.
        contentAdapter.setOnContentScrollListener(offestX -> {
            if (horScrollview != null) {
                horScrollview.scrollTo(offestX, 0);// 联动设置offestX
            }
        });
        contentAdapter.setDatas(datas);
        recyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On each vertical scroll, the adapter's current offset is reapplied to every
                // cached row, so rows bound during the scroll line up with the others.
                List<SalePointAdapter.ItemViewHolder> viewHolderList = contentAdapter.getViewHolderCacheList();
                if (viewHolderList != null) {
                    int size = viewHolderList.size();
                    for (int i = 0; i < size; i++) {
                        SalePointAdapter.ItemViewHolder holder = viewHolderList.get(i);
                        holder.horItemScrollview.scrollTo(contentAdapter.getOffestX(), 0);// 联动设置offestX
                    }
                }
            }
        });

        // 滑动监听回调
        horScrollview.setOnCustomScrollChangeListener((scrollView, x, y, oldX, oldy) -> {
            // 将HorizontalScrollView滑动的x轴偏移同步给各行
            List<SalePointAdapter.ItemViewHolder> viewHolderList = contentAdapter.getViewHolderCacheList();
            // Pushes the header's new x offset to every cached row's scroll view, keeping all
            // columns aligned.
            if (viewHolderList != null) {
                int size = viewHolderList.size();
                for (int i = 0; i < size; i++) {
                    SalePointAdapter.ItemViewHolder holder = viewHolderList.get(i);
                    holder.horItemScrollview.scrollTo(x, 0);// 联动设置offestX
                }
            }
        });
        // First load: isRefresh is true, pageIndex is 1, key and pageKey are both empty, and the
        // default dates apply.
        getDataList();
    }

    /**
     * Closes the refresh header after a page-1 request and the load-more footer after a later
     * page, based on isRefresh.
     */
    private void setLayoutFinish() {
        if (isRefresh) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Re-enables load more, which an earlier empty page may have turned off. It takes the key from
     * the box and saves it as pageKey for later pages.
     */
    private void onReresh() {
        refreshLayout.setEnableLoadMore(true);
        isRefresh = true;
        pageIndex = 1;
        key = et_search.getText().toString();
        pageKey = key;
        getDataList();
    }

    /**
     * Restores the key from pageKey, so text typed into the box but not searched does not change
     * the query of the appended page.
     */
    private void onLoadMoreData() {
        isRefresh = false;
        key = pageKey;
        getDataList();
    }

}
