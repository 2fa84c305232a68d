/*
 * Shows a paged, pull-to-refresh list of point detail records from the server, with a side drawer
 * of filter chips. onCreate reads the ids, date range and an initial status from the launching
 * intent, builds the filter grid and the list, and runs the first fetch. The list's pull callbacks
 * and the drawer's confirm and reset buttons all change the shared fields page, isReresh, jf_type
 * and busTypeCode and then call getData. getData sends those fields with the intent values as
 * request parameters, and its callback either replaces the list or merges the new page into it,
 * depending on isReresh. setSortCheckData copies the applied filter fields back into the chips'
 * is_check flags before the drawer opens.
 */
package com.drarorel.agency.act.form;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lib.common.xlistview.XListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.adapter.SalePointInfoAdapter;
import com.drarorel.agency.act.form.bean.SellChildDetailBean;
import com.drarorel.agency.act.form.bean.SellPointDetailBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.SortQuickAdapter;
import com.drarorel.agency.http.model.SortMultipleBean;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分列表
 */
public class SalePointListAty extends BaseActivity implements View.OnClickListener {

    private TextView title_tv;
    private RecyclerView rv_sort; //筛选
    private TextView tv_reset;//重置
    private TextView tv_ok;//确定
    private DrawerLayout mDrawerLayout; //侧边栏
    private View drawer_content;
    private SortQuickAdapter sortQuickAdapter;

    /**
     * Backing list for the filter grid. The same list is given to sortQuickAdapter and read by the
     * span lookup, so an index here is also an adapter position.
     */
    private List<SortMultipleBean> sortMultipleList = new ArrayList<>();
    private RelativeLayout rl_empty_tip;
    private XListView dataLv;
    /**
     * Set before every getData call and read only in that call's callback: true replaces the shown
     * data, false merges a new page into it.
     */
    private boolean isReresh = true;//是刷新还是加载，true-刷新
    /**
     * Starts at 1 and is reset to 1 on refresh, confirm and reset. Load-more adds one before the
     * request, and a failed load-more takes it back.
     */
    int page = 1;//页码
    /**
     * Fixed page size, sent as pageSize with every request.
     */
    int size = 20;//Item记录数
    /**
     * Month groups shown by adapter. Each entry has a year-month and its own item list, which
     * later pages can extend.
     */
    List<SellChildDetailBean> data = new ArrayList<>();
    /**
     * Defaults of 0 and "" mean no filter. They equal the id 0 and myId "" of the "all" chips, so
     * setSortCheckData checks those chips when nothing is chosen.
     */
    String point_date = ""; //积分月份
    /**
     * Only changed from chips whose Type_Grid is 3, and onCreate builds none of those, so it stays
     * 0 unless the reset or confirm paths set it.
     */
    int record_type = 0;
    int jf_type = 0;//积分状态
    String busTypeCode = "";//积分来源

    private SalePointInfoAdapter adapter;
    /**
     * These four come from the intent and go unchanged into every request; each is null if its
     * extra was not supplied.
     */
    private String leaderId;
    private String salemanId; //代表ID
    private String startDate;
    private String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_sale_pointlist);
        // jf_type from the intent preselects a status filter; with no extra it stays 0, the "all"
        // chip.
        if (getIntent() != null) {
            jf_type = getIntent().getIntExtra("jf_type", 0);
        }
        leaderId = getIntent().getStringExtra("leaderId");
        salemanId = getIntent().getStringExtra("salemanId");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText("积分列表");
        ImageView left_iv = findViewById(R.id.left_iv);
        left_iv.setVisibility(View.VISIBLE);
        left_iv.setImageResource(R.drawable.topbar_back);
        left_iv.setOnClickListener(this);

        TextView right_tv = findViewById(R.id.right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("筛选");
        right_tv.setOnClickListener(this);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        drawer_content = findViewById(R.id.drawer_content);
        drawer_content.setClickable(true);//拦截事件，分类下面列表不能点击
        rv_sort = findViewById(R.id.rv_sort);
        // The filter grid gets five sevenths of the screen width with integer division, e.g. a
        // 1080 px screen gives 5400 / 7 = 771 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(this) * 5 / 7, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        rv_sort.setLayoutParams(lp);
        //确定和重置
        tv_ok = findViewById(R.id.tv_ok);
        // Confirm reads the chosen chips into the filter fields, then restarts from page 1 as a
        // refresh and closes the drawer. Each group flag starts true and is cleared when a checked
        // chip of that group is found; a group left with no checked chip falls back to its
        // default. If several chips in one group are checked, the last one in list order wins.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取组分类等数据
                boolean isjf_status = true;
                boolean isjf_channel = true;
                boolean isjf_type = true;
                boolean isjf_date = true;
                // With a null or empty adapter the filter fields keep their old values, but the
                // list is still reloaded below.
                if (sortQuickAdapter != null && !ListUtils.isEmpty(sortQuickAdapter.getData())) {
                    for (SortMultipleBean sortMultipleBean : sortQuickAdapter.getData()) {
                        // Only items of type 2 are read; their Type_Grid number, set in onCreate,
                        // tells which filter field they feed.
                        if (sortMultipleBean.getItemType() == 2) {
                            if (sortMultipleBean.getType_Grid() == 1) {
                                //积分状态
                                if (sortMultipleBean.is_check) {
                                    isjf_status = false;
                                    jf_type = sortMultipleBean.getId();
                                }
                            } else if (sortMultipleBean.getType_Grid() == 2) {
                                //积分来源
                                if (sortMultipleBean.is_check) {
                                    isjf_channel = false;
                                    busTypeCode = sortMultipleBean.getMyId();
                                }
                            } else if (sortMultipleBean.getType_Grid() == 3) {
                                if (sortMultipleBean.is_check) {
                                    isjf_type = false;
                                    record_type = sortMultipleBean.getId();
                                }
                            } else if (sortMultipleBean.getType_Grid() == 4) {
                                //积分月份
                                if (sortMultipleBean.is_check) {
                                    isjf_date = false;
                                    point_date = sortMultipleBean.getMyId();
                                }
                            }

                        }
                    }
                    if (isjf_status) {
                        jf_type = 0;
                    }
                    if (isjf_channel) {
                        busTypeCode = "";
                    }
                    if (isjf_type) {
                        record_type = 0;
                    }
                    if (isjf_date) {
                        point_date = "";
                    }
                }
                // A changed filter must restart at the first page, and the refresh flag makes the
                // callback clear the old rows instead of appending.
                page = 1;
                isReresh = true;
                getData();
                mDrawerLayout.closeDrawers();
            }
        });
        tv_reset = findViewById(R.id.tv_reset);
        // Reset clears every filter field and every chip and reloads from page 1, but leaves the
        // drawer open so the user can pick again.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                point_date = "";//积分月份
                busTypeCode = "";
                record_type = 0;
                jf_type = 0;
                page = 1;
                isReresh = true;
                if (sortQuickAdapter != null) {
                    sortQuickAdapter.setAllUnCheck();
                }
                getData();
            }
        });

        //设置数据源
        SortMultipleBean sortMultipleBean0 = new SortMultipleBean(0, 1, 3, "积分状态");
        SortMultipleBean sortMultipleBean1 = new SortMultipleBean(0, 2, 1, "所有状态");
        sortMultipleBean1.setType_Grid(1);
        SortMultipleBean sortMultipleBean1_ = new SortMultipleBean(1, 2, 1, "在途积分");
        sortMultipleBean1_.setType_Grid(1);
        SortMultipleBean sortMultipleBean2_ = new SortMultipleBean(2, 2, 1, "可用积分");
        sortMultipleBean2_.setType_Grid(1);
        SortMultipleBean sortMultipleBean3_ = new SortMultipleBean(3, 2, 1, "已兑换积分");
        sortMultipleBean3_.setType_Grid(1);


        // Source group: chips get Type_Grid 2 and a string code as myId, compared with
        // busTypeCode. The "all" chip's code is "", the same as the field's default.
        SortMultipleBean sortMultipleBean2 = new SortMultipleBean(0, 1, 3, "积分来源");
        SortMultipleBean sortMultipleBean2_0 = new SortMultipleBean("", 2, 1, "所有来源");
        sortMultipleBean2_0.setType_Grid(2);
        SortMultipleBean sortMultipleBean2_1 = new SortMultipleBean("DLGDFC", 2, 1, "区域指数");
        sortMultipleBean2_1.setType_Grid(2);
        SortMultipleBean sortMultipleBean2_2 = new SortMultipleBean("DLTJDLJF", 2, 1, "推荐代理");
        sortMultipleBean2_2.setType_Grid(2);
        SortMultipleBean sortMultipleBean2_3 = new SortMultipleBean("DLTJYSJF", 2, 1, "推荐医生");
        sortMultipleBean2_3.setType_Grid(2);
        SortMultipleBean sortMultipleBean2_4 = new SortMultipleBean("DLFXFC", 2, 1, "推荐指数");
        sortMultipleBean2_4.setType_Grid(2);
        SortMultipleBean sortMultipleBean2_5 = new SortMultipleBean("DLGJFC", 2, 1, "跟进指数");
        sortMultipleBean2_5.setType_Grid(2);

        // The order of adding sets the order in the grid and in the span lookup; the source chips
        // are not added in the order they are declared.
        sortMultipleList.add(sortMultipleBean0);
        sortMultipleList.add(sortMultipleBean1);
        sortMultipleList.add(sortMultipleBean1_);
        sortMultipleList.add(sortMultipleBean2_);
        sortMultipleList.add(sortMultipleBean3_);
        sortMultipleList.add(sortMultipleBean2);
        sortMultipleList.add(sortMultipleBean2_0);
        sortMultipleList.add(sortMultipleBean2_1);
        sortMultipleList.add(sortMultipleBean2_4);
        sortMultipleList.add(sortMultipleBean2_5);
        sortMultipleList.add(sortMultipleBean2_2);
        sortMultipleList.add(sortMultipleBean2_3);


        sortQuickAdapter = new SortQuickAdapter(this, sortMultipleList);
        // Three columns per row, so the span lookup lets an item fill from one to three of them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_sort.setLayoutManager(gridLayoutManager);
        //这里多布局类型一定要设置否则会造成布局显示不正确
        sortQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // The span size comes from the item at that adapter position, which works only
                // because the adapter was built from this same list.
                return sortMultipleList.get(i).getSpanSize();
            }
        });
        rv_sort.setAdapter(sortQuickAdapter);

        //禁止侧滑
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        rl_empty_tip = findViewById(R.id.rl_empty_tip);
        dataLv = findViewById(R.id.data_xlv);

        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        // This listener replaces the one set on the same view earlier in onCreate, so the back
        // arrow runs this callback; both only call finish.
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new SalePointInfoAdapter(SalePointListAty.this);
        dataLv.setAdapter(adapter);

        dataLv.setPullLoadEnable(true);
        // 设置可以刷新
        dataLv.setPullRefreshEnable(true);
        // 设置监听器
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            //刷新操作
            public void onRefresh() {
                isReresh = true;
                page = 1;
                getData();
            }

            //加载更多操作
            public void onLoadMore() {
                isReresh = false;
                page++;
                getData();
            }
        });
        // Runs the first fetch with the intent filters, then marks the chips matching them, e.g.
        // jf_type 2 from the intent checks the "可用积分" chip.
        getData();
        setSortCheckData();

    }


    //时间显示工作
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    //获取积分列表数据
    private void getData() {

        // The request is built and subscribed inside onGo, which BaseHttpUtils.goAuthorization
        // receives together with XHThis; onGo's return value is null.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {

                // Request parameters are read from the fields when onGo runs, so they carry the
                // filter and page values set just before getData was called.
                Map<String, Object> map = new HashMap<>();
                map.put("leaderId", leaderId);
                map.put("salemanId", salemanId);
                map.put("jfType", jf_type);
                map.put("busTypeCode", busTypeCode);
                map.put("pageIndex", page);
                map.put("pageSize", size);
                map.put("startDate", startDate);
                map.put("endDate", endDate);
                // addSubscribe registers the subscription with the base activity; the
                // CommonSubscriber is given a flag and a loading message for this call.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getPointStatisticsDetail(map)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<SellPointDetailBean>(XHThis, true, "加载数据中") {
                            @Override
                            public void onNext(SellPointDetailBean result) {
                                super.onNext(result);
                                // A refresh turns load-more back on, since an earlier empty page
                                // may have turned it off. A load-more that brings back null or no
                                // details turns it off, so the list stops asking for pages past
                                // the end.
                                if (isReresh) {
                                    dataLv.setPullLoadEnable(true);
                                    dataLv.setPullRefreshEnable(true);
                                } else {
                                    if (result == null) {
                                        dataLv.setPullLoadEnable(false);
                                    } else if (ListUtils.isEmpty(result.getDetails())) {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }
                                onLoad();
                                // A refresh replaces everything: the old groups are cleared, and
                                // the empty tip shows only when the new result has no details.
                                if (isReresh) {
                                    data.clear();
                                    if (ListUtils.isEmpty(result.getDetails())) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        data.addAll(result.getDetails());
                                        rl_empty_tip.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (!ListUtils.isEmpty(result.getDetails())) {
                                        for (SellChildDetailBean sellChildDetailBean : result.getDetails()) {
                                            // Pages arrive grouped by month. When a new group has
                                            // the same month as the last group already shown, its
                                            // items are appended to that group so the month header
                                            // is not repeated across a page boundary. An empty
                                            // data starts a new group.
                                            if (!data.isEmpty() && sellChildDetailBean.getYearMonth().equals(data.get(data.size() - 1).getYearMonth())) {
                                                //如果月份是相同的则继续添加数据
                                                data.get(data.size() - 1).getItems().addAll(sellChildDetailBean.getItems());
                                            } else {
                                                //月份不一样 则添加
                                                data.add(sellChildDetailBean);
                                            }
                                        }
                                    }
                                }


                                // The adapter is given the whole data list after each success,
                                // whether it was replaced or merged into.
                                adapter.setData(data);
                                adapter.notifyDataSetChanged();
                            }


                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Any error stops the indicators, and a failed load-more steps the
                                // page number back so the same page is asked for again. A
                                // NullPointerException on a refresh also clears the adapter and
                                // shows the empty tip; on a load-more it stops further paging.
                                onLoad();
                                if (!isReresh) {
                                    page--;
                                }
                                if (e instanceof NullPointerException) {
                                    if (isReresh) {
                                        adapter.setData(null);
                                        adapter.notifyDataSetChanged();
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


    //设置侧边栏数据--如果是再次进入则需要显示选中值
    private void setSortCheckData() {
        // Sets each chip's is_check to whether its id or myId equals the current field of its
        // group. Choices left unconfirmed in the drawer are dropped, and a field that matches no
        // chip leaves that group with nothing checked.
        if (sortQuickAdapter != null && !ListUtils.isEmpty(sortQuickAdapter.getData())) {
            for (SortMultipleBean sortMultipleBean : sortQuickAdapter.getData()) {
                if (sortMultipleBean.getItemType() == 2) {
                    if (sortMultipleBean.getType_Grid() == 1) {
                        //积分状态
                        if (jf_type == sortMultipleBean.getId()) {
                            sortMultipleBean.is_check = true;
                        } else {
                            sortMultipleBean.is_check = false;
                        }
                    } else if (sortMultipleBean.getType_Grid() == 2) {
                        //积分来源
                        if (busTypeCode.equals(sortMultipleBean.getMyId())) {
                            sortMultipleBean.is_check = true;
                        } else {
                            sortMultipleBean.is_check = false;
                        }
                    } else if (sortMultipleBean.getType_Grid() == 3) {
                        // Group 3 follows the same rule with record_type, though onCreate builds
                        // no chips for that group.
                        if (record_type == sortMultipleBean.getId()) {
                            sortMultipleBean.is_check = true;
                        } else {
                            sortMultipleBean.is_check = false;
                        }
                    } else if (sortMultipleBean.getType_Grid() == 4) {
                        //积分月份
                        if (point_date.equals(sortMultipleBean.getMyId())) {
                            sortMultipleBean.is_check = true;
                        } else {
                            sortMultipleBean.is_check = false;
                        }
                    }

                }
                sortQuickAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // The filter button toggles the drawer. Before it opens, the chips are synced to
                // the applied filters so the drawer shows what the list is really using.
                if (mDrawerLayout.isDrawerOpen(drawer_content)) {
                    mDrawerLayout.closeDrawers();
                } else {
                    setSortCheckData();
                    mDrawerLayout.openDrawer(drawer_content);
                }
                break;
            default:
                break;
        }
    }

}
