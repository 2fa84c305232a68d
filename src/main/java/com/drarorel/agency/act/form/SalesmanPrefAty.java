/*
 * Shows a paged, sortable table of agent performance statistics loaded from the server for a date
 * range and optional search text. findViews wires up the title bar, a filter drawer for draft
 * start and end dates, a search box, six sortable column headers, pull-to-refresh and load-more,
 * and two RecyclerViews fed the same row list. getData sends the request and decides whether the
 * response replaces the rows or extends them. The applied range, search text, page, sort field,
 * sort direction and isRefresh live in shared fields, which callers set before calling getData.
 * Tapping a row opens SalesmanInfoAty, and an EventBus message can replace the applied range from
 * outside.
 */
package com.drarorel.agency.act.form;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.adapter.SalesmanAdapter1;
import com.drarorel.agency.act.form.adapter.SalesmanAdapter2;
import com.drarorel.agency.act.form.bean.AgentStatisticsBean;
import com.drarorel.agency.act.form.view.SynchHorizonScrollView;
import com.drarorel.agency.act.xhlm.eventbus.EvSelTimeMsg;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.widget.recorder.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 业务员业绩页面
 */
public class SalesmanPrefAty extends BaseActivity implements View.OnClickListener {

    /**
     * Filter button in the title bar; tapping it opens the drawer that holds the draft dates.
     */
    TextView right_tv;
    /**
     * drawer_content is the panel that mDrawerLayout opens and closes.
     */
    DrawerLayout mDrawerLayout;
    View drawer_content;
    /**
     * Shown only when the latest refresh returned rows; hidden together with the column headers
     * otherwise.
     */
    TextView tv;
    /**
     * Labels that show the draft start and end dates while the drawer is open.
     */
    TextView tv_start;
    TextView tv_end;
    TextView tv_ok;
    TextView tv_reset;
    /**
     * Draft range edited in the drawer. It reaches the request only when tv_ok copies it into
     * startTime and endTime, so closing the drawer any other way leaves the applied range
     * unchanged.
     */
    String startDate2 = "";
    String endDate2 = "";
    /**
     * Search box; getData reads its text on every request, not only when search is tapped.
     */
    EditText input;
    ImageView close;
    TextView search;
    /**
     * Headline totals, rewritten on every non-null response.
     */
    TextView tt1;
    TextView tt2;
    TextView tt3;
    /**
     * One sort arrow per column; changeSel shows only the arrow of the selected column.
     */
    ImageView sort1;
    ImageView sort2;
    ImageView sort3;
    ImageView sort4;
    ImageView sort5;
    ImageView sortyj;
    TextView saletabyj;
    TextView saletab1;
    TextView saletab2;
    TextView saletab3;
    TextView saletab4;
    TextView saletab5;
    /**
     * nodata is the empty view and linedata the table; the response handlers show exactly one of
     * them.
     */
    LinearLayout nodata;
    LinearLayout linedata;
    TextView tv_empty_tip;

    /**
     * Two horizontal scroll views, each handed the other in findViews.
     */
    SynchHorizonScrollView scrollview;
    SynchHorizonScrollView scrollview0;
    SmartRefreshLayout swipeLayout;
    /**
     * Both lists are fed the same data list, so row N in one matches row N in the other, and a
     * click at position N in either opens the same agent.
     */
    RecyclerView lv1;
    RecyclerView lv2;
    SalesmanAdapter1 adapter1;
    SalesmanAdapter2 adapter2;
    /**
     * page is 1-based: load-more raises it and a failed load-more lowers it back. size is the row
     * count per request; both are sent as strings.
     */
    int page = 1;
    int size = 20;
    /**
     * true means the next response replaces the rows and ends the refresh animation; false means
     * it appends and ends the load-more animation.
     */
    boolean isRefresh = true;
    /**
     * Direction for the selected column; switching to another column resets it to true.
     */
    boolean isDesc = true;
    /**
     * Row list shared by both adapters and by the item click handlers, which index into it by
     * position.
     */
    List<AgentStatisticsBean.AgentArryBean> data = new ArrayList<>();
    String searchStr = "";
    /**
     * Applied range, sent with each request and passed to the detail screen.
     */
    String startTime = "";
    String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration here is paired with unregister in onDestroy, so that the bus stops
        // delivering to the activity once it is destroyed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_salesmanpref);
        EventBus.getDefault().register(this);
        findViews();
    }

    private void findViews() {
        // The applied range and the drafts both start from the same DateUtil.getCurrentDate value,
        // so the first load covers a single day.
        endTime = DateUtil.getCurrentDate();
        startTime = DateUtil.getCurrentDate();
        startDate2 = startTime;
        endDate2 = endTime;
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        // Back arrow finishes the activity.
        findViewById(R.id.left_iv).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("业务员业绩统计");

        mDrawerLayout = findViewById(R.id.drawer_layout);
        drawer_content = findViewById(R.id.drawer_content);
        // A clickable panel consumes taps on its empty areas, so they do not reach the views
        // underneath the open drawer.
        drawer_content.setClickable(true);

        tv = findViewById(R.id.tv);
        tv_start = findViewById(R.id.start);
        tv_end = findViewById(R.id.end);
        tv_ok = findViewById(R.id.tv_ok);
        tv_reset = findViewById(R.id.tv_reset);

        right_tv = findViewById(R.id.right_tv);
        right_tv.setText("筛选");
        Drawable drawable = ContextCompat.getDrawable(XHThis, R.drawable.iv_sort);
        right_tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(v -> {
            // The drafts and labels are refilled from the applied range every time the drawer opens.
            startDate2 = startTime;
            endDate2 = endTime;
            tv_start.setText(startTime);
            tv_end.setText(endTime);
            mDrawerLayout.openDrawer(drawer_content);
        });
        tv_start.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(startDate2)) {
                // The draft is split on "-" into year, month and day. The month is reduced by one
                // because Calendar counts months from 0, so a month part of 3 becomes Calendar
                // month 2. Parsing expects three numeric parts.
                String[] time = startDate2.split("-");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1, Integer.parseInt(time[2]));
                // The picked date is formatted with TimeUtils.getTimes and checked against the
                // draft end. When DateUtil.isErrorCompareTimer flags the pair, a toast is shown
                // and the draft start keeps its old value.
                TimeUtils.getTimePicker(XHThis, 2, calendar, (options1, date, v1) -> {
                    if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date), endDate2)) {
                        ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");

                    } else {
                        startDate2 = TimeUtils.getTimes(date);
                        tv_start.setText(startDate2);
                    }
                }).show();
            } else {
                // With no draft start, the picker opens at the current Calendar time, and the same
                // check against the draft end applies.
                Calendar ca = Calendar.getInstance();
                TimeUtils.getTimePicker(XHThis, 2, ca, (options1, date, v1) -> {
                    if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date), endDate2)) {
                        ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");
                    } else {
                        startDate2 = TimeUtils.getTimes(date);
                        tv_start.setText(startDate2);
                    }
                }).show();
            }

        });


        tv_end.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(endDate2)) {
                // Mirrors the start picker: the draft start is checked against the picked end, and
                // a rejected pick shows a short Toast and leaves endDate2 unchanged.
                String[] time = endDate2.split("-");
                Calendar calendar = Calendar.getInstance();
                calendar.set(Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1, Integer.parseInt(time[2]));
                TimeUtils.getTimePicker(XHThis, 2, calendar, (options1, date, v1) -> {
                    if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(date))) {
                        Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                    } else {
                        endDate2 = TimeUtils.getTimes(date);
                        tv_end.setText(endDate2);
                    }
                }).show();
            } else {
                // With no draft end, the picker opens at the current Calendar time.
                Calendar ca = Calendar.getInstance();
                TimeUtils.getTimePicker(XHThis, 2, ca, (options1, date, v1) -> {
                    if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(date))) {
                        Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                    } else {
                        endDate2 = TimeUtils.getTimes(date);
                        tv_end.setText(endDate2);
                    }
                }).show();
            }

        });
        // Confirm commits the drafts to the applied range and reloads from page 1; the search text
        // is still taken from the box inside getData.
        tv_ok.setOnClickListener(v -> {
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
            startTime = startDate2;
            endTime = endDate2;
            isRefresh = true;
            page = 1;
            getData();
        });
        tv_reset.setOnClickListener(v -> {
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
            // Reset sets both ends back to the current date, updates the labels and empties the
            // search box, so the reload carries empty search text. input is assigned further down
            // in findViews, but this listener runs only on a tap, after findViews has finished.
            endTime = DateUtil.getCurrentDate();
            startTime = DateUtil.getCurrentDate();
            startDate2 = startTime;
            endDate2 = endTime;
            tv_start.setText(startTime);
            tv_end.setText(endTime);
            input.setText("");

            isRefresh = true;
            page = 1;
            getData();
        });

        input = findViewById(R.id.input);
        close = findViewById(R.id.close);
        search = findViewById(R.id.search);
        tt1 = findViewById(R.id.tt1);
        tt2 = findViewById(R.id.tt2);
        tt3 = findViewById(R.id.tt3);
        sort1 = findViewById(R.id.sort1);
        sort2 = findViewById(R.id.sort2);
        sort3 = findViewById(R.id.sort3);
        sort4 = findViewById(R.id.sort4);
        sort5 = findViewById(R.id.sort5);
        sortyj = findViewById(R.id.sortyj);
        saletab1 = findViewById(R.id.saletab1);
        saletab2 = findViewById(R.id.saletab2);
        saletab3 = findViewById(R.id.saletab3);
        saletab4 = findViewById(R.id.saletab4);
        saletab5 = findViewById(R.id.saletab5);
        saletabyj = findViewById(R.id.saletabyj);
        nodata = findViewById(R.id.nodata);
        linedata = findViewById(R.id.linedata);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("暂时还没有数据哦~");


        scrollview = findViewById(R.id.scrollview);
        scrollview0 = findViewById(R.id.scrollview0);
        // Each scroll view is given the other.
        scrollview.setmView(scrollview0);
        scrollview0.setmView(scrollview);

        // onClick in this activity handles search, clear and the six column headers.
        search.setOnClickListener(this);
        close.setOnClickListener(this);
        saletab1.setOnClickListener(this);
        saletab2.setOnClickListener(this);
        saletab3.setOnClickListener(this);
        saletab4.setOnClickListener(this);
        saletab5.setOnClickListener(this);
        saletabyj.setOnClickListener(this);

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setRefreshHeader(new ClassicsHeader(XHThis));
        swipeLayout.setRefreshFooter(new ClassicsFooter(XHThis));
        // Pull-to-refresh restarts from page 1 and replaces the rows.
        swipeLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            page = 1;
            getData();
        });
        swipeLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            // The page number advances before the request is sent. A refresh, a search, a confirm,
            // a reset or a new sort always starts again from page 1.
            page++;
            getData();

        });
        lv1 = findViewById(R.id.lv1);
        lv2 = findViewById(R.id.lv2);
        adapter1 = new SalesmanAdapter1(XHThis);
        adapter2 = new SalesmanAdapter2(XHThis);
        lv1.setAdapter(adapter1);
        lv2.setAdapter(adapter2);
        lv1.setLayoutManager(new LinearLayoutManager(XHThis));
        lv2.setLayoutManager(new LinearLayoutManager(XHThis));

        // Mirrors lv1's vertical movement onto lv2. Scroll state 0 is
        // RecyclerView.SCROLL_STATE_IDLE. A list moved only through scrollBy stays idle, so the
        // mirrored list does not push the first one back and the two do not echo each other.
        lv1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != 0) {
                    lv2.scrollBy(dx, dy);// 移动列表2和列表1的距离一致
                }
            }
        });
        // Same mirroring in the other direction, with the same idle guard.
        lv2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != 0) {
                    lv1.scrollBy(dx, dy);// 移动列表2和列表1的距离一致
                }
            }
        });
        // Passes the applied range, not the drafts, so the detail screen matches what the table
        // shows.
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(mContext, SalesmanInfoAty.class)
                    .putExtra("startTime", startTime)
                    .putExtra("endTime", endTime)
                    .putExtra("agentId", data.get(position).getAgentId())
            );
        });

        adapter2.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(mContext, SalesmanInfoAty.class)
                    .putExtra("startTime", startTime)
                    .putExtra("endTime", endTime)
                    .putExtra("agentId", data.get(position).getAgentId())
            );
        });
        // Default sort is selTab 6 with isDesc true, which gives performanceAmount descending.
        // changeSel already sends a request of its own.
        selTab = 6;
        changeSel();
        getData();
    }

    public void getData() {
        // searchStr is refreshed from the box on every request, so text typed without tapping
        // search is still sent by any reload.
        searchStr = input.getText().toString();

        // The request is built inside the onGo callback that BaseHttpUtils.goAuthorization
        // receives; onGo returns null.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    // Arguments in order: current user id, search text, applied start and end,
                    // sort field, sort direction, then page and size as strings.
                    addSubscribe(HttpManager.getInstance().getPinHuoNetCacheApi("SalesmanPrefAty")
                            .getAgentStatistics(BWApplication.getCurrentUserId(), searchStr, startTime,
                                    endTime, orderField, sortMethod, page + "", size + "")

                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<AgentStatisticsBean>(SalesmanPrefAty.this, true, "加载数据...") {
                                @Override
                                public void onNext(AgentStatisticsBean d) {
                                    super.onNext(d);
                                    // Totals are updated on refresh and on load-more alike. A null
                                    // or empty amount shows the label with nothing after it.
                                    if (d != null) {
                                        tt1.setText("拓展医生数\n" + d.getTotalDrNum());
                                        if (d.getTotalPerformanceAmount() != null && !StringUtil.isEmpty(d.getTotalPerformanceAmount())) {
                                            tt2.setText("业绩金额\n" + d.getTotalPerformanceAmount());
                                        } else {
                                            tt2.setText("业绩金额\n");
                                        }
                                        if (d.getTotalRefundAmount() != null && !StringUtil.isEmpty(d.getTotalRefundAmount())) {
                                            tt3.setText("患者退货金额\n" + d.getTotalRefundAmount());
                                        } else {
                                            tt3.setText("患者退货金额\n");
                                        }
                                        // Refresh branch: stop the refresh animation and clear the
                                        // rows. Then either hide the table and column headers for
                                        // an empty result, or refill the rows from the response.
                                        if (isRefresh) {

                                            swipeLayout.finishRefresh();
                                            data.clear();
                                            if (ListUtils.isEmpty(d.getAgentArry())) {
                                                nodata.setVisibility(View.VISIBLE);
                                                linedata.setVisibility(View.GONE);
                                                saletab1.setVisibility(View.GONE);
                                                saletab2.setVisibility(View.GONE);
                                                saletab3.setVisibility(View.GONE);
                                                saletab4.setVisibility(View.GONE);
                                                saletab5.setVisibility(View.GONE);
                                                saletabyj.setVisibility(View.GONE);
                                                tv.setVisibility(View.GONE);
                                            } else {
                                                tv.setVisibility(View.VISIBLE);
                                                saletab1.setVisibility(View.VISIBLE);
                                                saletab2.setVisibility(View.VISIBLE);
                                                saletab3.setVisibility(View.VISIBLE);
                                                saletab4.setVisibility(View.VISIBLE);
                                                saletab5.setVisibility(View.VISIBLE);
                                                saletabyj.setVisibility(View.VISIBLE);
                                                data.addAll(d.getAgentArry());
                                                nodata.setVisibility(View.GONE);
                                                linedata.setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            // Load-more branch: an empty page appends nothing, so
                                            // the rows already shown stay.
                                            swipeLayout.finishLoadMore();
                                            if (!ListUtils.isEmpty(d.getAgentArry())) {
                                                data.addAll(d.getAgentArry());
                                            }
                                        }
                                        // Both adapters get the same list after either branch,
                                        // which keeps their positions aligned.
                                        adapter1.setNewData(data);
                                        adapter2.setNewData(data);

                                    } else {
                                        // A null response switches to the empty view but leaves
                                        // the totals and the data list as they were.
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Stops whichever animation is running. A failed load-more
                                    // lowers page, so the next pull asks for the same page again:
                                    // if page 2 fails, page drops to 1 and the next load-more
                                    // sends 2 again.
                                    if (isRefresh) {
                                        swipeLayout.finishRefresh();
                                    } else {
                                        swipeLayout.finishLoadMore();
                                        page--;
                                    }
                                    // Only a NullPointerException switches to the empty view;
                                    // other errors leave the current rows on screen.
                                    if (e instanceof NullPointerException) {
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }
                                }

                            }));
                } catch (Exception e) {
                    // An exception thrown while building the request is printed and not rethrown,
                    // so getData returns normally.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    @Subscribe
    public void onEvent(EvSelTimeMsg data) {
        isRefresh = true;
        page = 1;
        startTime = data.getStarttime();
        endTime = data.getEndtime();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must stay paired with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View view) {
        // Tapping the selected column flips the direction; tapping another column selects it and
        // resets the direction to descending. changeSel then applies the choice and reloads. For
        // example, with selTab 6 and isDesc true, tapping saletab2 gives orderAmount DESC, and
        // tapping it again gives orderAmount ASC.
        int id = view.getId();
        if (id == R.id.saletab1) {
            if (selTab == 1) {
                isDesc = !isDesc;
            } else {
                isDesc = true;
            }
            selTab = 1;
            changeSel();
        } else if (id == R.id.saletab2) {
            if (selTab == 2) {
                isDesc = !isDesc;
            } else {
                isDesc = true;
            }
            selTab = 2;
            changeSel();
        } else if (id == R.id.saletab3) {
            if (selTab == 3) {
                isDesc = !isDesc;
            } else {
                isDesc = true;
            }
            selTab = 3;
            changeSel();
        } else if (id == R.id.saletab4) {
            if (selTab == 4) {
                isDesc = !isDesc;
            } else {
                isDesc = true;
            }
            selTab = 4;
            changeSel();
        } else if (id == R.id.saletab5) {
            if (selTab == 5) {
                isDesc = !isDesc;
            } else {
                isDesc = true;
            }
            selTab = 5;
            changeSel();
        } else if (id == R.id.saletabyj) {
            if (selTab == 6) {
                isDesc = !isDesc;
            } else {
                isDesc = true;
            }
            selTab = 6;
            changeSel();
        } else if (id == R.id.search) {
            // Search restarts at page 1; the text itself is read inside getData.
            isRefresh = true;
            page = 1;
            getData();
        } else if (id == R.id.close) {
            // Clearing only empties the box; nothing is requested until the next reload, which
            // then sends empty search text.
            input.setText("");
        }
    }

    /**
     * changeSel maps selTab 1 to 6 to drNum, orderAmount, recommendAmount, followAmount,
     * refundAmount and performanceAmount. The initial values match case 6 descending, so the
     * fields agree before the first changeSel call.
     */
    private int selTab = 6;
    String orderField = "performanceAmount";
    String sortMethod = "DESC";

    /**
     * Calls reSetSel first and then styles only the selected header. The other arrows are set
     * INVISIBLE, which keeps their layout space. The method always ends by reloading from page 1;
     * a selTab outside 1 to 6 matches no case and reloads with the previous orderField and
     * sortMethod.
     */
    private void changeSel() {
        reSetSel();
        switch (selTab) {
            case 1:
                saletab1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                saletab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                saletab1.postInvalidate();
                orderField = "drNum";
                sort1.setVisibility(View.VISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                sort3.setVisibility(View.INVISIBLE);
                sort4.setVisibility(View.INVISIBLE);
                sort5.setVisibility(View.INVISIBLE);
                sortyj.setVisibility(View.INVISIBLE);
                // The direction string and the arrow drawable are both set from isDesc, so the
                // icon always matches the request.
                if (isDesc) {
                    sortMethod = "DESC";
                    sort1.setBackgroundResource(R.drawable.iv_desc);
                } else {
                    sortMethod = "ASC";
                    sort1.setBackgroundResource(R.drawable.iv_asc);
                }
                break;
            case 2:
                saletab2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                saletab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                saletab2.postInvalidate();
                orderField = "orderAmount";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.VISIBLE);
                sort3.setVisibility(View.INVISIBLE);
                sort4.setVisibility(View.INVISIBLE);
                sort5.setVisibility(View.INVISIBLE);
                sortyj.setVisibility(View.INVISIBLE);
                if (isDesc) {
                    sortMethod = "DESC";
                    sort2.setBackgroundResource(R.drawable.iv_desc);
                } else {
                    sortMethod = "ASC";
                    sort2.setBackgroundResource(R.drawable.iv_asc);
                }
                break;
            case 3:
                saletab3.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                saletab3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                saletab3.postInvalidate();
                orderField = "recommendAmount";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                sort3.setVisibility(View.VISIBLE);
                sort4.setVisibility(View.INVISIBLE);
                sortyj.setVisibility(View.INVISIBLE);
                sort5.setVisibility(View.INVISIBLE);
                if (isDesc) {
                    sortMethod = "DESC";
                    sort3.setBackgroundResource(R.drawable.iv_desc);
                } else {
                    sortMethod = "ASC";
                    sort3.setBackgroundResource(R.drawable.iv_asc);
                }
                break;
            case 4:
                saletab4.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                saletab4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                saletab4.postInvalidate();
                orderField = "followAmount";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                sort3.setVisibility(View.INVISIBLE);
                sort4.setVisibility(View.VISIBLE);
                sortyj.setVisibility(View.INVISIBLE);
                sort5.setVisibility(View.INVISIBLE);
                if (isDesc) {
                    sortMethod = "DESC";
                    sort4.setBackgroundResource(R.drawable.iv_desc);
                } else {
                    sortMethod = "ASC";
                    sort4.setBackgroundResource(R.drawable.iv_asc);
                }
                break;
            case 5:
                saletab5.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                saletab5.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                saletab5.postInvalidate();
                orderField = "refundAmount";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                sort3.setVisibility(View.INVISIBLE);
                sort4.setVisibility(View.INVISIBLE);
                sortyj.setVisibility(View.INVISIBLE);
                sort5.setVisibility(View.VISIBLE);
                if (isDesc) {
                    sortMethod = "DESC";
                    sort5.setBackgroundResource(R.drawable.iv_desc);
                } else {
                    sortMethod = "ASC";
                    sort5.setBackgroundResource(R.drawable.iv_asc);
                }
                break;
            case 6:
                saletabyj.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                saletabyj.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                saletabyj.postInvalidate();
                orderField = "performanceAmount";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                sort3.setVisibility(View.INVISIBLE);
                sort4.setVisibility(View.INVISIBLE);
                sort5.setVisibility(View.INVISIBLE);
                sortyj.setVisibility(View.VISIBLE);
                if (isDesc) {
                    sortMethod = "DESC";
                    sortyj.setBackgroundResource(R.drawable.iv_desc);
                } else {
                    sortMethod = "ASC";
                    sortyj.setBackgroundResource(R.drawable.iv_asc);
                }
                break;
        }
        // Resets paging, empties the shared list and notifies both adapters before sending the
        // request with the new sort.
        isRefresh = true;
        page = 1;
        data.clear();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        getData();
    }


    /**
     * Returns all six headers to black text and the default typeface. changeSel then restyles only
     * the selected one, so exactly one header is highlighted after each call.
     */
    private void reSetSel() {
        saletab1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        saletab2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        saletab3.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        saletab4.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        saletab5.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        saletabyj.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));


        saletab1.setTypeface(Typeface.DEFAULT);
        saletab1.postInvalidate();

        saletab2.setTypeface(Typeface.DEFAULT);
        saletab2.postInvalidate();

        saletab3.setTypeface(Typeface.DEFAULT);
        saletab3.postInvalidate();

        saletab4.setTypeface(Typeface.DEFAULT);
        saletab4.postInvalidate();

        saletab5.setTypeface(Typeface.DEFAULT);
        saletab5.postInvalidate();

        saletabyj.setTypeface(Typeface.DEFAULT);
        saletabyj.postInvalidate();

    }
}
