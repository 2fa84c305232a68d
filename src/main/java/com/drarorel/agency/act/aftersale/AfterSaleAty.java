/*
 * Shows the current user's after-sale follow-up records in a paged, pull-to-refresh list. The list
 * is filtered by one of three tabs, by the text in a search box and by a date range picked in a
 * side drawer. Every filter change resets the paging fields and calls getAftermarketFollowListNew.
 * That method reads the search text, builds the request from the shared filter fields, and either
 * replaces or extends data when the response arrives. Drawer picks go into draft fields and reach
 * the request only when confirmed. Tapping a row opens the detail screen for that record's recipe
 * id.
 */
package com.drarorel.agency.act.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.adapter.AfterSaleNewAdapter;
import com.drarorel.agency.act.aftersale.bean.AfterSaleNewBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.widget.recorder.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfterSaleAty extends BaseActivity implements View.OnClickListener{
    public static AfterSaleAty mInstance = null;
    private LinearLayout line1,line2,line3;
    private TextView tv1,tv2,tv3;
    private View view1,view2,view3;
    private String key = "";
    private TextView suggest;
    private ImageView close;
    private TextView search;
    private EditText input;
    private AfterSaleNewAdapter adapter;
    private XListView dataLv;
    private RelativeLayout rl_empty_tip, rl_empty_none;
    private TextView tv_empty_tip;
    private List<AfterSaleNewBean> data;
    /**
     * page is 1-based and is the page number sent with each request; size fixes every request at
     * 10 records.
     */
    private int page = 1,size =10;
    /**
     * When true, the next successful response replaces data; when false, it is appended. Each
     * caller sets this before it starts a request.
     */
    private boolean isReresh = true;
    private String selstates = "";
    private String paystates = "";
    private TextView right_tv;
    private ImageView right_iv;
    /**
     * The applied date range, sent as st_dt and ed_dt. These fields hold empty strings until a
     * range is confirmed in the drawer.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * Draft range edited by the drawer pickers. The pickers parse it as hyphen-separated year,
     * month and day, and it is copied into startTime/endTime only by the confirm button.
     */
    private String startDate2 = "";
    private String endDate2 = "";
    private DrawerLayout mDrawerLayout;
    private TextView tv_ok, tv_reset, tv_start, tv_end;
    private View drawer_content;
    /**
     * Selected tab index, 0 to 2. setSel maps it one-to-one onto status "0" to "2".
     */
    private int selTab = 0;
    private String searchStr = "";
    private String status = "0";
    /**
     * Sent with every request. It comes from the launching intent's int extra and becomes "0" when
     * the extra is absent.
     */
    private String notice_id = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_aftersale);
        notice_id = String.valueOf(getIntent().getIntExtra("notice_id", 0));
        data = new ArrayList<>();
        // findViews must run before the first request, because getAftermarketFollowListNew reads
        // input and input is assigned inside initDrawLayout.
        findViews();
        setViews();
        // The first load uses tab 0, an empty search and no date range.
        getAftermarketFollowListNew();
    }

    /**
     * 侧边抽屉的初始化
     */
    private void initDrawLayout() {
        right_iv = (ImageView) findViewById(R.id.right_iv);
        right_iv.setImageResource(R.drawable.shaixuan);
        right_iv.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("售后跟进");
        right_tv.setText("筛选");
        // startTime and endTime are still empty here, so both drafts start empty.
        startDate2 = startTime;
        endDate2 = endTime;
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer_content = findViewById(R.id.drawer_content);
        // A clickable panel consumes touches, so taps inside the open drawer do not fall through
        // to the list underneath.
        drawer_content.setClickable(true);
        tv_start = (TextView) findViewById(R.id.start);
        tv_end = (TextView) findViewById(R.id.end);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        right_iv.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(startDate2)) {
                    String[] transferStartStr = startDate2.split("-");
                    Calendar selectedDate = Calendar.getInstance();
                    // Calendar months are zero-based, so a month part of "3" becomes 2 (March)
                    // before the picker is seeded with the current draft.
                    selectedDate.set(Integer.parseInt(transferStartStr[0]), Integer.parseInt(transferStartStr[1])-1, Integer.parseInt(transferStartStr[2]));
                    TimeUtils.getTimePicker(XHThis, 2, selectedDate, new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int type, Date date, View view) {
                            // The new start is checked against the end draft. When DateUtil
                            // rejects the pair, a toast is shown and the draft and its label stay
                            // unchanged.
                            if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date), endDate2)) {
                                ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");
                                return ;
                            }
                            startDate2 =  TimeUtils.getTimes(date);
                            tv_start.setText(startDate2);
                        }
                    }).show();
                } else {
                    // With no start draft yet, the picker opens on today's date.
                    TimeUtils.getTimePicker(XHThis, 2, Calendar.getInstance(), new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int type, Date date, View view) {
                            if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date), endDate2)) {
                                ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");
                                return ;
                            }
                            startDate2 =  TimeUtils.getTimes(date);
                            tv_start.setText(startDate2);
                        }
                    }).show();
                }
            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the start picker, seeding from the end draft and checking the pick
                // against the start draft.
                if (!TextUtils.isEmpty(endDate2)) {
                    String[] transferEndStr = endDate2.split("-");
                    Calendar selectedDate = Calendar.getInstance();
                    selectedDate.set(Integer.parseInt(transferEndStr[0]), Integer.parseInt(transferEndStr[1])-1, Integer.parseInt(transferEndStr[2]));
                    TimeUtils.getTimePicker(XHThis, 2, selectedDate, new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int type, Date date, View view) {
                            // The argument order is reversed from the start check: the start draft
                            // comes first and the newly picked end second.
                            if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(date))) {
                                Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                                return ;
                            }
                            endDate2 = TimeUtils.getTimes(date);
                            tv_end.setText(endDate2);
                        }
                    }).show();
                } else {
                    // With no end draft yet, the picker opens on today's date.
                    TimeUtils.getTimePicker(XHThis, 2, Calendar.getInstance(), new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int type, Date date, View view) {
                            if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(date))) {
                                Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                                return ;
                            }
                            endDate2 = TimeUtils.getTimes(date);
                            tv_end.setText(endDate2);
                        }
                    }).show();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout !=null){
                    mDrawerLayout.closeDrawers();
                }
                // Confirming commits both drafts to the applied range, then reloads from page 1
                // and replaces the list.
                startTime = startDate2;
                endTime = endDate2;
                isReresh = true;
                page = 1;
                getAftermarketFollowListNew();
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout !=null){
                    mDrawerLayout.closeDrawers();
                }
                // Clears the drafts, the applied range and the search text together, so the reload
                // runs with no range and an empty key.
                endDate2 = startDate2 = startTime = endTime = "";
                tv_start.setText(startTime);
                tv_end.setText(endTime);
                input.setText("");
                isReresh = true;
                page = 1;
                getAftermarketFollowListNew();
            }
        });
        // These search-box views are assigned here rather than in findViews, so anything that
        // reads input depends on initDrawLayout having run.
        input = (EditText) findViewById(R.id.input);
        close = (ImageView) findViewById(R.id.close);
        search = (TextView) findViewById(R.id.search);
        close.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    private void findViews() {
        initDrawLayout();
        dataLv = (XListView) findViewById(R.id.data_xlv);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
        adapter = new AfterSaleNewAdapter(mContext);
        dataLv.setAdapter(adapter);
        line1 = (LinearLayout) findViewById(R.id.line1);
        line2 = (LinearLayout) findViewById(R.id.line2);
        line3 = (LinearLayout) findViewById(R.id.line3);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        suggest = (TextView) findViewById(R.id.suggest);
        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        line3.setOnClickListener(this);
        suggest.setOnClickListener(this);
    }

    private void setViews() {
        // Load-more stays off until a response returns a non-empty page.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts at page 1 and replaces data.
                isReresh = true;
                page =1;
                getAftermarketFollowListNew();
            }

            @Override
            public void onLoadMore() {
                isReresh=false;
                // page is increased before the request. onError lowers it again for failures other
                // than NullPointerException, so the same page is retried.
                ++page;
                getAftermarketFollowListNew();
            }
        });

        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from data, so row position 1 opens data index
                // 0.
                startActivity(new Intent(mContext, AfterSaleDetailAty.class)
                .putExtra("recipe_id",data.get(position-1).getRecipeId()));
            }
        });
    }

    /**
     * Called from both onNext and onError, so the refresh and load-more indicators stop whichever
     * way the request ends.
     */
    private void onLoad(){
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    /**
     * Clears the highlight from all three tabs so setSel can highlight just the selected one.
     */
    private void reset(){
        tv1.setTextColor(ContextCompat.getColor(XHThis,R.color.text_black));
        tv2.setTextColor(ContextCompat.getColor(XHThis,R.color.text_black));
        tv3.setTextColor(ContextCompat.getColor(XHThis,R.color.text_black));
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The search button re-applies the current tab through setSel, which reloads page 1
            // with whatever text is now in input.
            case R.id.search:
                setSel();
                break;
            case R.id.close:
                // Only clears the text; no reload happens until the next search, tab switch or
                // refresh.
                input.setText("");
                break;
            case R.id.line1:
                selTab = 0;
                setSel();
                break;
            case R.id.line2:
                selTab = 1;
                setSel();
                break;
            case R.id.line3:
                selTab = 2;
                setSel();
                break;
            case R.id.right_iv:
            case R.id.right_tv:
                // When the drawer opens, its labels and drafts show the applied range rather than
                // any uncommitted draft.
                startDate2 = startTime;
                endDate2 = endTime;
                tv_start.setText(startTime);
                tv_end.setText(endTime);
                mDrawerLayout.openDrawer(drawer_content);
                break;
            case R.id.suggest:
                startActivity(new Intent(XHThis,SuggestListAty.class));
                break;
        }
    }

    /**
     * Maps selTab onto the status value and highlights that tab, then reloads from page 1. For
     * example, tapping line2 sets selTab to 1, status to "1", colours tv2, shows view2 and
     * requests page 1 with replacement.
     */
    private void setSel() {
        reset();
        switch (selTab) {
            case 0:
                status = "0";
                tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view1.setVisibility(View.VISIBLE);
                break;
            case 1:
                status = "1";

                tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view2.setVisibility(View.VISIBLE);
                break;
            case 2:
                status = "2";
                tv3.setTextColor(ContextCompat.getColor(XHThis, R.color.text_mainblue));
                view3.setVisibility(View.VISIBLE);
                break;
        }
        // Any tab change or search discards the loaded pages, because the new filter makes them
        // stale.
        isReresh = true;
        page = 1;
        getAftermarketFollowListNew();
    }

    // 获取售后信息
    public void getAftermarketFollowListNew() {
        // The search text is captured per request. Text typed without pressing search is therefore
        // also used by later refresh and load-more requests.
        searchStr = input.getText().toString();
        // The request is built and subscribed inside onGo, so it reads page, status and the range
        // at the moment goAuthorization invokes it.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("page", page);
                    params.put("size", size);
                    // Limits the records to the current user's id, sent as agid.
                    params.put("agid", BWApplication.getCurrentUserId());
                    params.put("st_dt", startTime);
                    params.put("ed_dt", endTime);
                    params.put("key", searchStr);
                    params.put("status", status);
                    params.put("notice_id", notice_id);
                    addSubscribe(HttpManager
                            .getInstance()
                            .getPinHuoNoCacheApi(TAG)
                            .getAftermarketFollowListNew(params)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<AfterSaleNewBean>>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(List<AfterSaleNewBean> list) {
                                    super.onNext(list);
                                    onLoad();
                                    // Refresh clears the list before adding results; load-more
                                    // keeps the earlier pages. For example, a second page of 10
                                    // grows data from 10 to 20 records.
                                    if (isReresh) data.clear();
                                    if (!ListUtils.isEmpty(list)) data.addAll(list);
                                    dataLv.setPullRefreshEnable(true);
                                    // Load-more stays enabled while the last response had records.
                                    // A short page, such as 4 of 10, still allows one more
                                    // request, and the empty page that follows turns paging off.
                                    dataLv.setPullLoadEnable(!ListUtils.isEmpty(list));
                                    // The two empty-state layouts are always toggled opposite each
                                    // other, based on the whole accumulated list rather than the
                                    // last page.
                                    rl_empty_tip.setVisibility(ListUtils.isEmpty(data) ? View.VISIBLE : View.GONE);
                                    rl_empty_none.setVisibility(ListUtils.isEmpty(data) ? View.GONE : View.VISIBLE);
                                    adapter.setData(data);
                                    // The adapter flag is true only on tab 0 and false on the
                                    // other two tabs.
                                    if (selTab == 0){
                                        adapter.setFlag(true);
                                    }else {
                                        adapter.setFlag(false);
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    onLoad();
                                    // A NullPointerException is handled as "no results". On a
                                    // refresh it shows the empty tip and leaves the old rows in
                                    // data; on load-more it turns paging off and does not roll
                                    // back page.
                                    if (e instanceof NullPointerException) {
                                        if (isReresh) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                        } else {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    } else if (!isReresh && page > 1) {
                                        // The failed page is asked for again on the next load-more.
                                        --page;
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
}
