/*
 * Shows a paged, sortable table of drug statistics for the current user, with a search box, a side
 * drawer for choosing a date range, and pull-to-refresh and load-more. Every fetch goes through
 * getData, which reads the shared filter fields (search text, applied start and end dates, sort
 * field and direction, page and size). It then replaces or appends to the single data list
 * depending on isRefresh. Filter actions, sort header taps, the search button, pull-to-refresh and
 * EvSelTimeMsg events set those fields and reset page to 1 before calling getData, while load-more
 * increments page. Two RecyclerViews draw the same data list with mirrored vertical scrolling, and
 * tapping a row in either opens a detail screen for that row.
 */
package com.drarorel.agency.act.form;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.drarorel.agency.act.form.adapter.VarietyAdapter1;
import com.drarorel.agency.act.form.adapter.VarietyAdapter2;
import com.drarorel.agency.act.form.bean.DrugStatisticsBean;
import com.drarorel.agency.act.form.view.SynchHorizonScrollView;
import com.drarorel.agency.act.xhlm.eventbus.EvSelTimeMsg;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.widget.recorder.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//品种统计页面
public class VarietyListAty extends BaseActivity implements View.OnClickListener {

    SmartRefreshLayout swipeLayout;
    TextView valtab1, valtab2, valtab3, right_tv;
    ImageView sort1, sort2, sort3;

    TextView tv_start, tv_end, tv_reset, tv_ok; // 左侧菜单

    /**
     * Draft range edited in the drawer; it is copied into startTime and endTime only when the OK
     * button is tapped, so picking dates alone never changes the request.
     */
    String startDate2 = "", endDate2 = "";

    VarietyAdapter1 adapter1;
    VarietyAdapter2 adapter2;
    RecyclerView lv1, lv2;
    /**
     * Page number sent to the server, starting at 1; load-more increments it and a failed
     * load-more steps it back, while size is sent unchanged with every request.
     */
    int page = 1;
    int size = 20;
    /**
     * When true the next response replaces data, when false it is appended; every caller sets it
     * before calling getData except the first fetch, which relies on this initial true.
     */
    boolean isRefresh = true;

    LinearLayout nodata, linedata;

    EditText input;
    ImageView close;
    TextView search;
    SynchHorizonScrollView scrollview, scrollview0;  // 滚动条

    TextView tv_empty_tip;//如果没有数据提示内容

    /**
     * Direction of the selected sort column; changeSel maps true to DESC and false to ASC.
     */
    boolean isDesc = true;
    /**
     * Single backing list shared by both adapters and by the row click handlers, which index it by
     * adapter position.
     */
    List<DrugStatisticsBean> data = new ArrayList<>();

    //请求数据使用内容
    String searchStr = "";
    /**
     * Applied range sent with each request and passed on to the detail screen.
     */
    String startTime = "";
    String endTime = "";
    /**
     * These defaults match selTab 1 with isDesc true, so the first fetch sorts by sellAmount
     * descending before any header is tapped.
     */
    String orderField = "sellAmount";
    String sortMethod = "DESC";

    DrawerLayout mDrawerLayout;
    View drawer_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_varitylist);
        // Registration is paired with the unregister call in onDestroy; while registered, onEvent
        // receives EvSelTimeMsg.
        EventBus.getDefault().register(this);
        findViews();
    }


    /**
     * Which sort header, 1 to 3, is active; tapping it again flips isDesc instead of changing the
     * field.
     */
    private int selTab = 1;

    private void findViews() {
        // Both the applied and the draft ranges start at today, so the first fetch covers a single
        // day.
        endDate2 = endTime = DateUtil.getCurrentDate();
        startDate2 = startTime = DateUtil.getCurrentDate();
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener((v) -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("品种统计");

        mDrawerLayout = findViewById(R.id.drawer_layout);
        drawer_content = findViewById(R.id.drawer_content);
        // A clickable drawer panel consumes taps on its empty areas, so they do not reach the
        // views behind it.
        drawer_content.setClickable(true);

        tv_start = findViewById(R.id.start);
        tv_end = findViewById(R.id.end);
        tv_ok = findViewById(R.id.tv_ok);
        tv_reset = findViewById(R.id.tv_reset);
        right_tv = findViewById(R.id.right_tv);
        right_tv.setText("筛选");
        right_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(XHThis, R.drawable.iv_sort), null, null, null);
        right_tv.setVisibility(View.VISIBLE);

        right_tv.setOnClickListener(view -> {
            // The drawer labels and the drafts are both reset to the applied range.
            startDate2 = startTime;
            endDate2 = endTime;
            tv_start.setText(startTime);
            tv_end.setText(endTime);
            mDrawerLayout.openDrawer(drawer_content);  // 打开滑动菜单
        });

        tv_start.setOnClickListener((v) -> {
            if (!TextUtils.isEmpty(startDate2)) {
                // The draft is split on dashes into year, month and day, so it must hold three
                // numeric parts; the month is reduced by one because Calendar months count from 0,
                // so a month part of 5 becomes index 4 (May).
                String[] array = startDate2.split("-");
                Calendar instance = Calendar.getInstance();
                instance.set(Integer.parseInt(array[0]), Integer.parseInt(array[1]) - 1, Integer.parseInt(array[2]));

                // The picker opens on the current draft; a picked day is accepted only if
                // isErrorCompareTimer does not flag it against endDate2, otherwise a toast is
                // shown and the draft keeps its old value.
                TimeUtils.getTimePicker(XHThis, 2, instance, (type, date, view) -> {
                    if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date), endDate2)) {
                        ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");
                    } else {
                        startDate2 = TimeUtils.getTimes(date);
                        tv_start.setText(startDate2);
                    }
                }).show();
            } else {
                // With no draft the picker opens on today; the same check against endDate2
                // applies.
                TimeUtils.getTimePicker(XHThis, 2, Calendar.getInstance(), (type, date, view) -> {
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
            if (!TextUtils.isEmpty(endDate2)) {
                String[] array1 = endDate2.split("-");
                Calendar instance = Calendar.getInstance();
                instance.set(Integer.parseInt(array1[0]), Integer.parseInt(array1[1]) - 1, Integer.parseInt(array1[2]));

                TimeUtils.getTimePicker(XHThis, 2, instance, (type, date, view) -> {
                    // Mirrors the start picker, but checks the current start draft against the
                    // picked end day.
                    if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(date))) {
                        Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                    } else {
                        endDate2 = TimeUtils.getTimes(date);
                        tv_end.setText(endDate2);
                    }
                }).show();
            } else {
                TimeUtils.getTimePicker(XHThis, 2, Calendar.getInstance(), (type, date, view) -> {
                    if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(date))) {
                        Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                    } else {
                        endDate2 = TimeUtils.getTimes(date);
                        tv_end.setText(endDate2);
                    }
                }).show();
            }
        });

        tv_ok.setOnClickListener((v) -> {
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
            // The drafts become the applied range and paging restarts, so the new range is loaded
            // from page 1 and replaces the list.
            startTime = startDate2;
            endTime = endDate2;
            isRefresh = true;
            page = 1;
            getData();
        });

        tv_reset.setOnClickListener((v) -> {
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
            // Reset returns both ranges to today and empties the search box before fetching;
            // getData reads the box, so the search filter is dropped too.
            endDate2 = endTime = DateUtil.getCurrentDate();
            startDate2 = startTime = DateUtil.getCurrentDate();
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

        nodata = findViewById(R.id.nodata);
        linedata = findViewById(R.id.linedata);
        valtab1 = findViewById(R.id.valtab1);
        valtab2 = findViewById(R.id.valtab2);
        valtab3 = findViewById(R.id.valtab3);
        sort1 = findViewById(R.id.sort1);
        sort2 = findViewById(R.id.sort2);
        sort3 = findViewById(R.id.sort3);


        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("暂时还没有数据哦~");

        scrollview = findViewById(R.id.scrollview);
        scrollview0 = findViewById(R.id.scrollview0);

        // Each horizontal scroll view is given the other through setmView, linking them in both
        // directions.
        scrollview.setmView(scrollview0);
        scrollview0.setmView(scrollview);

        search.setOnClickListener(this);
        close.setOnClickListener(this);
        valtab1.setOnClickListener(this);
        valtab2.setOnClickListener(this);
        valtab3.setOnClickListener(this);

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setRefreshHeader(new ClassicsHeader(XHThis));// 设置刷新菊花
        swipeLayout.setRefreshFooter(new ClassicsFooter(XHThis));// 设置加载更多菊花
        //接口回调
        //智能刷新控件用于下拉刷新和上拉加载更多监听
        swipeLayout.setOnRefreshListener(refreshlayout -> {
            // Pull-to-refresh refetches page 1 and replaces the list.
            isRefresh = true;
            page = 1;
            getData();
        });
        swipeLayout.setOnLoadMoreListener(refreshlayout -> {
            // Load-more asks for the next page and appends it; if the request fails, onError steps
            // page back.
            isRefresh = false;
            page++;
            getData();
        });

        lv1 = findViewById(R.id.lv1);
        lv2 = findViewById(R.id.lv2);
        adapter1 = new VarietyAdapter1(XHThis);
        adapter2 = new VarietyAdapter2(XHThis);
        lv1.setAdapter(adapter1);
        lv2.setAdapter(adapter2);
        lv1.setLayoutManager(new LinearLayoutManager(XHThis));
        lv2.setLayoutManager(new LinearLayoutManager(XHThis));

        lv1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a list that is itself dragging or flinging (state not SCROLL_STATE_IDLE,
                // which is 0) forwards its delta; the other list, moved by scrollBy, stays idle,
                // so the delta is not sent back and the two lists stay aligned.
                if (recyclerView.getScrollState() != 0) {
                    lv2.scrollBy(dx, dy);
                }
            }
        });
        lv2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same rule in the other direction.
                if (recyclerView.getScrollState() != 0) {
                    lv1.scrollBy(dx, dy);
                }
            }
        });


        adapter1.setOnItemClickListener((adapter, view, position) -> {
            // Passes the applied range, not the drawer drafts, plus the tapped row's owner, price
            // and drug ids; position indexes data directly because both adapters show that same
            // list.
            startActivity(new Intent(mContext, VarietyInfoAty.class)
                    .putExtra("startTime", startTime)
                    .putExtra("endTime", endTime)
                    .putExtra("ownerType", data.get(position).getOwnerType())
                    .putExtra("ownerId", data.get(position).getOwnerId())
                    .putExtra("price", data.get(position).getSellUnitPrice())
                    .putExtra("drugId", data.get(position).getDrugId())
            );
        });

        adapter2.setOnItemClickListener((adapter, view, position) -> {
            // Same detail launch for taps on the second list.
            startActivity(new Intent(mContext, VarietyInfoAty.class)
                    .putExtra("startTime", startTime)
                    .putExtra("endTime", endTime)
                    .putExtra("ownerType", data.get(position).getOwnerType())
                    .putExtra("ownerId", data.get(position).getOwnerId())
                    .putExtra("price", data.get(position).getSellUnitPrice())
                    .putExtra("drugId", data.get(position).getDrugId())
            );
        });


        // Initial load, with isRefresh true and page 1.
        getData();
    }

    public void getData() {
        // The box is read on every fetch, so text typed but not submitted with the search button
        // still filters a later refresh, load-more or sort change.
        searchStr = input.getText().toString().trim();
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    // The request is built inside the callback given to
                    // BaseHttpUtils.goAuthorization, and its subscription is handed to
                    // addSubscribe; page and size go as strings.
                    addSubscribe(HttpManager.getInstance().getPinHuoNetCacheApi("VarietyListAty").getDrugStatistics(
                            BWApplication.getCurrentUserId(),
                            searchStr,
                            startTime,
                            endTime,
                            orderField,
                            sortMethod,
                            String.valueOf(page),
                            String.valueOf(size))
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<DrugStatisticsBean>>(VarietyListAty.this, true, "加载数据...") {
                                @Override
                                public void onNext(List<DrugStatisticsBean> models) {
                                    super.onNext(models);
                                    // A null list shows the empty view without touching data or
                                    // the adapters.
                                    if (models != null) {
                                        // Refresh: data is cleared first and the empty view is
                                        // chosen from this page alone, so an empty first page
                                        // hides the table even if rows were shown before.
                                        if (isRefresh) {
                                            swipeLayout.finishRefresh();
                                            data.clear();
                                            if (ListUtils.isEmpty(models)) {
                                                nodata.setVisibility(View.VISIBLE);
                                                linedata.setVisibility(View.GONE);
                                            } else {
                                                data.addAll(models);
                                                nodata.setVisibility(View.GONE);
                                                linedata.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            // Load-more: an empty page leaves data as it is, so
                                            // reaching the end just stops adding rows.
                                            swipeLayout.finishLoadMore();
                                            if (!ListUtils.isEmpty(models)) {//如果传输数据不为空
                                                data.addAll(models);
                                            }
                                        }
                                        // Both adapters get the same list object, so their rows
                                        // stay aligned by position.
                                        adapter1.setNewData(data);
                                        adapter2.setNewData(data);
                                    } else {
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }

                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    // The gesture that started the request is closed; a failed
                                    // load-more steps page back so the next attempt asks for the
                                    // same page again.
                                    if (isRefresh) {
                                        swipeLayout.finishRefresh();
                                    } else {
                                        swipeLayout.finishLoadMore();
                                        page--;
                                    }
                                    // Only a NullPointerException switches to the empty view;
                                    // other errors keep what was already shown.
                                    if (t instanceof NullPointerException) {
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }
                                }
                            }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    @Subscribe
    public void onEvent(EvSelTimeMsg evSelTimeMsg) {
        // An EvSelTimeMsg replaces the applied range directly and reloads from page 1; the drawer
        // drafts and labels are left alone until the filter button copies the applied range into
        // them.
        isRefresh = true;
        page = 1;
        startTime = evSelTimeMsg.getStarttime();
        endTime = evSelTimeMsg.getEndtime();
        getData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs the register call in onCreate, so the destroyed activity stops receiving
        // EvSelTimeMsg.
        EventBus.getDefault().unregister(VarietyListAty.this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.valtab1) {
            // Tapping the active header flips the direction, and tapping another header selects it
            // in descending order; from header 1 descending, tapping 1 gives sellAmount ASC, then
            // tapping 2 gives sellNum DESC.
            if (selTab == 1) {
                isDesc = !isDesc;
            } else {
                isDesc = true;
            }
            selTab = 1;
            changeSel();
        } else if (id == R.id.valtab2) {
            if (selTab == 2) {
                isDesc = !isDesc;
            } else {
                isDesc = true;
            }
            selTab = 2;
            changeSel();
        } else if (id == R.id.valtab3) {
            if (selTab == 3) {
                isDesc = !isDesc;
            } else {
                isDesc = true;
            }
            selTab = 3;
            changeSel();
        } else if (id == R.id.search) {
            // Search restarts paging and replaces the list with results for the current box text.
            isRefresh = true;
            page = 1;
            getData();
        } else if (id == R.id.close) {
            // Clearing only empties the box; the results change on the next fetch.
            input.setText("");
        }
    }

    private void changeSel() {
        // All headers go back to black default text first, so only the one chosen below stays
        // highlighted.
        reSetSel();
        // Each case highlights its header, sets orderField, shows only its own arrow and maps
        // isDesc to sortMethod and the arrow drawable.
        switch (selTab) {
            case 1:
                valtab1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                valtab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                valtab1.postInvalidate();
                orderField = "sellAmount";
                sort1.setVisibility(View.VISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                sort3.setVisibility(View.INVISIBLE);

                if (isDesc) {
                    sortMethod = "DESC";
                    sort1.setBackgroundResource(R.drawable.iv_desc);
                } else {
                    sortMethod = "ASC";
                    sort1.setBackgroundResource(R.drawable.iv_asc);
                }

                break;
            case 2:
                valtab2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                valtab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                valtab2.postInvalidate();
                orderField = "sellNum";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.VISIBLE);
                sort3.setVisibility(View.INVISIBLE);

                if (isDesc) {
                    sortMethod = "DESC";
                    sort2.setBackgroundResource(R.drawable.iv_desc);
                } else {
                    sortMethod = "ASC";
                    sort2.setBackgroundResource(R.drawable.iv_asc);
                }

                break;
            case 3:
                valtab3.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                valtab3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                valtab3.postInvalidate();
                orderField = "sellUnitPrice";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                sort3.setVisibility(View.VISIBLE);

                if (isDesc) {
                    sortMethod = "DESC";
                    sort3.setBackgroundResource(R.drawable.iv_desc);

                } else {
                    sortMethod = "ASC";
                    sort3.setBackgroundResource(R.drawable.iv_asc);

                }

                break;
        }
        isRefresh = true;
        page = 1;
        // The list is emptied and both adapters redrawn before the request, so rows in the old
        // order are not shown while the new order loads.
        data.clear();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        getData();
    }


    /**
     * Clears the highlight from all three headers; changeSel calls it before styling the selected
     * one.
     */
    private void reSetSel() {
        int btext = ContextCompat.getColor(XHThis, R.color.text_black);
        valtab1.setTextColor(btext);
        valtab2.setTextColor(btext);
        valtab3.setTextColor(btext);

        valtab1.setTypeface(Typeface.DEFAULT);
        valtab1.postInvalidate();
        valtab2.setTypeface(Typeface.DEFAULT);
        valtab2.postInvalidate();
        valtab3.setTypeface(Typeface.DEFAULT);
        valtab3.postInvalidate();
    }

}
