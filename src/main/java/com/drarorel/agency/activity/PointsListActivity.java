/*
 * Shows a paged, month-grouped list of point records for the personal view (type 0) or the team
 * view (type 1), with three summary totals above the list and a side drawer of filter options.
 * getData builds its JSON request from four filter fields (jf_type, busTypeCode, record_type,
 * point_date) plus page, size and type. Every trigger sets these fields first and then calls
 * getData: tab clicks, the drawer's confirm and reset buttons, pull-to-refresh and load-more. The
 * isReresh flag decides whether a response replaces the list and totals or is merged onto the
 * groups already held in data. setSortCheckData copies the filter fields back onto the drawer's
 * check marks, so the drawer opens showing the filter that is applied.
 */
package com.drarorel.agency.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lib.common.xlistview.XListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.PointDetailsBean;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.PointInfoAdapter;
import com.drarorel.agency.http.adapter.SortQuickAdapter;
import com.drarorel.agency.http.model.PointInfoBean;
import com.drarorel.agency.http.model.SortMultipleBean;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.ScreenUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分明细列表
 */
public class PointsListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Summary labels for the total, in-transit and available amounts. A refresh response rewrites
     * them with a personal or team prefix, chosen by type.
     */
    private TextView tv_01;
    private TextView tv_02;
    private TextView tv_03;
    private LinearLayout tab1;
    private LinearLayout tab2;
    private TextView tab1_tv;
    private TextView tab2_tv;
    private View tab1_view;
    private View tab2_view;
    private RelativeLayout rl_empty_tip;
    private XListView dataLv;
    private PointInfoAdapter adapter;
    //0 个人1团队
    private int type;
    private TextView title_tv;
    /**
     * Flat list of drawer rows: each of four groups is a header followed by its options. Rows
     * whose getItemType() is 2 are treated as options and are grouped by getType_Grid() values 1
     * to 4.
     */
    private List<SortMultipleBean> sortMultipleList = new ArrayList<>();
    private DrawerLayout mDrawerLayout;
    private View drawer_content;
    private RecyclerView rv_sort;
    private TextView tv_ok;
    private TextView tv_reset;
    private SortQuickAdapter sortQuickAdapter;
    /**
     * True when the next response should replace the list and totals (first load, pull-to-refresh,
     * tab switch, filter change). False when the response is a load-more page to be merged onto
     * data.
     */
    private boolean isReresh = true;
    /**
     * One-based page index, sent as pageindex. Load-more increments it before the request and
     * onError steps it back, so a failed page is asked for again on the next load-more.
     */
    int page = 1;
    int size = 20;
    /**
     * Month groups shown by the adapter, kept across pages. The same list instance is handed to
     * the adapter after each response.
     */
    List<PointDetailsBean> data = new ArrayList<PointDetailsBean>();

    /**
     * Filter values sent with every request. Their defaults, "" and 0, equal the ids of the "all"
     * option in each drawer group (所有状态, 所有来源, 所有记录, and 近六个月 for time). A cleared filter and a
     * chosen "all" option therefore send the same request.
     */
    String point_date = "";
    int record_type = 0;
    int jf_type = 0;
    String busTypeCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_points_list);

        if (getIntent() != null) {
            // Both extras default to 0. A non-zero jf_type from the caller starts the list
            // filtered by that point status, and setSortCheckData at the end of onCreate ticks the
            // matching option.
            type = getIntent().getIntExtra("type", 0);
            jf_type = getIntent().getIntExtra("jf_type", 0);
        }
        tab1 = (LinearLayout) findViewById(R.id.tab1);
        tab2 = (LinearLayout) findViewById(R.id.tab2);
        tab1_tv = (TextView) findViewById(R.id.tab1_tv);
        tab2_tv = (TextView) findViewById(R.id.tab2_tv);
        tab1_view = findViewById(R.id.tab1_view);
        tab2_view = findViewById(R.id.tab2_view);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        // The team tab is offered only when Constants.isTeamer() is true. The personal refresh
        // handler applies the same rule again.
        if (Constants.isTeamer()) {
            tab2.setVisibility(View.VISIBLE);
        } else {
            tab2.setVisibility(View.GONE);
        }

        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_03 = (TextView) findViewById(R.id.tv_03);

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("积分列表");
        ImageView left_iv = (ImageView) findViewById(R.id.left_iv);
        left_iv.setVisibility(View.VISIBLE);
        left_iv.setImageResource(R.drawable.topbar_back);
        left_iv.setOnClickListener(this);

        TextView right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("筛选");
        right_tv.setOnClickListener(this);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer_content = findViewById(R.id.drawer_content);
        // Makes the drawer panel consume taps so they do not fall through to the list beneath it.
        drawer_content.setClickable(true);
        rv_sort = (RecyclerView) findViewById(R.id.rv_sort);
        // 筛选列表宽度为屏幕宽度的 5/7
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this) * 5 / 7, LinearLayout.LayoutParams.MATCH_PARENT);
        linearParams.weight = 1;
        rv_sort.setLayoutParams(linearParams);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only checked option rows change the filters. If the adapter is missing or empty,
                // the filters stay as they were and the list is simply reloaded.
                if (sortQuickAdapter != null && !ListUtils.isEmpty(sortQuickAdapter.getData())) {

                    // Each flag stays true when no option of its group is checked. The matching
                    // filter then falls back to its default after the loop.
                    boolean jf_type_null = true;
                    boolean busTypeCode_null = true;
                    boolean record_type_null = true;
                    boolean point_date_null = true;
                    // Rows are visited in list order, so if more than one option in a group were
                    // checked, the last one would decide the value.
                    for (SortMultipleBean s : sortQuickAdapter.getData()) {
                        if (s.getItemType() == 2) {
                            // Groups 1 and 3 carry numeric ids read with getId(). Groups 2 and 4
                            // carry string ids read with getMyId().
                            if (s.getType_Grid() == 1) {
                                //积分状态
                                if (s.is_check) {
                                    jf_type_null = false;
                                    jf_type = s.getId();
                                }


                            } else if (s.getType_Grid() == 2) {//积分来源
                                if (s.is_check) {
                                    busTypeCode_null = false;
                                    busTypeCode = s.getMyId();
                                }


                            } else if (s.getType_Grid() == 3) {//记录类型
                                if (s.is_check) {
                                    record_type_null = false;
                                    record_type = s.getId();
                                }


                            } else if (s.getType_Grid() == 4) {//时间
                                if (s.is_check) {
                                    point_date_null = false;
                                    point_date = s.getMyId();
                                }

                            }
                        }
                    }
                    if (jf_type_null) {
                        jf_type = 0;
                    }
                    if (busTypeCode_null) {
                        busTypeCode = "";
                    }
                    if (record_type_null) {
                        record_type = 0;
                    }
                    // For example, with nothing ticked in the time group, point_date returns to ""
                    // and the request covers the last six months.
                    if (point_date_null) {
                        point_date = "";
                    }
                }

                // Any filter change restarts from the first page as a refresh, so the new result
                // replaces the list instead of being merged into it.
                page = 1;
                isReresh = true;
                getData();
                mDrawerLayout.closeDrawers();

            }
        });
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the filters and every check mark, then reloads from page 1, but
                // leaves the drawer open.
                point_date = "";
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


        // Status option ids are 0 for all, 1 for in transit, 2 for available and 3 for redeemed.
        // The checked id becomes jf_type.
        SortMultipleBean sortGroup_jf = new SortMultipleBean(0, 1, 3, "积分状态");
        SortMultipleBean sortOrder_jf = new SortMultipleBean(0, 2, 1, "所有状态");
        sortOrder_jf.setType_Grid(1);
        SortMultipleBean sortNoTi_jf = new SortMultipleBean(1, 2, 1, "在途积分");
        sortNoTi_jf.setType_Grid(1);
        SortMultipleBean sortYes_jf = new SortMultipleBean(2, 2, 1, "可用积分");
        sortYes_jf.setType_Grid(1);
        SortMultipleBean sortPrize_jf = new SortMultipleBean(3, 2, 1, "已兑换积分");
        sortPrize_jf.setType_Grid(1);

        SortMultipleBean sortGroup_yy = new SortMultipleBean(0, 1, 3, "积分来源");
        // Source options use string codes as ids, with the empty string meaning every source. The
        // checked code is sent as busTypeCode.
        SortMultipleBean sortOrder_yy = new SortMultipleBean("", 2, 1, "所有来源");
        sortOrder_yy.setType_Grid(2);

        SortMultipleBean sortDLGDFC_yy = new SortMultipleBean("DLGDFC", 2, 1, "区域指数");
        sortDLGDFC_yy.setType_Grid(2);
        SortMultipleBean sortDLTJDLJF_yy = new SortMultipleBean("DLTJDLJF", 2, 1, "推荐代理");
        sortDLTJDLJF_yy.setType_Grid(2);
        SortMultipleBean sortDLTJYSJF_yy = new SortMultipleBean("DLTJYSJF", 2, 1, "推荐医生");
        sortDLTJYSJF_yy.setType_Grid(2);

        SortMultipleBean sortDLFXFC_yy = new SortMultipleBean("DLFXFC", 2, 1, "推荐指数");
        sortDLFXFC_yy.setType_Grid(2);
        SortMultipleBean sortDLGJFC_yy = new SortMultipleBean("DLGJFC", 2, 1, "跟进指数");
        sortDLGJFC_yy.setType_Grid(2);

        SortMultipleBean sortGroup_jllx = new SortMultipleBean(0, 1, 3, "记录类型");
        // Record type ids are 0 for all, 1 for income and -1 for expense, sent as record_type.
        SortMultipleBean sortOrder_jllx = new SortMultipleBean(0, 2, 1, "所有记录");
        sortOrder_jllx.setType_Grid(3);
        SortMultipleBean sortNoTi_jllx = new SortMultipleBean(1, 2, 1, "收入记录");
        sortNoTi_jllx.setType_Grid(3);
        SortMultipleBean sortYes_jllx = new SortMultipleBean(-1, 2, 1, "支出记录");
        sortYes_jllx.setType_Grid(3);

        SortMultipleBean sortGroup_sk = new SortMultipleBean(0, 1, 3, "时间");
        // Time options carry month offsets as strings: "" for the last six months, "0" for this
        // month, and "-1" to "-5" for earlier months. Each earlier month is labelled by
        // FunctionHelper.getYearMoth with the same offset, and the chosen string is sent as
        // point_date.
        SortMultipleBean sortOrder_sj = new SortMultipleBean("", 2, 1, "近六个月");
        sortOrder_sj.setType_Grid(4);
        SortMultipleBean sortNoTi_sj = new SortMultipleBean("0", 2, 1, "本月");
        sortNoTi_sj.setType_Grid(4);
        SortMultipleBean sortYes_sj = new SortMultipleBean("-1", 2, 1, FunctionHelper.getYearMoth(-1));
        sortYes_sj.setType_Grid(4);
        SortMultipleBean sortPrize_sj = new SortMultipleBean("-2", 2, 1, FunctionHelper.getYearMoth(-2));
        sortPrize_sj.setType_Grid(4);
        SortMultipleBean sortYes_sj2 = new SortMultipleBean("-3", 2, 1, FunctionHelper.getYearMoth(-3));
        sortYes_sj2.setType_Grid(4);
        SortMultipleBean sortPrize_sj2 = new SortMultipleBean("-4", 2, 1, FunctionHelper.getYearMoth(-4));
        sortPrize_sj2.setType_Grid(4);
        SortMultipleBean sortYes_sj3 = new SortMultipleBean("-5", 2, 1, FunctionHelper.getYearMoth(-5));
        sortYes_sj3.setType_Grid(4);

        // The order of these add calls sets the display order. The source options are added in a
        // different order from the one they were built in.
        sortMultipleList.add(sortGroup_jf);
        sortMultipleList.add(sortOrder_jf);
        sortMultipleList.add(sortNoTi_jf);
        sortMultipleList.add(sortYes_jf);
        sortMultipleList.add(sortPrize_jf);

        sortMultipleList.add(sortGroup_yy);
        sortMultipleList.add(sortOrder_yy);

        sortMultipleList.add(sortDLGDFC_yy);

        sortMultipleList.add(sortDLFXFC_yy);
        sortMultipleList.add(sortDLGJFC_yy);

        sortMultipleList.add(sortDLTJDLJF_yy);
        sortMultipleList.add(sortDLTJYSJF_yy);


        sortMultipleList.add(sortGroup_jllx);
        sortMultipleList.add(sortOrder_jllx);
        sortMultipleList.add(sortNoTi_jllx);
        sortMultipleList.add(sortYes_jllx);

        sortMultipleList.add(sortGroup_sk);
        sortMultipleList.add(sortOrder_sj);
        sortMultipleList.add(sortNoTi_sj);
        sortMultipleList.add(sortYes_sj);
        sortMultipleList.add(sortPrize_sj);
        sortMultipleList.add(sortYes_sj2);
        sortMultipleList.add(sortPrize_sj2);
        sortMultipleList.add(sortYes_sj3);

        sortQuickAdapter = new SortQuickAdapter(this, sortMultipleList);
        // The grid has three columns. Each row's width in columns comes from its own getSpanSize,
        // looked up by position in sortMultipleList.
        GridLayoutManager gridLayoutManagerh = new GridLayoutManager(this, 3);
        rv_sort.setLayoutManager(gridLayoutManagerh);
        sortQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return sortMultipleList.get(position).getSpanSize();
            }
        });

        rv_sort.setAdapter(sortQuickAdapter);
        // Locked closed means the user cannot swipe the drawer open; it opens only through
        // openDrawer in onClick.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });


        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);

        dataLv = (XListView) findViewById(R.id.data_xlv);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        // This listener replaces the one set on the same view earlier through this; both finish
        // the activity.
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.title_tv)).setText("积分明细");
        adapter = new PointInfoAdapter(this);
        // The adapter is told the view type before any data arrives, and changeSel updates it on
        // every tab switch.
        adapter.setType(type);
        dataLv.setAdapter(adapter);
        // Both pulls start enabled. Load-more is turned off once a page comes back empty and
        // turned on again by the next refresh.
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
                page++;

                getData();

            }
        });
        // The first load uses the type and jf_type from the intent. setSortCheckData then marks
        // those values in the drawer.
        getData();
        setSortCheckData();
    }


    /**
     * Ends whichever pull animation is running and stamps the refresh time. It is called from both
     * the success and the error handler.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }


    private void getData() {
        // The request is built inside onGo, so the filter fields, page and type are read when
        // goAuthorization runs that callback, not when getData is called.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                JSONObject param = new JSONObject();
                try {
                    param.put("busTypeCode", busTypeCode);
                    param.put("point_date", point_date);
                    param.put("record_type", record_type);
                    param.put("jf_type", jf_type);
                    param.put("pageindex", page);
                    param.put("pagesize", size);
                    param.put("type", type);//0 个人1团队
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The parameters travel as a UTF-8 JSON body. If a put ever threw, the body would
                // hold only the keys added before the failure.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), param.toString());
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getPointInfo(body)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<PointInfoBean>(XHThis, true, "加载数据中") {
                            @Override
                            public void onNext(PointInfoBean resultMap) {
                                super.onNext(resultMap);

                                // A refresh re-enables both pulls, undoing an earlier end-of-list,
                                // and rewrites the totals.
                                if (isReresh) {
                                    dataLv.setPullLoadEnable(true);
                                    dataLv.setPullRefreshEnable(true);
                                    if (resultMap != null) {


                                        if (type == 0) {
                                            tv_01.setText("个人总积分:" + resultMap.getIntegralBalancep());
                                            tv_02.setText("个人在途积分:" + resultMap.getZtIntegral());
                                            tv_03.setText("个人可用积分:" + resultMap.getAvailableIntegral());
                                            // The personal tab stays visible when any of the three
                                            // amounts is present and greater than zero. For
                                            // example, "0", "0", "15" keeps it shown, while "0",
                                            // "0", "0" hides it.
                                            if ((!StringUtil.isEmpty(resultMap.getIntegralBalancep()) && Long.parseLong(resultMap.getIntegralBalancep()) > 0)
                                                    || (!StringUtil.isEmpty(resultMap.getZtIntegral()) && Long.parseLong(resultMap.getZtIntegral()) > 0) ||
                                                    (!StringUtil.isEmpty(resultMap.getAvailableIntegral()) && Long.parseLong(resultMap.getAvailableIntegral()) > 0)) {
                                                tab1.setVisibility(View.VISIBLE);

                                            } else {
                                                tab1.setVisibility(View.GONE);
                                            }
                                            if (Constants.isTeamer()){
                                                tab2.setVisibility(View.VISIBLE);
                                            }else{
                                                tab2.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // Team totals are written without changing either
                                            // tab's visibility.
                                            tv_01.setText("团队总积分:" + resultMap.getIntegralBalancep());
                                            tv_02.setText("团队在途积分:" + resultMap.getZtIntegral());
                                            tv_03.setText("团队可用积分:" + resultMap.getAvailableIntegral());
                                        }

                                    } else {
                                        // A null result on refresh shows zero for all three
                                        // totals.
                                        if (type == 0) {
                                            tv_01.setText("个人总积分:0");
                                            tv_02.setText("个人在途积分:0");
                                            tv_03.setText("个人可用积分:0");
                                        } else {
                                            tv_01.setText("团队总积分:0");
                                            tv_02.setText("团队在途积分:0");
                                            tv_03.setText("团队可用积分:0");
                                        }
                                    }

                                } else {
                                    // For a load-more page, a null result or an empty details list
                                    // marks the end and disables load-more. A short but non-empty
                                    // page leaves load-more enabled, so one more empty page is
                                    // needed to reach this branch.
                                    if(resultMap ==null){
                                        dataLv.setPullLoadEnable(false);
                                    }else if(ListUtils.isEmpty(resultMap.getDetails())){
                                        dataLv.setPullLoadEnable(false);
                                    }

                                }
                                onLoad();
                                if (isReresh) {
                                    // A refresh rebuilds data from this page alone and shows the
                                    // empty tip when the page has no groups.
                                    data.clear();
                                    if (ListUtils.isEmpty(resultMap.getDetails())) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        data.addAll(resultMap.getDetails());
                                        rl_empty_tip.setVisibility(View.GONE);
                                    }

                                } else {
                                    // An empty load-more page leaves data unchanged. Otherwise its
                                    // groups are appended one by one.
                                    if (!ListUtils.isEmpty(resultMap.getDetails())) {
                                        // 同一月份的记录并入上一页最后一组
                                        for (PointDetailsBean pointDetailsBean : resultMap.getDetails()) {
                                            // Merges across a page boundary. If the last group
                                            // already shown has the same year_month as an incoming
                                            // group, the incoming items are appended to it rather
                                            // than starting a new group. For example, a month
                                            // split as 12 items on page 1 and 8 on page 2 ends up
                                            // as one group of 20. An empty data starts a new group.
                                            if (!data.isEmpty() && pointDetailsBean.getYear_month().equals(data.get(data.size() - 1).getYear_month())) {
                                                data.get(data.size() - 1).getItems().addAll(pointDetailsBean.getItems());
                                            } else {
                                                data.add(pointDetailsBean);
                                            }
                                        }

                                    }

                                }
                                // The same list instance is passed every time, and the notify call
                                // redraws it.
                                adapter.setData(data);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onLoad();
                                // On a failed load-more the page index is stepped back. For
                                // example, it goes from 3 to 2, so the next load-more asks for
                                // page 3 again.
                                if (!isReresh) {
                                    page--;
                                }
                                // A NullPointerException is handled as an empty result. On a
                                // refresh, the totals show zero, the adapter is cleared and the
                                // empty tip appears; on a load-more, paging stops. Other errors
                                // only end the pull animation and roll back the page.
                                if (e instanceof NullPointerException) {
                                    if (isReresh) {

                                        if (type == 0) {
                                            tv_01.setText("个人总积分:0");
                                            tv_02.setText("个人在途积分:0");
                                            tv_03.setText("个人可用积分:0");
                                        } else {
                                            tv_01.setText("团队总积分:0");
                                            tv_02.setText("团队在途积分:0");
                                            tv_03.setText("团队可用积分:0");
                                        }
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


    /**
     * Sets each option's check mark from the current filter fields. Numeric groups compare jf_type
     * and record_type with getId(), string groups compare busTypeCode and point_date with
     * getMyId(), and only options whose id equals the field are checked. With default filters the
     * four "all" options are ticked; with point_date "-2", only the option two months back is
     * ticked in the time group.
     */
    private void setSortCheckData() {
        if (sortQuickAdapter != null && !ListUtils.isEmpty(sortQuickAdapter.getData())) {
            for (SortMultipleBean s : sortQuickAdapter.getData()) {
                // Rows whose getItemType() is not 2 keep their check state untouched.
                if (s.getItemType() == 2) {
                    if (s.getType_Grid() == 1) {
                        if (jf_type==s.getId()) {
                            s.is_check = true;
                        } else {
                            s.is_check = false;
                        }

                    } else if (s.getType_Grid() == 2) {
                        if (busTypeCode.equals(s.getMyId())) {
                            s.is_check = true;
                        } else {
                            s.is_check = false;
                        }
                    } else if (s.getType_Grid() == 3) {
                        if (record_type==s.getId()) {
                            s.is_check = true;
                        } else {
                            s.is_check = false;
                        }
                    } else if (s.getType_Grid() == 4) {
                        if (point_date.equals(s.getMyId())) {
                            s.is_check = true;
                        } else {
                            s.is_check = false;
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
                // Before the drawer opens, check marks are resynced from the applied filters.
                // Ticks changed without pressing confirm are discarded.
                if (mDrawerLayout.isDrawerOpen(drawer_content)) {
                    mDrawerLayout.closeDrawers();
                } else {
                    setSortCheckData();
                    mDrawerLayout.openDrawer(drawer_content);
                }
                break;
            // Switching tabs keeps the current filters and reloads from page 1 for the new type.
            case R.id.tab1:
                type = 0;
                changeSel();
                break;
            case R.id.tab2:
                type = 1;
                changeSel();
                break;
        }

    }

    /**
     * Clears both tabs' highlight, then colours and bolds the selected tab and shows its
     * underline. It then passes the new type to the adapter and reloads as a refresh. A type other
     * than 0 or 1 only clears the highlight.
     */
    private void changeSel() {
        reSetSel();
        switch (type) {
            case 0:
                tab1_tv.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                tab1_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab1_tv.postInvalidate();
                tab1_view.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setType(type);
                }

                isReresh = true;
                page = 1;
                getData();
                break;
            case 1:
                tab2_tv.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                tab2_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tab2_tv.postInvalidate();
                tab2_view.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setType(type);
                }
                isReresh = true;
                page = 1;
                getData();
                break;
        }
    }

    /**
     * Returns both tabs to black, regular text and hides both underlines. INVISIBLE rather than
     * GONE keeps each underline's space, so the tab height does not change when selection moves.
     */
    private void reSetSel() {
        tab1_tv.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tab2_tv.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tab1_view.setVisibility(View.INVISIBLE);
        tab2_view.setVisibility(View.INVISIBLE);
        tab1_tv.setTypeface(Typeface.DEFAULT);
        tab2_tv.setTypeface(Typeface.DEFAULT);
        tab1_tv.postInvalidate();
        tab2_tv.postInvalidate();
    }
}
