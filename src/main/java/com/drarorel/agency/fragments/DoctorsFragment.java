/*
 * Shows the signed-in user's doctors in two tabs, with currentPos picking the tab (0 or 1), and
 * each tab keeping its own search key, join-date range and result list. Tab 0 also filters by
 * review status and level. The filter drawer's grid adapter swaps between the two filter lists,
 * and setSortCheckData copies the active tab's fields into it before it opens. Tapping tv_ok
 * copies the selections back. Every change resets paging and calls getData, which sends the active
 * tab's parameters to one of two endpoints. The month-grouped response is then merged into data or
 * data_t, and that list is handed to the DoctorsAdapter.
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

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drarorel.agency.BaseFragment;
import com.drarorel.agency.R;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.DocotorDetailActivity;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.adapter.DoctorsAdapter;
import com.drarorel.agency.http.adapter.SortQuickAdapter;
import com.drarorel.agency.http.model.DoctorNewBean;
import com.drarorel.agency.http.model.SortMultipleBean;
import com.drarorel.agency.utils.AuthUtils;
import com.drarorel.agency.utils.ScreenUtils;
import com.drarorel.agency.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorsFragment extends BaseFragment{

    SideBar side_bar;
    RecyclerView dataLv;
    EditText et_search;
    TextView tv_search;
    RelativeLayout rl_empty_tip;
    TextView tv_ok;
    TextView tv_reset;
    DoctorsAdapter adapter;
    ImageView     mTopRightIv;

    /**
     * Search text used by tab 0; key_t is tab 1's. Each is captured only when a search or
     * pull-to-refresh runs, and written back into et_search when the tab is switched.
     */
    String key = "";
    String key_t = "";
    /**
     * Page number sent to the server, starting at 1. onLoadMore advances it, and every filter,
     * search, tab or refresh action resets it to 1. size is the page size, and it is also the
     * threshold for deciding whether more pages exist.
     */
    int page = 1;
    int size = 15;
    /**
     * Join-date range for tab 0; the _t pair belongs to tab 1. An empty string means the drawer's
     * date row still showed its placeholder text.
     */
    String join_st = "";
    String join_ed = "";
    String join_st_t = "";
    String join_ed_t = "";
    /**
     * Review-status filter for tab 0, holding the getId() of the checked status item or -1 when
     * none is checked. level works the same way but falls back to 0.
     */
    int check_status = -1;
    /**
     * True when the next response replaces the list (page 1). False when it is appended (load
     * more). Both onNext and onError branch on it.
     */
    boolean isRefresh = true;
    /**
     * Rows shown for tab 0: DoctorNewBean month headers with their items as sub-items, plus loose
     * items appended to groups already present. data_t is the same for tab 1.
     */
    List<MultiItemEntity> data = new ArrayList<>();
    List<MultiItemEntity> data_t = new ArrayList<>();
    /**
     * Active tab: 0 for rl_01 and 1 for rl_02. Almost every method branches on it.
     */
    int currentPos;
    int level;

    RelativeLayout rl_empty_none;
    TextView tv_empty_tip;
    View rl_01;
    View rl_02;
    View view_01;
    View view_02;
    TextView tv_t_1;
    TextView tv_t_2;

    TextView right_tv;
    RecyclerView rv_sort;
    DrawerLayout mDrawerLayout;
    View drawer_content;
    SwipeRefreshLayout swipeLayout;

    SortQuickAdapter sortQuickAdapter;
    /**
     * Drawer rows for tab 0: status header and three status items, level header and three level
     * items, then the join-time header and the date-range row. sortMultipleList_t holds only those
     * last two objects, which are the same instances, so both tabs edit one shared date row.
     */
    List<SortMultipleBean> sortMultipleList = new ArrayList<>();
    List<SortMultipleBean> sortMultipleList_t = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_mid,container,false);
    }

    /**
     * Highlights the active tab's title in blue and shows only its underline view. The other title
     * turns dark and its underline is hidden.
     */
    private void showTab(){
        if (currentPos == 0){
            tv_t_1.setTextColor(ContextCompat.getColor(mContext,R.color.blue_36f));
            tv_t_2.setTextColor(ContextCompat.getColor(mContext,R.color.black_33));
            view_01.setVisibility(View.VISIBLE);
            view_02.setVisibility(View.GONE);
        }else {
            tv_t_2.setTextColor(ContextCompat.getColor(mContext,R.color.blue_36f));
            tv_t_1.setTextColor(ContextCompat.getColor(mContext,R.color.black_33));
            view_01.setVisibility(View.GONE);
            view_02.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Always starts on tab 0, because nothing is restored from savedInstanceState.
        currentPos = 0;
        TextView title_tv = getView().findViewById(R.id.title_tv);
        title_tv.setText("我的医生");

        mTopRightIv = getView().findViewById(R.id.right_iv);
        // The add icon is set up and wired to onClick but stays hidden, so its click branch is
        // never reached from this screen.
        mTopRightIv.setVisibility(View.GONE);
        mTopRightIv.setImageResource(R.drawable.ic_patient_add);
        mTopRightIv.setOnClickListener(onClick);

        side_bar = getView().findViewById(R.id.side_bar);
        dataLv = getView().findViewById(R.id.data_xlv);
        et_search = getView().findViewById(R.id.et_search);
        tv_search = getView().findViewById(R.id.tv_search);
        rl_empty_tip = getView().findViewById(R.id.rl_empty_tip);
        rl_empty_none = getView().findViewById(R.id.rl_empty_none);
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
        right_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext,R.drawable.iv_sort),null,null,null);

        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(onClick);
        rv_sort = getView().findViewById(R.id.rv_sort);
        mDrawerLayout = getView().findViewById(R.id.drawer_layout);
        drawer_content = getView().findViewById(R.id.drawer_content);
        //抽屉内容拦截点击，不穿透到下层
        drawer_content.setClickable(true);
        // Sizes the drawer grid to 5/7 of the screen width. For example, a 1080 px wide screen
        // gives 1080*5/7 = 771 px after integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity())*5/7, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        rv_sort.setLayoutParams(params);
        tv_ok = getView().findViewById(R.id.tv_ok);
        // Reads the drawer selections back into the active tab's fields. Type-2 grid items set
        // check_status (grid 1) or level (grid 2) from their id. The type-3 date row sets the date
        // pair, mapping placeholder text to "".
        tv_ok.setOnClickListener(view12 -> {
            if(sortQuickAdapter != null && !ListUtils.isEmpty(sortQuickAdapter.getData())) {
                // These flags stay 1 unless a checked item of that group is seen. Afterwards a 1
                // clears the filter, so unchecking every status returns check_status to -1 rather
                // than keeping the previous id.
                int check_status_p = 1;
                int level_tmp = 1;
                for (SortMultipleBean bean : sortQuickAdapter.getData()) {
                    if (bean.getItemType() == 2){
                        if (bean.getType_Grid() == 1) {
                            if (bean.is_check){
                                check_status_p = 0;
                                check_status = bean.getId();
                            }
                        } else if (bean.getType_Grid() == 2) {
                            if (bean.is_check){
                                level_tmp = 0;
                                level = bean.getId();
                            }
                        }
                    } else if (bean.getItemType() == 3) {
                        // The date row object is shared between both filter lists, so currentPos
                        // decides which tab's date pair receives its values.
                        if (currentPos == 0) {
                            if (bean.getStartStr().equals("开始时间")) {
                                join_st = "";
                            } else {
                                join_st = bean.getStartStr();
                            }
                            if (bean.getEndStr().equals("结束时间")) {
                                join_ed = "";
                            } else {
                                join_ed = bean.getEndStr();
                            }
                        } else {
                            if (bean.getStartStr().equals("开始时间")) {
                                join_st_t = "";
                            } else {
                                join_st_t = bean.getStartStr();
                            }
                            if (bean.getEndStr().equals("结束时间")) {
                                join_ed_t = "";
                            } else {
                                join_ed_t = bean.getEndStr();
                            }
                        }
                    }
                }
                // The clearing runs only on tab 0, because tab 1's list has no status or level
                // items and both flags stay 1 there.
                if (currentPos == 0){
                    if (check_status_p == 1){
                        check_status = -1;
                    }
                    if (level_tmp == 1){
                        level = 0;
                    }
                }
            }
            // Any applied filter restarts from page 1 with a full replace, and then closes the
            // drawer.
            page = 1;
            isRefresh = true;
            getData();
            mDrawerLayout.closeDrawers();
        });
        tv_reset = getView().findViewById(R.id.tv_reset);
        // Clears only the active tab's filters and unchecks every drawer item, then reloads page
        // 1. The drawer stays open, so the user sees the cleared grid.
        tv_reset.setOnClickListener(v -> {
            if (currentPos == 0) {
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
            if (sortQuickAdapter != null){
                sortQuickAdapter.setAllUnCheck();
            }
            getData();
        });

        // The sort rows are built once per view. tv_ok and setSortCheckData pick them out by
        // getItemType() (2 for selectable grid cells, 3 for the date row) and getType_Grid() (1
        // for status, 2 for level).
        SortMultipleBean typeSortMultipleBean_1 = new SortMultipleBean(0, 1, 3, "审核状态");

        SortMultipleBean typeSortMultipleBean_2 = new SortMultipleBean(0, 2, 1, "审核中");
        typeSortMultipleBean_2.setType_Grid(1);
        SortMultipleBean typeSortMultipleBean_3 = new SortMultipleBean(1, 2, 1, "审核通过");
        typeSortMultipleBean_3.setType_Grid(1);
        SortMultipleBean typeSortMultipleBean_4 = new SortMultipleBean(2, 2, 1, "审核未通过");
        typeSortMultipleBean_4.setType_Grid(1);

        SortMultipleBean typeSortMultipleBean_5 = new SortMultipleBean(0, 1, 3, "医生层次");

        SortMultipleBean typeSortMultipleBean_6 = new SortMultipleBean(1, 2, 1, "LV.1");
        typeSortMultipleBean_6.setType_Grid(2);
        SortMultipleBean typeSortMultipleBean_7 = new SortMultipleBean(2, 2, 1, "LV.2");
        typeSortMultipleBean_7.setType_Grid(2);
        SortMultipleBean typeSortMultipleBean_8 = new SortMultipleBean(3, 2, 1, "LV.3");
        typeSortMultipleBean_8.setType_Grid(2);

        SortMultipleBean time = new SortMultipleBean(0, 1, 3, "加入时间");

        SortMultipleBean time_1 = new SortMultipleBean(0, 3, 3, "");

        sortMultipleList.add(typeSortMultipleBean_1);
        sortMultipleList.add(typeSortMultipleBean_2);
        sortMultipleList.add(typeSortMultipleBean_3);
        sortMultipleList.add(typeSortMultipleBean_4);
        sortMultipleList.add(typeSortMultipleBean_5);
        sortMultipleList.add(typeSortMultipleBean_6);
        sortMultipleList.add(typeSortMultipleBean_7);
        sortMultipleList.add(typeSortMultipleBean_8);
        sortMultipleList.add(time);
        sortMultipleList.add(time_1);

        sortMultipleList_t.add(time);
        sortMultipleList_t.add(time_1);

        sortQuickAdapter = new SortQuickAdapter(getActivity(), sortMultipleList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_sort.setLayoutManager(gridLayoutManager);
        // The span lookup reads from the list that matches currentPos. That list must be the one
        // last passed to setNewData in onClick, or positions would index the wrong rows.
        sortQuickAdapter.setSpanSizeLookup((gridLayoutManager1, position) -> {
            if (currentPos == 0) {
                return sortMultipleList.get(position).getSpanSize();
            }else {
                return sortMultipleList_t.get(position).getSpanSize();
            }
        });
        rv_sort.setAdapter(sortQuickAdapter);

        // Locking the drawer closed turns off the edge swipe, so it opens only through right_tv,
        // which runs setSortCheckData first.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        swipeLayout = getView().findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorAccent));
        swipeLayout.setOnRefreshListener(this::onMyRefresh);
        // Shows the spinner for the first load. onNext or onError turns it off, because isRefresh
        // starts true.
        swipeLayout.setRefreshing(true);

        adapter = new DoctorsAdapter(getActivity());
        adapter.setType(currentPos);
        dataLv.setAdapter(adapter);
        dataLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load-more is driven by the adapter when dataLv scrolls to the footer. It calls
        // onLoadMore, which requests page + 1.
        adapter.setOnLoadMoreListener(this::onLoadMore, dataLv);
        // Tapping a doctor row opens its detail screen, passing the name and id as extras.
        adapter.setSubClickLiseter(doctor -> {
            Intent intent = new Intent(getActivity(), DocotorDetailActivity.class);
            intent.putExtra("name",doctor.getDrname());
            intent.putExtra("doctorId",doctor.getDrid());
            startActivity(intent);
        });
        // Paints tab 0 as selected and loads page 1. getData reads every filter field at the time
        // of the call.
        showTab();
        page = 1;
        getData();
    }

    /**
     * Pull-to-refresh takes the current search box text as the active tab's key, so typed but
     * unsearched text is applied here too. Load-more is disabled until the page-1 response or its
     * error turns it back on, so a scroll cannot request page 2 in the middle of the refresh.
     */
    public void onMyRefresh(){
        isRefresh = true;
        page = 1;
        adapter.setEnableLoadMore(false);
        if (currentPos==0){
            key = et_search.getText().toString();
        }else {
            key_t = et_search.getText().toString();
        }
        getData();
    }

    /**
     * Advances the page before requesting it. A failed load-more steps it back in onError, so the
     * next attempt asks for the same page again.
     */
    public void onLoadMore(){
        isRefresh = false;
        page++;
        getData();
    }

    /**
     * The clicked view's id is read up front, and the action runs only inside goNext, after
     * AuthUtils.checkAuthState lets the user through.
     */
    View.OnClickListener onClick = v -> {
        int i = v.getId();
        AuthUtils.checkAuthState(getActivity(), Constants.AUTH_TIP, new AuthUtils.GoNext() {
            @Override
            public void goNext() {
                if (i == R.id.rl_01) {
                    page = 1;
                    isRefresh = true;
                    // Switching tabs restores that tab's saved search text into the shared search
                    // box and swaps the drawer rows to that tab's list. It then reloads page 1 for
                    // that tab.
                    currentPos = 0;
                    adapter.setType(currentPos);
                    et_search.setText(key);
                    showTab();
                    sortQuickAdapter.setNewData(sortMultipleList);
                    getData();
                } else if (i == R.id.rl_02) {
                    page = 1;
                    isRefresh = true;
                    currentPos = 1;
                    adapter.setType(currentPos);
                    et_search.setText(key_t);
                    showTab();
                    sortQuickAdapter.setNewData(sortMultipleList_t);
                    getData();
                } else if (i == R.id.tv_search) {
                    if (currentPos == 0) {
                        key = et_search.getText().toString();
                    } else {
                        key_t = et_search.getText().toString();
                    }
                    isRefresh = true;
                    page = 1;
                    getData();
                } else if (i == R.id.right_tv) {
                    // The grid is synced from the committed fields before opening, so any
                    // selections left unapplied at the last close are discarded.
                    setSortCheckData();
                    mDrawerLayout.openDrawer(drawer_content);
                }
            }
        });
    };

    /**
     * The reverse of tv_ok. A status or level item is checked exactly when its id equals
     * check_status or level. For example, with level 2, only the item whose id is 2 is checked.
     * Those checks are updated on tab 0 only. The date row shows the active tab's dates, or the
     * placeholder text when a date is empty.
     */
    private void setSortCheckData() {
        if (sortQuickAdapter != null) {
            if (!ListUtils.isEmpty(sortQuickAdapter.getData())) {
                for (SortMultipleBean bean : sortQuickAdapter.getData()) {
                    if (bean.getItemType() == 2) {
                        if (bean.getType_Grid() == 1) {
                            if (currentPos == 0) {
                                bean.is_check = check_status == bean.getId();
                            }
                        } else if (bean.getType_Grid() == 2) {
                            if (currentPos == 0) {
                                bean.is_check = level == bean.getId();
                            }
                        }
                    } else if (bean.getItemType() == 3) {
                        if (currentPos == 0) {
                            if (TextUtils.isEmpty(join_st)) {
                                bean.setStartStr("开始时间");
                            } else {
                                bean.setStartStr(join_st);
                            }
                            if (TextUtils.isEmpty(join_ed)) {
                                bean.setEndStr("结束时间");
                            } else {
                                bean.setEndStr(join_ed);
                            }
                        } else {
                            if (TextUtils.isEmpty(join_st_t)) {
                                bean.setStartStr("开始时间");
                            } else {
                                bean.setStartStr(join_st_t);
                            }
                            if (TextUtils.isEmpty(join_ed_t)) {
                                bean.setEndStr("结束时间");
                            } else {
                                bean.setEndStr(join_ed_t);
                            }
                        }
                    }
                }
            }
            // A full refresh is needed because is_check and the date strings were changed directly
            // on the adapter's items.
            sortQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the request inside BaseHttpUtils.goAuthorization. Tab 0 calls getMyDocterNew with
     * both dates, key, check_status, level, page, size and isYj=false. Tab 1 calls
     * getMyFollowDoctor with only the dates, key, page and size.
     */
    private void getData(){
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                Map<String, Object> params = new HashMap<>();
                if (currentPos == 0) {
                    params.put("join_st", join_st);
                    params.put("join_ed", join_ed);
                    params.put("key", key);
                    params.put("check_status", check_status);
                    params.put("level", level);
                    params.put("page", page);
                    params.put("size", size);
                    params.put("isYj", false);
                    // addSubscribe registers the subscription with the fragment. The result is
                    // switched through RxUtil's scheduler and result helpers, then handled by a
                    // CommonSubscriber created with a loading message.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .getMyDocterNew(params)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<DoctorNewBean>>(getActivity(), true, "加载中...") {
                                @Override
                                public void onNext(List<DoctorNewBean> doctorNewBeans) {
                                    super.onNext(doctorNewBeans);
                                    // A page-1 response empties the list before merging, so
                                    // refreshed results replace the old rows. It also re-enables
                                    // the load-more that onMyRefresh disabled.
                                    if (isRefresh) {
                                        data.clear();
                                        adapter.setEnableLoadMore(true);
                                        swipeLayout.setRefreshing(false);
                                    }
                                    // size_t counts doctor items across all returned month groups,
                                    // not groups. Groups with no items are skipped entirely: they
                                    // are neither counted nor shown.
                                    int size_t = 0;
                                    if (ListUtils.isEmpty(doctorNewBeans)) {
                                        if (isRefresh) {
                                            data.clear();
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        List<MultiItemEntity> data_ttmp = new ArrayList<>();
                                        for (DoctorNewBean bean : doctorNewBeans) {
                                            if (!ListUtils.isEmpty(bean.getItems())) {
                                                size_t += bean.getItems().size();
                                                // When rows already exist, a returned group whose
                                                // non-empty ym matches an existing header does not
                                                // get a second header. Its items are appended as
                                                // loose rows, so they display after the last loaded
                                                // row. Groups with a new month are added as headers
                                                // holding their items as sub-items.
                                                if (!ListUtils.isEmpty(data)) {
                                                    //已有同月份分组时只追加子项
                                                    List<String> strings = new ArrayList<>();
                                                    for (MultiItemEntity beanH : data) {
                                                        if (beanH instanceof DoctorNewBean) {
                                                            DoctorNewBean bean_T = (DoctorNewBean) beanH;
                                                            if (bean_T.getYm().equals(bean.getYm()) && !TextUtils.isEmpty(bean_T.getYm()) && !TextUtils.isEmpty(bean.getYm())) {
                                                                strings.add(bean.getYm());
                                                                data_ttmp.addAll(bean.getItems());
                                                            }
                                                        }
                                                    }
                                                    if (!strings.contains(bean.getYm())) {
                                                        bean.setSubItems(bean.getItems());
                                                        data_ttmp.add(bean);
                                                    }
                                                } else {
                                                    bean.setSubItems(bean.getItems());
                                                    data_ttmp.add(bean);
                                                }
                                            }
                                        }
                                        data.addAll(data_ttmp);

                                        rl_empty_tip.setVisibility(View.GONE);
                                    }

                                    // The whole list is re-set and every group is expanded, so
                                    // sub-items appear as rows under their headers.
                                    adapter.setNewData(data);
                                    adapter.expandAll();
                                    // A page with fewer items than size is taken as the last one.
                                    // For example, groups of 7 and 5 items give 12 < 15, which
                                    // ends load-more. In this library, passing true (a refresh)
                                    // hides the end footer.
                                    if (size_t < size) {
                                        adapter.loadMoreEnd(isRefresh);
                                    } else {
                                        adapter.loadMoreComplete();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // A failed refresh shows the empty tip over whatever data
                                    // still holds, then restores load-more and stops the spinner.
                                    // A failed later page steps page back and marks the footer as failed.
                                    if (isRefresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                        adapter.setNewData(data);
                                        adapter.expandAll();
                                        adapter.setEnableLoadMore(true);
                                        swipeLayout.setRefreshing(false);
                                    } else {
                                        page--;
                                        adapter.loadMoreFail();
                                    }
                                }
                            }));
                }else {
                    // Tab 1 sends no status, level or isYj fields, so its drawer holds only the
                    // date row.
                    params.put("join_st", join_st_t);
                    params.put("join_ed", join_ed_t);
                    params.put("key", key_t);
                    params.put("page", page);
                    params.put("size", size);

                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .getMyFollowDoctor(params)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<DoctorNewBean>>(getActivity(), true, "加载中...") {
                                @Override
                                public void onNext(List<DoctorNewBean> doctorNewBeans) {
                                    super.onNext(doctorNewBeans);
                                    // Same merge as tab 0, but against data_t, so each tab's list
                                    // keeps its own paging state across tab switches.
                                    if (isRefresh){
                                        data_t.clear();
                                        adapter.setEnableLoadMore(true);
                                        swipeLayout.setRefreshing(false);
                                    }
                                    int size_t = 0;
                                    if (ListUtils.isEmpty(doctorNewBeans)) {
                                        if (isRefresh){
                                            data_t.clear();
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                        }
                                    }else {
                                        List<MultiItemEntity> data_ttmp = new ArrayList<>();
                                        for (DoctorNewBean bean : doctorNewBeans) {
                                            if (!ListUtils.isEmpty(bean.getItems())) {
                                                size_t += bean.getItems().size();
                                                if (!ListUtils.isEmpty(data_t)) {
                                                    //已有同月份分组时只追加子项
                                                    List<String> strings = new ArrayList<>();
                                                    for (MultiItemEntity beanH : data_t) {
                                                        if (beanH instanceof DoctorNewBean) {
                                                            DoctorNewBean bean_T = (DoctorNewBean) beanH;
                                                            if (bean_T.getYm().equals(bean.getYm()) && !TextUtils.isEmpty(bean_T.getYm()) && !TextUtils.isEmpty(bean.getYm())) {
                                                                strings.add(bean.getYm());
                                                                data_ttmp.addAll(bean.getItems());
                                                            }
                                                        }
                                                    }
                                                    if (!strings.contains(bean.getYm())) {
                                                        bean.setSubItems(bean.getItems());
                                                        data_ttmp.add(bean);
                                                    }
                                                } else {
                                                    bean.setSubItems(bean.getItems());
                                                    data_ttmp.add(bean);
                                                }
                                            }
                                        }
                                        data_t.addAll(data_ttmp);

                                        rl_empty_tip.setVisibility(View.GONE);
                                    }

                                    adapter.setNewData(data_t);
                                    adapter.expandAll();
                                    if (size_t < size) {
                                        adapter.loadMoreEnd(isRefresh);
                                    } else {
                                        adapter.loadMoreComplete();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Mirrors tab 0's failure handling on data_t. The page
                                    // step-back keeps page pointing at the last page that loaded
                                    // successfully.
                                    if (isRefresh) {
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                        adapter.setNewData(data_t);
                                        adapter.expandAll();
                                        adapter.setEnableLoadMore(true);
                                        swipeLayout.setRefreshing(false);
                                    } else {
                                        page--;
                                        adapter.loadMoreFail();
                                    }

                                }
                            }));
                }
                // The returned value is not used by this code, so null is returned.
                return null;
            }
        },getActivity());
    }

    /**
     * Adds nothing to the saved state, so the tab, filters and lists are rebuilt from their
     * defaults when the view is recreated.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
