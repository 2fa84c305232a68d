/*
 * Shows a paged, sortable table of per-doctor patient statistics for the current agent, filtered
 * by a date range and a search keyword. Every reload goes through getData, which sends the
 * committed range, keyword, page and sort settings to the statistics endpoint. Its response fills
 * four summary headers and one shared row list, which feeds two side-by-side RecyclerViews kept
 * scrolling together. The filter drawer edits draft dates that only become the query range when
 * confirmed, while sort tabs, search, pull-to-refresh, load-more and EventBus time messages each
 * reset or advance the page before calling getData.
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
import com.drarorel.agency.act.form.adapter.PatientFormAdapter1;
import com.drarorel.agency.act.form.adapter.PatientFormAdapter2;
import com.drarorel.agency.act.form.bean.DrMembersBean;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 患者统计
 */
public class PatientFormAty extends BaseActivity implements View.OnClickListener{
    /**
     * Summary headers; each is only rewritten when the server sends a non-empty value for it, so
     * an empty field keeps the previous text.
     */
    TextView head_total;
    TextView head_tv1;
    TextView head_tv2;
    TextView head_tv3;
    DrawerLayout mDrawerLayout;
    View drawer_content;
    /**
     * Drawer controls: tv_start and tv_end show the draft range, tv_ok commits it and tv_reset
     * restores the default range and clears the keyword.
     */
    TextView  tv_start  , tv_end  , tv_ok  , tv_reset ,right_tv;
    /**
     * Draft range edited inside the drawer; it is copied into startTime and endTime only by tv_ok,
     * so closing the drawer another way leaves the query unchanged.
     */
    String startDate2= "" ;
    String endDate2 = "";
    EditText input;
    TextView search;
    ImageView close;

    LinearLayout nodata ;
    LinearLayout linedata;
    TextView valtab1,valtab2,valtab3;
    ImageView sort1,sort2,sort3;
    /**
     * Two scroll views linked to each other in findViews so a horizontal scroll of one is passed
     * to the other.
     */
    SynchHorizonScrollView scrollview;
    SynchHorizonScrollView scrollview0;
    RecyclerView lv1;
    RecyclerView lv2;
    SmartRefreshLayout swipeLayout;
    /**
     * Both adapters receive the same data list, so row N in one list and row N in the other
     * describe the same doctor.
     */
    PatientFormAdapter1 adapter1;
    PatientFormAdapter2 adapter2;
    TextView tv_empty_tip;
    /**
     * One-based page index sent as pageIndex, with size rows per page; pull-to-refresh sets it to
     * 1 and load-more adds 1.
     */
    int page = 1;
    int size = 20;
    /**
     * Chooses how a response is applied: true replaces the rows and ends the refresh animation,
     * false appends them and ends the load-more animation.
     */
    boolean isRefresh = true;
    /**
     * Current direction for the selected sort tab; changeSel turns it into sortMethod.
     */
    boolean isDesc = true;//默认降序
    /**
     * Rows accumulated across loaded pages; item clicks read the doctor id from here by adapter
     * position.
     */
    List<DrMembersBean.DrItemsBean>  data = new ArrayList<>();
    /**
     * Keyword captured from the input box at the start of each getData call.
     */
    String searchStr = "";
    /**
     * Committed range sent as startDate and endDate and passed on to the detail screen.
     */
    String startTime = "";
    String endTime="";
    /**
     * orderField and sortMethod start as sellAmount and DESC, matching selTab starting at 1 with
     * isDesc true, so the first load already follows the first tab's order.
     */
    String orderField = "sellAmount";//默认的排序字段
    String sortMethod = "DESC";//排序方法(默认是降序，降序或者升序分别是DESC、ASC
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_patient_form);
        EventBus.getDefault().register(this);
        findViews();
    }

    /**
     * Sets the default range, binds every view and listener, links the two lists for paging and
     * scrolling, and ends with the first getData call, so all views must be found before that
     * call.
     */
    private void findViews(){
        endTime = DateUtil.getCurrentDate();
        // The chained assignment gives startTime and the local copy the same value, so the
        // committed range and the drafts start out equal.
        String cpStartDate = startTime = DateUtil.getCurMonthDay();
        startDate2 = cpStartDate;
        endDate2 = endTime;
        ((ImageView)findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(view -> {
           finish();
        });
        ((TextView)findViewById(R.id.title_tv)).setText("患者统计");

        head_total = (TextView) findViewById(R.id.head_total);
        head_tv1 = (TextView) findViewById(R.id.head_tv1);
        head_tv2 = (TextView) findViewById(R.id.head_tv2);
        head_tv3 = (TextView) findViewById(R.id.head_tv3);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        drawer_content = findViewById(R.id.drawer_content);
        // A clickable drawer panel consumes touches itself, so taps on empty parts of the drawer
        // do not reach the list underneath.
        drawer_content.setClickable(true);
        tv_start =  findViewById(R.id.start);
        tv_end =  findViewById(R.id.end);
        tv_ok =  findViewById(R.id.tv_ok);
        tv_reset =  findViewById(R.id.tv_reset);



        right_tv = (TextView)findViewById(R.id.right_tv);
        right_tv.setText("筛选");
        // The sort icon is placed at the left of the filter label through the compound drawable's
        // start-side slot.
        Drawable drawable= ContextCompat.getDrawable(XHThis, R.drawable.iv_sort);
        right_tv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener((View v)->{
            // The drawer text and the drafts both show the committed range.
            startDate2 = startTime;
            endDate2 = endTime;
            tv_start.setText(startTime);
            tv_end.setText(endTime);
            mDrawerLayout.openDrawer(drawer_content);
        });

        // Opens a date picker starting at the current draft start date, or at today when the draft
        // is empty; a picked date is kept only if it passes the order check against the draft end
        // date.
        tv_start.setOnClickListener((View v)->{
            if (!TextUtils.isEmpty(startDate2)){
                // The draft is expected in year-month-day form split on dashes; a month part of 3
                // becomes Calendar month 2 because Calendar months count from 0.
                String[] yyMMdd = startDate2.split("-");
                Calendar instance = Calendar.getInstance();
                instance.set(Integer.parseInt(yyMMdd[0]),Integer.parseInt(yyMMdd[1]) -1,Integer.parseInt(yyMMdd[2]));
                TimeUtils.getTimePicker(XHThis, 2, instance, (index, date, v1) -> {
                    //开始时间判断
                    String times = TimeUtils.getTimes(date);
                    // When DateUtil.isErrorCompareTimer reports the picked start and the draft end
                    // as out of order, a toast is shown and both the draft and its label stay as
                    // they were.
                    boolean b = DateUtil.isErrorCompareTimer(times, endDate2);
                    if (b){
                        ViewHub.showLongToast(XHThis,"开始时间不能选择在结束时间之后");
                        return;
                    }else{
                        startDate2=times;
                        tv_start.setText(startDate2);
                    }
                }).show();

            }else {
                Calendar itemTime = Calendar.getInstance();
                TimeUtils.getTimePicker(XHThis, 2, itemTime, (index, date, v1) -> {
                    String times = TimeUtils.getTimes(date);
                    boolean b = DateUtil.isErrorCompareTimer(times, endDate2);
                    if (b){
                        ViewHub.showLongToast(XHThis,"开始时间不能选择在结束时间之后");
                        return;
                    }else{
                        startDate2=times;
                        tv_start.setText(startDate2);
                    }
                }).show();
            }
        });

        // Mirrors the start picker for the end date, with the arguments to the order check swapped
        // so the draft start is compared against the picked end.
        tv_end.setOnClickListener(v->{
            if (!TextUtils.isEmpty(endDate2)){
                String[] yyMMdd = endDate2.split("-");
                Calendar instance = Calendar.getInstance();
                instance.set(Integer.parseInt(yyMMdd[0]),Integer.parseInt(yyMMdd[1]) -1,Integer.parseInt(yyMMdd[2]));
                TimeUtils.getTimePicker(XHThis, 2, instance, (index, date, v1) -> {
                    //结束时间判断
                    String times = TimeUtils.getTimes(date);
                    boolean b = DateUtil.isErrorCompareTimer(startDate2, times);
                    if (b) {
                        Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        endDate2=times;
                        tv_end.setText(endDate2);
                    }

                }).show();

            }else {
                Calendar itemTime = Calendar.getInstance();
                TimeUtils.getTimePicker(XHThis, 2, itemTime, (index, date, v1) -> {
                    //结束时间判断
                    String times = TimeUtils.getTimes(date);
                    boolean b = DateUtil.isErrorCompareTimer(startDate2, times);
                    if (b) {
                        Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        endDate2=times;
                        tv_end.setText(endDate2);
                    }
                }).show();
            }


        });


        // Commits the drafts as the query range and reloads from page 1, replacing the rows
        // already shown.
        tv_ok.setOnClickListener(v->{
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
            startTime=startDate2;
            endTime=endDate2;
            isRefresh = true;
            page = 1;
            getData();
        });
        // Restores the default range in both the committed and draft fields, updates the drawer
        // labels and clears the keyword before reloading, so getData then sends an empty key.
        tv_reset.setOnClickListener(v->{
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawers();
            }
            //重置的话，需要将开始和结束时间置为本月
            endTime = DateUtil.getCurrentDate();
            String curMonthDay = DateUtil.getCurMonthDay();
            startTime = curMonthDay;
            endDate2 = endTime;
            startDate2 = curMonthDay;
            tv_start.setText(curMonthDay);
            tv_end.setText(endTime);
            input.setText("");
            isRefresh = true;
            page = 1;
            getData();

        });


        input = (EditText) findViewById(R.id.input);
        close = (ImageView)findViewById(R.id.close);

        search = (TextView)findViewById(R.id.search);

        nodata = (LinearLayout)findViewById(R.id.nodata);
        linedata = (LinearLayout)findViewById(R.id.linedata);
        valtab1 = (TextView) findViewById(R.id.valtab1);
        valtab2 = (TextView) findViewById(R.id.valtab2);
        valtab3 = (TextView) findViewById(R.id.valtab3);
        sort1 = (ImageView) findViewById(R.id.sort1);
        sort2 = (ImageView) findViewById(R.id.sort2);
        sort3 = (ImageView) findViewById(R.id.sort3);
        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("暂时还没有数据哦~");
        // Each scroll view is given the other one, so the link works in both directions.
        scrollview = (SynchHorizonScrollView) findViewById(R.id.scrollview);
        scrollview0 = (SynchHorizonScrollView) findViewById(R.id.scrollview0);
        scrollview.setmView(scrollview0);
        scrollview0.setmView(scrollview);


        search.setOnClickListener(this);
        close.setOnClickListener(this);
        valtab1.setOnClickListener(this);
        valtab2.setOnClickListener(this);
        valtab3.setOnClickListener(this);

        swipeLayout = (SmartRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setRefreshHeader(new ClassicsHeader(XHThis));
        swipeLayout.setRefreshFooter(new ClassicsFooter(XHThis));

        // Pull-to-refresh always restarts from page 1 with the current committed filters and sort.
        swipeLayout.setOnRefreshListener((RefreshLayout refreshLayout)-> {
            isRefresh = true;
            page=1;
            getData();

        } );
        // Load-more asks for the next page; if that request fails, onError steps page back so the
        // next attempt requests the same page again.
        swipeLayout.setOnLoadMoreListener((RefreshLayout refreshLayout)->{
            isRefresh = false;
            page++;
            getData();
        });


        lv1 = (RecyclerView) findViewById(R.id.lv1);
        lv2 = (RecyclerView) findViewById(R.id.lv2);

        adapter1 = new PatientFormAdapter1(XHThis);
        adapter2 = new PatientFormAdapter2(XHThis);
        lv1.setAdapter(adapter1);
        lv2.setAdapter(adapter2);

        lv1.setLayoutManager(new LinearLayoutManager(XHThis));
        lv2.setLayoutManager(new LinearLayoutManager(XHThis));

        // Keeps the two lists aligned vertically by passing each user scroll of one list to the
        // other.
        lv1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollBy on the other list does not change that list's scroll state, so it stays
                // idle and its own listener does not send the movement back.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) { //防止反向回弹时所导致的无限递归
                    lv2.scrollBy(dx, dy);
                }
            }
        });

        lv2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) { //防止反向回弹时所导致的无限递归
                    lv1.scrollBy(dx, dy);
                }
            }
        });

        // Both lists open the same detail screen with the committed range and the doctor id of the
        // tapped row, so the two adapters must keep the same positions as data.
        adapter1.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(mContext,PatientFormInfoAty.class)
                    .putExtra("startTime",startTime)
                    .putExtra("endTime",endTime)
                    .putExtra("drId",data.get(position).getDrId())
            );
        });
        adapter2.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(mContext,PatientFormInfoAty.class)
                    .putExtra("startTime",startTime)
                    .putExtra("endTime",endTime)
                    .putExtra("drId",data.get(position).getDrId())
            );
        });

        getData();
    }

    /**
     * Builds the query from the current fields and subscribes to the statistics request; callers
     * set page and isRefresh first, because the response handlers read them to decide between
     * replacing and appending.
     */
    public void getData() {
        // The keyword is read here rather than as the user types, so text typed without tapping
        // search is still sent by the next refresh, load-more or sort change.
        searchStr = input.getText().toString();
        // The request is built inside onGo of BaseHttpUtils.goAuthorization; any exception while
        // building it is caught and printed, and no request is sent.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String,Object> map = new HashMap<>();
                    // The parameter names here are the keys the statistics endpoint receives;
                    // pageIndex and pageSize carry the one-based page and the fixed page size of
                    // 20.
                    map.put("agentId", BWApplication.getCurrentUserId());
                    map.put("key", searchStr);
                    map.put("startDate", startTime);
                    map.put("endDate", endTime);
                    map.put("pageIndex", page);
                    map.put("pageSize", size);
                    map.put("orderField", orderField);
                    map.put("sort", sortMethod);

                    // The response passes through RxUtil's scheduler and result transformers
                    // before reaching the subscriber, and the subscription is handed to
                    // addSubscribe.
                    addSubscribe(
                            HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getDrMemberStatistics(map)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<DrMembersBean>(XHThis , true , "加载中"){
                                @Override
                                public void onNext(DrMembersBean bean) {
                                    super.onNext(bean);
                                    // A null body is treated as no data: the placeholder is shown
                                    // and neither the rows nor the headers change.
                                    if (bean != null){
                                        if (!StringUtil.isEmpty(bean.getTotalMemberNum())){
                                            head_total.setText("总患者: " + bean.getTotalMemberNum());
                                        }
                                        if (!StringUtil.isEmpty(bean.getAddMemberNum())){
                                            head_tv1.setText("新增患者\n" + bean.getAddMemberNum());
                                        }
                                        if (!StringUtil.isEmpty(bean.getHaveMemberNum())){
                                            head_tv2.setText("已消费\n" + bean.getHaveMemberNum());
                                        }
                                        if (!StringUtil.isEmpty(bean.getHaveNotMemberNum())){
                                            head_tv3.setText("未消费\n" + bean.getHaveNotMemberNum());
                                        }

                                        // On refresh, rows are cleared before the new page is
                                        // added, so the list holds only page 1 and an empty page
                                        // shows the no-data placeholder.
                                        if (isRefresh) {
                                            swipeLayout.finishRefresh();
                                            data.clear();
                                            //如果是刷新的话，需要有数据显示数据，否则显示无数据
                                            if (ListUtils.isEmpty(bean.getDrItems())){
                                                nodata.setVisibility(View.VISIBLE);
                                                linedata.setVisibility(View.GONE);
                                            }else {
                                                data.addAll(bean.getDrItems());
                                                nodata.setVisibility(View.GONE);
                                                linedata.setVisibility(View.VISIBLE);
                                            }

                                        }else {
                                            // On load-more an empty page adds nothing and leaves
                                            // the visibility of the list and placeholder as it
                                            // was.
                                            swipeLayout.finishLoadMore();
                                            if (!ListUtils.isEmpty(bean.getDrItems())) {
                                                data.addAll(bean.getDrItems());
                                            }
                                        }
                                        // Both adapters are given the shared list after every
                                        // response, so the two columns always show the same number
                                        // of rows.
                                        adapter1.setNewData(data);
                                        adapter2.setNewData(data);
                                    } else{
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }
                                }

                                // On failure the matching refresh or load-more animation is
                                // stopped so the layout can accept the next gesture.
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (isRefresh) {
                                        swipeLayout.finishRefresh();
                                    } else {
                                        swipeLayout.finishLoadMore();
                                        // Undoes the page++ from the load-more listener; for
                                        // example, a failed request for page 3 leaves page at 2,
                                        // and the next load-more asks for 3 again.
                                        page--;
                                    }
                                    // Only a NullPointerException switches to the no-data
                                    // placeholder; other errors keep whatever rows are already
                                    // shown.
                                    if (e instanceof NullPointerException){
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }
                                }
                            })
                    );

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    //eventbus接收消息
    @Subscribe
    public void onEvent (EvSelTimeMsg msg){
        // Replaces the committed range with the times carried by an EvSelTimeMsg and reloads from
        // page 1; the drawer drafts are refreshed from this range the next time the drawer is
        // opened.
        isRefresh = true;
        page = 1;
        startTime =msg.getStarttime();
        endTime = msg.getEndtime();
        getData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, pairing the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
    /**
     * 界面切换
     * */
    private int selTab = 1;
    /**
     * selTab records which sort tab is active, from 1 to 3. Tapping the active tab flips the
     * direction and tapping another tab selects it in descending order; for example, with tab 1
     * descending, tapping tab 1 gives sellAmount ASC, and tapping tab 2 next gives sellNum DESC.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.valtab1://选中排序 然后切换正序和降序 如果切换的是其他排序，默认降序
                if (selTab ==1){
                    isDesc = !isDesc;
                }else {
                    isDesc = true;
                }
                selTab =1;
                changeSel();
                break;
            case R.id.valtab2:
                if (selTab ==2){
                    isDesc = !isDesc;
                }else {
                    isDesc = true;
                }
                selTab =2;
                changeSel();
                break;
            case R.id.valtab3:
                if (selTab ==3){
                    isDesc = !isDesc;
                }else {
                    isDesc = true;
                }
                selTab =3;
                changeSel();
                break;
            // Search reloads from page 1 with whatever keyword the input holds.
            case R.id.search:
                isRefresh = true;
                page = 1;
                getData();
                break;
            // Clearing the box does not reload; the empty keyword is sent with the next request.
            case R.id.close:
                input.setText("");
                break;
        }
    }

    /**
     * 参数说明
     * valtab1代表总销售
     * valtab2代表总转化
     * valtab3代表客单价
     * 搜索字段有3种很明显
     * 1:总销售 sellAmount
     * 2:总转化 sellNum
     * 3:客单价 sellUnitPrice
     * 查询方法有2个
     * 1:正序/asc
     * 2:降序/desc
     * */
    private void changeSel(){
        // All tabs are first returned to the plain style, so only the tab chosen below is
        // highlighted.
        reSetSel();
        // Each case highlights its tab, sets orderField to the column that tab sorts by, shows
        // only that tab's arrow, and maps isDesc to DESC or ASC with the matching icon.
        switch (selTab){
            case 1:
                valtab1.setTextColor(ContextCompat.getColor(XHThis,R.color.text_mainblue));
                valtab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                valtab1.postInvalidate();
                //销售的正序或逆序
                orderField = "sellAmount";
                sort1.setVisibility(View.VISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                sort3.setVisibility(View.INVISIBLE);
                if (isDesc){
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
                orderField = "sellNum";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.VISIBLE);
                sort3.setVisibility(View.INVISIBLE);
                if (isDesc){
                    sortMethod = "DESC";
                    sort2.setBackgroundResource(R.drawable.iv_desc);
                }else {
                    sortMethod = "ASC";
                    sort2.setBackgroundResource(R.drawable.iv_asc);
                }
                break;
            case 3:
                valtab3.setTextColor(ContextCompat.getColor(XHThis,R.color.text_mainblue));
                valtab3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                valtab3.postInvalidate();
                orderField = "sellUnitPrice";
                sort1.setVisibility(View.INVISIBLE);
                sort2.setVisibility(View.INVISIBLE);
                sort3.setVisibility(View.VISIBLE);
                if (isDesc){
                    sortMethod = "DESC";
                    sort3.setBackgroundResource(R.drawable.iv_desc);
                }else {
                    sortMethod = "ASC";
                    sort3.setBackgroundResource(R.drawable.iv_asc);
                }
                break;
            // selTab 0 changes no fields or styles, but the reload below still runs with the
            // previous order.
            case 0:
                break;
        }
        // Any sort change restarts from page 1 and empties the list at once, so rows in the old
        // order are not shown while the new page loads.
        isRefresh = true;
        page = 1;
        data.clear();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        getData();
    }
    /**
     * Returns all three sort tabs to the normal text color and the default typeface.
     */
    private void reSetSel(){
        int color = ContextCompat.getColor(XHThis, R.color.text_black);
        valtab1.setTextColor(color);
        valtab2.setTextColor(color);
        valtab3.setTextColor(color);

        valtab1.setTypeface(Typeface.DEFAULT);
        valtab1.postInvalidate();
        valtab2.setTypeface(Typeface.DEFAULT);
        valtab2.postInvalidate();
        valtab3.setTypeface(Typeface.DEFAULT);
        valtab3.postInvalidate();
    }

}
