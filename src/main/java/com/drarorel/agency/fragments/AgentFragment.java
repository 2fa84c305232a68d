/*
 * Shows the current agent's agents as an expandable list grouped by ym, with two tabs (currentPos
 * 0 and 1) that each keep their own search keyword and filter fields. onViewCreated wires the
 * views, builds the side-drawer filter items and starts on tab 1 with a first load. Clicks,
 * pull-to-refresh and load-more set page and isRefresh before calling getData, which either
 * rebuilds data_t or appends to it. The drawer's confirm handler copies its checked items into
 * check_status, level and the join_* fields, and setSortCheckData copies them back when it opens.
 */
package com.drarorel.agency.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseFragment;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.aty.AgentinfoAty;
import com.drarorel.agency.act.xhlm.aty.MyTeamAty;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.MyAgentAdapter;
import com.drarorel.agency.http.adapter.SortQuickAdapter;
import com.drarorel.agency.http.model.MyAgentBean;
import com.drarorel.agency.http.model.SortMultipleBean;
import com.drarorel.agency.utils.AuthUtils;
import com.drarorel.agency.utils.ScreenUtils;
import com.drarorel.agency.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentFragment extends BaseFragment {

    ImageView mTopRightIv;

    SwipeRefreshLayout swipeLayout;
    SideBar side_bar;
    /**
     * key is the search text for tab 0 and key_t for tab 1; switching tabs writes the matching one
     * back into et_search.
     */
    String key = "",key_t = "";
    RecyclerView dataLv;
    EditText et_search;
    TextView tv_search;
    /**
     * page is 1-based and grows by one per load-more; size is also the row count below which a
     * response counts as the last page.
     */
    int page = 1, size = 15; //每页加载数量
    View view_01, view_02;
    TextView tv_t_1, tv_t_2;
    View rl_01, rl_02;
    /**
     * 0 selects the first tab and sortMultipleList, 1 the second tab and sortMultipleList_t.
     */
    int currentPos;
    RelativeLayout rl_empty_tip;
    TextView tv_empty_tip;

    TextView right_tv;//筛选

    DrawerLayout mDrawerLayout;
    View drawer_content;

    RecyclerView rv_sort;//右侧筛选侧边栏
    TextView tv_ok, tv_reset;//确定 重置
    private MyAgentAdapter adapter;
    private int level;
    /**
     * True when the next response replaces data_t, false when it is appended by load-more.
     */
    private boolean isRefresh = true;

    //筛选的数据
    String join_st = "", join_ed = "", join_st_t = "", join_ed_t = "";
    /**
     * -1 means no status chosen; level uses 0 for no level, as the reset handler shows.
     */
    private int check_status = -1;


    //显示的数据
    List<MultiItemEntity> data_t = new ArrayList<>();

    List<SortMultipleBean> sortMultipleList = new ArrayList<>();//筛选页面数据
    /**
     * The second tab's drawer items: only the join-time header and date row, the same objects that
     * sortMultipleList holds.
     */
    List<SortMultipleBean> sortMultipleList_t = new ArrayList<>();//筛选页面数据
    SortQuickAdapter sortQuickAdapter;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agent, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Starting at 1 decides which filter list the drawer adapter is built with below and which
        // tab showTab highlights.
        currentPos=1;
        TextView titleTv = getView().findViewById(R.id.title_tv);
        titleTv.setText("我的代理");

        mTopRightIv = getView().findViewById(R.id.right_iv);

        mTopRightIv.setVisibility(View.GONE);

        mTopRightIv.setImageResource(R.drawable.ic_patient_add);
        mTopRightIv.setOnClickListener(onClick);
        side_bar = getView().findViewById(R.id.side_bar);

        dataLv = getView().findViewById(R.id.data_xlv);
        et_search = getView().findViewById(R.id.et_search);
        tv_search = getView().findViewById(R.id.tv_search);
        rl_empty_tip = getView().findViewById(R.id.rl_empty_tip);
        tv_empty_tip = getView().findViewById(R.id.tv_empty_tip);
        tv_search.setOnClickListener(onClick);

        rl_01 = getView().findViewById(R.id.rl_01);
        rl_01.setOnClickListener(onClick);

        rl_02 = getView().findViewById(R.id.rl_02);
        rl_02.setOnClickListener(onClick);


        view_01 = getView().findViewById(R.id.view_01);
        view_02 = getView().findViewById(R.id.view_02);
        tv_t_1 = getView().findViewById(R.id.tv_t_1);
        tv_t_2 = getView().findViewById(R.id.tv_t_2);
        right_tv = getView().findViewById(R.id.right_tv);
        right_tv.setText("筛选");
        right_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.iv_sort), null, null, null);

        // The drawer opens only from this view's click handler, and setDrawerLockMode below stops
        // it being swiped open.
        right_tv.setVisibility(View.GONE);

        right_tv.setOnClickListener(onClick);
        rv_sort = getView().findViewById(R.id.rv_sort);
        mDrawerLayout = getView().findViewById(R.id.drawer_layout);
        drawer_content = getView().findViewById(R.id.drawer_content);
        // Clickable so taps inside the drawer are consumed there instead of passing to the list
        // beneath it.
        drawer_content.setClickable(true);
        //设置侧边栏宽度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(getActivity()) * 5 / 7,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The width set above is 5/7 of the screen: a 1080-pixel screen gives 1080 * 5 / 7 = 771
        // pixels, with integer division.
        layoutParams.weight = 1;
        rv_sort.setLayoutParams(layoutParams);

        tv_ok = getView().findViewById(R.id.tv_ok);
        // Reads the drawer's current selections into the filter fields: item type 2 rows are
        // choices (grid 1 for status, grid 2 for level) and type 3 is the date row, whose
        // placeholder labels map to an empty string. It then reloads from page 1 and closes the
        // drawer.
        tv_ok.setOnClickListener(v -> {
            if (sortQuickAdapter != null) {
                if (!ListUtils.isEmpty(sortQuickAdapter.getData())) {
                    boolean check_status_isEmpty = true;
                    boolean level_isEmpty = true;
                    for (SortMultipleBean sortMultipleBean : sortQuickAdapter.getData()) {
                        if (sortMultipleBean.getItemType() == 2) {
                            if (sortMultipleBean.getType_Grid() == 1) {
                                // If several options in one group are checked, the last one in
                                // list order wins.
                                if (sortMultipleBean.is_check) {
                                    check_status_isEmpty = false;
                                    check_status = sortMultipleBean.getId();
                                }
                            } else if (sortMultipleBean.getType_Grid() == 2) {
                                if (sortMultipleBean.is_check) {
                                    level_isEmpty = false;
                                    level = sortMultipleBean.getId();
                                }
                            }
                        }
                        else if (sortMultipleBean.getItemType() == 3) {

                            // Dates go into the fields of the tab that is showing, so each tab
                            // keeps its own range.
                            if (currentPos==0){
                                if (sortMultipleBean.getStartStr().equals("开始时间")) {
                                    join_st = "";
                                } else {
                                    join_st = sortMultipleBean.getStartStr();
                                }
                                if (sortMultipleBean.getEndStr().equals("结束时间")) {
                                    join_ed = "";
                                } else {
                                    join_ed = sortMultipleBean.getEndStr();
                                }
                            }else {
                                if (sortMultipleBean.getStartStr().equals("开始时间")) {
                                    join_st_t = "";
                                } else {
                                    join_st_t = sortMultipleBean.getStartStr();
                                }
                                if (sortMultipleBean.getEndStr().equals("结束时间")) {
                                    join_ed_t = "";
                                } else {
                                    join_ed_t = sortMultipleBean.getEndStr();
                                }
                            }

                        }
                    }
                    // Status and level fall back to their no-selection values only on tab 0; tab
                    // 1's list has no such rows.
                    if (currentPos==0){
                        if (check_status_isEmpty) {
                            check_status = -1;
                        }
                        if (level_isEmpty) {
                            level = 0;
                        }
                    }

                }
            }
            page = 1;
            isRefresh = true;
            getData();

            mDrawerLayout.closeDrawers();
        });
        tv_reset = getView().findViewById(R.id.tv_reset);
        // Clears only the showing tab's filters, unchecks every drawer item and reloads from page
        // 1; unlike confirm, it leaves the drawer open.
        tv_reset.setOnClickListener(v -> {
            if (currentPos==0){
                join_st = "";
                join_ed = "";
                check_status = -1;
                level = 0;
            }else {

                join_ed_t = "";
                join_st_t = "";
            }
            page = 1;
            isRefresh = true;

            if (sortQuickAdapter != null) {
                sortQuickAdapter.setAllUnCheck();
            }
            getData();
        });

        //筛选页面数据
        SortMultipleBean Item_1 = new SortMultipleBean(0, 1, 3, "审核状态");
        SortMultipleBean Item_1_1 = new SortMultipleBean(0, 2, 1, "审核中");
        Item_1_1.setType_Grid(1);
        SortMultipleBean Item_1_2 = new SortMultipleBean(1, 2, 1, "审核通过");
        Item_1_2.setType_Grid(1);
        SortMultipleBean Item_1_3 = new SortMultipleBean(2, 2, 1, "审核未通过");
        Item_1_3.setType_Grid(1);
        SortMultipleBean Item_2 = new SortMultipleBean(0, 1, 3, "医生层次");
        SortMultipleBean Item_2_1 = new SortMultipleBean(1, 2, 1, "LV.1");
        Item_2_1.setType_Grid(2);
        SortMultipleBean Item_2_2 = new SortMultipleBean(2, 2, 1, "LV.2");
        Item_2_2.setType_Grid(2);
        SortMultipleBean Item_2_3 = new SortMultipleBean(3, 2, 1, "LV.3");
        Item_2_3.setType_Grid(2);


        SortMultipleBean Item_3 = new SortMultipleBean(0, 1, 3, "加入时间");
        SortMultipleBean Item_3_1 = new SortMultipleBean(0, 3, 3, "");


        sortMultipleList.add(Item_1);
        sortMultipleList.add(Item_1_1);
        sortMultipleList.add(Item_1_2);
        sortMultipleList.add(Item_1_3);
        sortMultipleList.add(Item_2);
        sortMultipleList.add(Item_2_1);
        sortMultipleList.add(Item_2_2);
        sortMultipleList.add(Item_2_3);
        sortMultipleList.add(Item_3);
        sortMultipleList.add(Item_3_1);

        // Item_3 and Item_3_1 go into both lists as the same objects, so dates set in one tab's
        // drawer are in the other list too until setSortCheckData rewrites them on the next open.
        sortMultipleList_t.add(Item_3);
        sortMultipleList_t.add(Item_3_1);



        // currentPos is 1 here, so the drawer starts with sortMultipleList_t; the tab handlers
        // swap the data later.
        if (currentPos==0){
            //筛选 adapter
            sortQuickAdapter = new SortQuickAdapter(getActivity(), sortMultipleList);
        }else {
            sortQuickAdapter = new SortQuickAdapter(getActivity(), sortMultipleList_t);
        }


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_sort.setLayoutManager(gridLayoutManager);
        sortQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Must index the list the adapter currently holds, or positions would read the
                // wrong list; the tab handlers change currentPos and the adapter data together to
                // keep them in step.
                if (currentPos==0) {
                    return sortMultipleList.get(position).getSpanSize();
                }else {
                    return sortMultipleList_t.get(position).getSpanSize();
                }
            }
        });
        rv_sort.setAdapter(sortQuickAdapter);

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        swipeLayout = getView().findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorAccent));
        swipeLayout.setOnRefreshListener(this::onMyRefresh);
        // Spinner for the first load; onNext or onError turns it off because isRefresh starts
        // true.
        swipeLayout.setRefreshing(true);
        adapter = new MyAgentAdapter(getActivity());
        adapter.setType(currentPos);//设置是我的  还是团队
        dataLv.setAdapter(adapter);
        dataLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more calls onLoadMore, which appends the next page rather than replacing the list.
        adapter.setOnLoadMoreListener(this::onLoadMore, dataLv);

        // Team leaders open MyTeamAty, other agents open AgentinfoAty; the + "" turns ids and
        // names into strings, with a null becoming "null".
        adapter.setSubClickLiseter(pBean -> {
            if (pBean.isTeamLeader()) {
                startActivity(new Intent(mContext, MyTeamAty.class).putExtra("showSex", false).putExtra("name", pBean.getAgentName() + "").putExtra("agid", pBean.getAgentId() + ""));
            } else {
                startActivity(new Intent(mContext, AgentinfoAty.class).putExtra("showYj", "true").putExtra("id", pBean.getAgentId() + "").putExtra("name", pBean.getAgentName() + ""));
            }
        });

        // page is already 1 and isRefresh still holds its initial true, so this first load
        // replaces data_t.
        showTab();
        page = 1;
        getData();
    }


    /**
     * Every click first goes through AuthUtils.checkAuthState with AUTH_TIP, and the action itself
     * runs in the goNext callback.
     */
    View.OnClickListener onClick = v -> {
        int id = v.getId();

        AuthUtils.checkAuthState(getActivity(), Constants.AUTH_TIP, new AuthUtils.GoNext() {
            @Override
            public void goNext() {

                if (id==R.id.rl_01){
                    page = 1;
                    isRefresh = true;
                    currentPos = 0;

                    adapter.setType(currentPos);//设置是我的  还是团队
                    // Puts back the keyword saved for tab 0, so text typed in the other tab does
                    // not carry over.
                    et_search.setText(key);
                    showTab();
                    //筛选页面数据
                    sortQuickAdapter.setNewData(sortMultipleList);
                    getData();
                }
                else if (id==R.id.rl_02){
                    page = 1;
                    isRefresh = true;
                    currentPos = 1;

                    adapter.setType(currentPos);//设置是我的  还是团队
                    et_search.setText(key_t);
                    showTab();
                    //筛选页面数据
                    sortQuickAdapter.setNewData(sortMultipleList_t);
                    getData();
                }
                else if (id==R.id.right_tv){
                    // Rewrites check marks and dates from the saved fields before opening, so
                    // changes not confirmed last time are dropped.
                    setSortCheckData();
                    mDrawerLayout.openDrawer(drawer_content);
                }
                else if (id==R.id.tv_search){
                    // The typed text becomes the tab's keyword only here or on pull-to-refresh;
                    // typing alone does not change what getData sends.
                    if (currentPos==0){
                        key=et_search.getText().toString();
                    }else {
                        key_t=et_search.getText().toString();
                    }
                    isRefresh = true;
                    page = 1;
                    getData();
                }

            }
        });

    };

    /**
     * 设置item状态
     * 0:我的
     * 1：团队
     */
    private void showTab() {
        // Highlights the selected tab's title and shows only its underline view.
        if (currentPos == 0) {
            tv_t_1.setTextColor(ContextCompat.getColor(mContext, R.color.blue_36f));
            tv_t_2.setTextColor(ContextCompat.getColor(mContext, R.color.black_33));
            view_01.setVisibility(View.VISIBLE);
            view_02.setVisibility(View.GONE);
        }
        else {
            tv_t_2.setTextColor(ContextCompat.getColor(mContext, R.color.blue_36f));
            tv_t_1.setTextColor(ContextCompat.getColor(mContext, R.color.black_33));
            view_01.setVisibility(View.GONE);
            view_02.setVisibility(View.VISIBLE);
        }
    }




    /**
     * Saves the typed keyword for the showing tab, turns load-more off so it cannot run during the
     * refresh, and reloads page 1; onNext and onError on a refresh turn it back on.
     */
    public void onMyRefresh() {
        isRefresh = true;
        page = 1;
        adapter.setEnableLoadMore(false);
        if (currentPos == 0) {
            key = et_search.getText().toString();
        }else {
            key_t = et_search.getText().toString();
        }
        getData();
    }

    /**
     * Asks for the next page and appends it; onError steps page back so a retry asks for the same
     * page again.
     */
    public void onLoadMore() {
        isRefresh = false;
        page++;
        getData();
    }

    //将已经筛选的条件，在筛选框内置为已确定的状态
    private void setSortCheckData() {
        // On tab 0, checks only the status and level options whose id equals check_status and
        // level, so -1 and 0 leave every option unchecked. The date row shows the saved dates or
        // the placeholder labels that the confirm handler maps back to an empty string. On tab 1
        // only the date row changes.
        if (sortQuickAdapter != null) {
            if (!ListUtils.isEmpty(sortQuickAdapter.getData())) {

                for (SortMultipleBean datum : sortQuickAdapter.getData()) {

                    if (datum.getItemType()==2){
                        if (datum.getType_Grid()==1){
                            if (currentPos==0) {
                                if (check_status==datum.getId()){
                                    datum.is_check=true;
                                }else {
                                    datum.is_check=false;
                                }
                            }
                        }else if (datum.getType_Grid()==2){
                            if (currentPos==0) {
                                if (level==datum.getId()){
                                    datum.is_check=true;
                                }else {
                                    datum.is_check=false;
                                }
                            }
                        }
                    }else if (datum.getItemType()==3){
                        if (currentPos==0) {
                            if (TextUtils.isEmpty(join_st)) {
                                datum.setStartStr("开始时间");
                            }else {
                                datum.setStartStr(join_st);
                            }
                            if (TextUtils.isEmpty(join_ed)) {
                                datum.setEndStr("结束时间");
                            }else {
                                datum.setEndStr(join_ed);
                            }
                        }else {
                            if (TextUtils.isEmpty(join_st_t)) {
                                datum.setStartStr("开始时间");
                            }else {
                                datum.setStartStr(join_st_t);
                            }
                            if (TextUtils.isEmpty(join_ed_t)) {
                                datum.setEndStr("结束时间");
                            }else {
                                datum.setEndStr(join_ed_t);
                            }
                        }
                    }
                }

            }
            sortQuickAdapter.notifyDataSetChanged();
        }

    }

    private void getData() {
        // The request runs inside BaseHttpUtils.goAuthorization and its subscription is registered
        // through addSubscribe; it carries the current user id, the showing tab's keyword,
        // pageIndex and pageSize.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {

            @Override
            public Object onGo() {
                Map<String, Object> params;
                params = new HashMap<>();
                params.put("agentId", BWApplication.getCurrentUserId());

                //关键字搜索
                params.put("keys", currentPos == 0 ? key : key_t);

                params.put("pageIndex", page);
                params.put("pageSize", size);
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getMyAgents(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<List<MyAgentBean>>(getActivity(), true, "加载中...") {
                            @Override
                            public void onNext(List<MyAgentBean> integerViewObjectBasePageResVo) {
                                super.onNext(integerViewObjectBasePageResVo);
                                // A refresh response replaces everything, so old rows go before
                                // the new groups are merged in.
                                if (isRefresh) {
                                    data_t.clear();
                                    adapter.setEnableLoadMore(true);
                                    swipeLayout.setRefreshing(false);
                                }
                                // Counts child rows, not groups, and shadows the page-size field,
                                // which the end-of-list check below reaches as
                                // AgentFragment.this.size.
                                int size = 0;
                                if (!ListUtils.isEmpty(integerViewObjectBasePageResVo)) {//有数据
                                    List<MultiItemEntity> data_temp = new ArrayList<>();

                                    for (MyAgentBean agentBean : integerViewObjectBasePageResVo) {
                                        // A group with no items adds nothing and does not count
                                        // toward the row total.
                                        if (!ListUtils.isEmpty(agentBean.getItems())) {
                                            size += agentBean.getItems().size();
                                            //对新数据年月相同的合并
                                            if (!ListUtils.isEmpty(data_t)) {
                                                List<String> ymList = new ArrayList<>();

                                                for (MultiItemEntity item : data_t) {
                                                    if (item instanceof MyAgentBean) {
                                                        MyAgentBean data_agent = (MyAgentBean) item;
                                                        if (data_agent.getYm().equals(agentBean.getYm())) {
                                                            if (!TextUtils.isEmpty(data_agent.getYm()) && !TextUtils.isEmpty(agentBean.getYm())) {
                                                                ymList.add(agentBean.getYm());
                                                                //有相同的只添加子项
                                                                data_temp.addAll(agentBean.getItems());
                                                            }
                                                        }
                                                    }
                                                }
                                                //无相同的直接添加
                                                if (!ymList.contains(agentBean.getYm())) {
                                                    agentBean.setSubItems(agentBean.getItems());
                                                    data_temp.add(agentBean);
                                                }
                                            } else {
                                                //加第一条
                                                agentBean.setSubItems(agentBean.getItems());
                                                data_temp.add(agentBean);
                                            }
                                        }
                                    }

                                    data_t.addAll(data_temp);

                                    rl_empty_tip.setVisibility(View.GONE);

                                } else {//没有数据
                                    // An empty load-more page keeps the existing rows; only a
                                    // refresh clears them and shows the empty tip.
                                    if (isRefresh) {
                                        data_t.clear();
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    }
                                }
                                adapter.setNewData(data_t);
                                //展开
                                adapter.expandAll();
                                // Example: a page whose groups hold 8 and 5 rows gives 13 < 15, so
                                // load-more ends; 15 or more rows allow another page. loadMoreEnd
                                // gets isRefresh as its argument.
                                if (size < AgentFragment.this.size) {
                                    adapter.loadMoreEnd(isRefresh);
                                } else {
                                    adapter.loadMoreComplete();
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On a failed refresh data_t has not been cleared, so the previous
                                // rows are shown again along with the empty tip; a failed
                                // load-more undoes the page increment and marks the footer as
                                // failed.
                                if (isRefresh) {
                                    rl_empty_tip.setVisibility(View.VISIBLE);
                                    adapter.setNewData(data_t);
                                    //展开
                                    adapter.expandAll();
                                    adapter.setEnableLoadMore(true);
                                    swipeLayout.setRefreshing(false);
                                } else {
                                    page--;
                                    adapter.loadMoreFail();
                                }
                            }
                        }));
                return null;
            }
        }, getActivity());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
