/*
 * Android screen that lists recommendation records from the server, page by page, with
 * pull-to-refresh. The list is filtered by a status tab, a keyword typed in the input box and a
 * date range chosen in a side drawer. onCreate binds the views, wires the listeners and loads page
 * one. Each filter change sets page to 1 and isReresh to true before calling
 * getRecommendationList, which sends the committed filters plus the keyword read at call time. The
 * drawer edits the draft dates startDate2/endDate2, which are copied into startTime/endTime only
 * on confirm. Each response replaces or extends the shared data list, depending on isReresh.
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
import com.drarorel.agency.act.aftersale.adapter.SuggestAdapter;
import com.drarorel.agency.act.aftersale.bean.SuggestBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.exception.ApiException;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.widget.recorder.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the shared click listener for search, clear, the three tabs and both filter buttons; the
 * drawer's date, confirm and reset buttons use their own anonymous listeners instead.
 */
public class SuggestListAty extends BaseActivity implements View.OnClickListener {
    private XListView dataLv;
    private SuggestAdapter adapter;
    private ImageView right_iv;
    private DrawerLayout mDrawerLayout;
    private View drawer_content;
    private TextView tv_start, tv_end, tv_ok, tv_reset;
    private ImageView close;
    private TextView right_tv;
    private String key = "";
    /**
     * Draft dates edited inside the drawer; they are reloaded from startTime/endTime each time the
     * drawer opens, so edits made without confirming are dropped. An empty string means no bound.
     */
    private String startDate2 = "", endDate2 = "";
    private EditText input;
    private TextView search;
    private RelativeLayout rl_empty_tip, rl_empty_none;
    private TextView tv_empty_tip;
    /**
     * True means the next successful response replaces data; false means it is appended, and a
     * failed request then rolls page back by one.
     */
    private boolean isReresh = true;
    /**
     * Page numbers start at 1 and each request asks for size rows; load-more increments page
     * before the request is sent.
     */
    private int page = 1, size = 20;
    /**
     * Rows shown so far; the adapter is handed this same list, and item clicks index into it.
     */
    private List<SuggestBean> data = new ArrayList<>();
    private String startTime = "";//筛选的开始时间
    private String endTime = "";//筛选的结束时间
    private TextView tv1, tv2, tv3;
    private View view1, view2, view3;
    private LinearLayout line1, line2, line3;
    /**
     * Tab index 0, 1 or 2; setSel maps it to the matching status string.
     */
    private int selTab = 0;
    private String searchStr = "";
    /**
     * Sent as the status filter; starts as "0", in step with selTab 0.
     */
    private String status = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_suggest);
        findViews();
        setViews();
        getRecommendationList();
    }

    /**
     * Binds the top bar, the filter drawer with its date pickers, and the search row. input is
     * bound here too, and the reset listener clears it.
     */
    private void  initDrawLayout(){
        right_iv = (ImageView) findViewById(R.id.right_iv);
        right_iv.setImageResource(R.drawable.shaixuan);
        right_iv.setVisibility(View.VISIBLE);
        ImageView tv_left = (ImageView) findViewById(R.id.left_iv);
        tv_left.setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv = (TextView) findViewById(R.id.title_tv);
        tv.setText("推荐记录");
        right_tv.setText("筛选");

        // Both committed dates are still empty here, so the drawer starts with no range.
        startDate2 = startTime;
        endDate2 = endTime;

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer_content = findViewById(R.id.drawer_content);
        // Making the panel clickable lets it take taps itself, so they do not fall through to the
        // list behind it.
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
                // A stored draft is split on "-" into year, month and day so the picker opens on
                // it; the month is reduced by one because Calendar months start at 0, so a month
                // part of "5" becomes index 4.
                if (!TextUtils.isEmpty(startDate2)){
                    String[] startSplits = startDate2.split("-");
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.set(Integer.parseInt(startSplits[0]), Integer.parseInt(startSplits[1])-1, Integer.parseInt(startSplits[2]));
                    //获取时间
                    TimeUtils.getTimePicker(XHThis, 2,startCalendar, new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int checkedId, Date date, View v) {
                            // The picked start is checked against the draft end; if the check
                            // fails, a toast is shown and the draft and its label stay unchanged.
                            if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date), endDate2)) {
                                ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");
                            } else {
                                startDate2 = TimeUtils.getTimes(date);
                                tv_start.setText(startDate2);
                            }
                        }
                    }).show();
                }else {
                    // With no draft start, the picker opens on the current date.
                    TimeUtils.getTimePicker(XHThis, 2,Calendar.getInstance(), new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int checkedId, Date date, View v) {
                            if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date), endDate2)) {
                                ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");
                            } else {
                                startDate2 = TimeUtils.getTimes(date);
                                tv_start.setText(startDate2);
                            }
                        }
                    }).show();
                }
            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same parsing as for the start date, so the end picker opens on the existing
                // draft end.
                if (!TextUtils.isEmpty(endDate2)) {
                    String[] dateStr = endDate2.split("-");
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Integer.parseInt(dateStr[0]), Integer.parseInt(dateStr[1])-1, Integer.parseInt(dateStr[2]));
                    TimeUtils.getTimePicker(XHThis, 2,calendar, new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int checkedId, Date date, View v) {
                            // Arguments are passed in (start, end) order, so here the picked date
                            // is checked as the end of the range.
                            if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(date))) {
                                Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                            } else {
                                endDate2 = TimeUtils.getTimes(date);
                                tv_end.setText(endDate2);
                            }
                        }
                    }).show();
                } else {
                    // With no draft end, the picker opens on the current date.
                    TimeUtils.getTimePicker(XHThis, 2,Calendar.getInstance(), new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int checkedId, Date date, View v) {
                            if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(date))) {
                                Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                            } else {
                                endDate2 = TimeUtils.getTimes(date);
                                tv_end.setText(endDate2);
                            }
                        }
                    }).show();
                }
            }
        });
        // Confirm closes the drawer, commits both drafts and reloads from page 1. The keyword in
        // input is picked up by the reload as well.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
                //时间保存
                startTime = startDate2;
                endTime = endDate2;
                //刷新推荐列表
                isReresh = true;
                page = 1;
                getRecommendationList();
            }
        });

        // Reset clears the committed and draft dates, their labels and the keyword, then reloads
        // from page 1; the selected status tab is kept.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
                startTime = "";
                endTime = "";
                endDate2 = endTime;
                startDate2 = startTime;
                tv_start.setText(startTime);
                tv_end.setText(endTime);
                input.setText("");
                isReresh = true;
                page = 1;
                getRecommendationList();
            }
        });

        input = (EditText) findViewById(R.id.input);
        close = (ImageView) findViewById(R.id.close);
        search = (TextView) findViewById(R.id.search);
        close.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    /**
     * initDrawLayout runs first so input, close and search are bound before any listener can use
     * them.
     */
    private void findViews() {
        initDrawLayout();
        dataLv = (XListView) findViewById(R.id.data_xlv);
        rl_empty_tip = findViewById(R.id.rl_empty_tip);
        rl_empty_none = findViewById(R.id.rl_empty_none);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        // The adapter starts empty and receives rows through setData in each successful response.
        adapter = new SuggestAdapter(mContext);
        dataLv.setAdapter(adapter);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        line1.setOnClickListener(this);
        line2.setOnClickListener(this);
        line3.setOnClickListener(this);
    }

    private void setViews() {
        // Load-more stays off until a response returns a non-empty page.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                getRecommendationList();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                // If this request fails, onError undoes the increment, so the next load-more asks
                // for the same page again.
                page++;
                getRecommendationList();
            }
        });

        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one for the list's leading row: position 1 opens
                // data.get(0), passing its member id and record id to the detail screen.
                startActivity(new Intent(mContext, SuggestDetailAty.class)
                        .putExtra("memberId", data.get(position - 1).getMemberId())
                        .putExtra("recommendationId", data.get(position - 1).getId()));
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicators and stamps the refresh time; it is
     * called on both success and failure.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }

    /**
     * Returns all three tabs to black text with hidden underlines, so setSel can highlight exactly
     * one.
     */
    private void reset() {
        tv1.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tv2.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        tv3.setTextColor(ContextCompat.getColor(XHThis, R.color.text_black));
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search:
                setSel();
                break;
            case R.id.close:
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
                // Drafts and labels are reset to the committed range before the drawer opens.
                startDate2 = startTime;
                endDate2 = endTime;
                tv_start.setText(startTime);
                tv_end.setText(endTime);
                mDrawerLayout.openDrawer(drawer_content);
                break;
        }
    }

    /**
     * Highlights the tab in selTab, sets the matching status, then reloads from page 1; search and
     * the three tabs all reach the reload this way.
     */
    private void setSel(){
        reset();
        switch (selTab){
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
        isReresh = true;
        page = 1;
        getRecommendationList();
    }

    /**
     * Reads the keyword from input at call time, so the same request carries whatever the box
     * holds when the search, a tab, confirm or reset triggers it. The request is built inside the
     * onGo callback passed to BaseHttpUtils.goAuthorization.
     */
    public void getRecommendationList() {
        searchStr =  input.getText().toString();
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> map = new HashMap<>();
                    // After two load-mores, page is 3 and size 20 is sent alongside it.
                    map.put("page", page);
                    map.put("size", size);
                    map.put("agid", BWApplication.getCurrentUserId());
                    map.put("st_dt", startTime);
                    map.put("ed_dt", endTime);
                    map.put("key", searchStr);
                    map.put("status", status);

                    // The subscription is registered through addSubscribe. The response passes
                    // through the RxUtil scheduler and result helpers as a list of SuggestBean,
                    // while CommonSubscriber is given a loading text to show.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getRecommendationList(map)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.<List<SuggestBean>>handleResult())
                            .subscribeWith(new CommonSubscriber<List<SuggestBean>>(XHThis, true, "加载中") {
                                @Override
                                public void onNext(List<SuggestBean> childListEntity) {
                                    super.onNext(childListEntity);
                                    onLoad();
                                    // A refresh clears old rows first, so a refresh that returns
                                    // nothing leaves the list empty.
                                    if (isReresh) {
                                        data.clear();
                                    }
                                    // A null or empty page adds nothing, but the steps below still
                                    // run so the indicators and empty views update.
                                    if (!ListUtils.isEmpty(childListEntity)) {
                                        data.addAll(childListEntity);
                                    }
                                    dataLv.setPullRefreshEnable(true);
                                    // Load-more stays on after any non-empty page, even a short
                                    // one of, say, 7 rows out of 20; only an empty page turns it
                                    // off.
                                    dataLv.setPullLoadEnable(!ListUtils.isEmpty(childListEntity));

                                    // The empty tip and the list container are toggled as
                                    // opposites, based on the whole list rather than the last
                                    // page.
                                    rl_empty_tip.setVisibility(ListUtils.isEmpty(data) ? View.VISIBLE : View.GONE);
                                    rl_empty_none.setVisibility(ListUtils.isEmpty(data) ? View.GONE : View.VISIBLE);
                                    adapter.setData(data);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    onLoad();
                                    // Rolls back the page++ from onLoadMore; after a failed
                                    // refresh, page stays 1 and the old rows remain on screen.
                                    if (!isReresh) {
                                        page--;
                                    }
                                    rl_empty_tip.setVisibility(ListUtils.isEmpty(data) ? View.VISIBLE : View.GONE);
                                    rl_empty_none.setVisibility(ListUtils.isEmpty(data) ? View.GONE : View.VISIBLE);
                                    // Only an ApiException leads to a toast here, showing its
                                    // error message.
                                    if (e instanceof ApiException) {
                                        ApiException apiException = (ApiException) e;
                                        String errorMessage = apiException.getErrorMessage();
                                        ViewHub.showShortToast(XHThis, errorMessage);
                                    }
                                }
                            }));

                } catch (Exception e) {
                    // An exception thrown while building or subscribing to the request is only
                    // printed; onGo returns null in every case.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

}
