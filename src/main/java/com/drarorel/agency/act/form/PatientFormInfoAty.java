/*
 * Shows one doctor's summary counts and a paged list of member items, with a side drawer for
 * picking the date range to query. onCreate takes drId and an initial range from the intent, and
 * findViews wires every view and listener before starting the first load. The date pickers edit a
 * pending range (startDate2/endDate2), while getData sends the committed range
 * (startTime/endTime); tv_ok copies pending into committed, and tv_reset sets both from DateUtil.
 * The page and isReresh fields are set by the refresh, load-more and drawer listeners before each
 * getData call. The response callback reads them to decide whether to replace or append to the
 * shared data list.
 */
package com.drarorel.agency.act.form;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.adapter.PatientFormInfoAdapter;
import com.drarorel.agency.act.form.bean.DrmemberDetailBean;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientFormInfoAty extends BaseActivity implements View.OnClickListener {
    private RecyclerView lv;
    PatientFormInfoAdapter infoAdapter;
    SmartRefreshLayout swipeLayout;
    /**
     * One-based page index sent as pageIndex. Refresh and the drawer buttons reset it to 1,
     * load-more raises it before the request, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * Page size sent as pageSize with every request.
     */
    private int size = 20;
    /**
     * When true the next response replaces the list and stops the refresh header; when false it
     * appends and stops the load-more footer. It must be set before getData is called, because the
     * callback reads it only when the response arrives.
     */
    private boolean isReresh = true;
    private View drawer_content;
    private RelativeLayout linedata;
    private DrawerLayout mDrawerLayout;
    private TextView right_tv;
    private TextView tv1, tv2, tv3, tv4, tv5;
    private LinearLayout nodata;
    /**
     * Doctor id sent unchanged as drId in every request; it comes only from the intent.
     */
    private String drId = "";
    /**
     * Committed range that getData sends as startDate/endDate. These initializers are overwritten
     * in onCreate, and getStringExtra yields null when the intent has no such extra.
     */
    String startTime = "";
    String endTime = "";
    private TextView tv_empty_tip, tv_start, tv_end, tv_ok, tv_reset, search;
    private EditText input;
    private ImageView close;
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_patientforminfo);
        drId = getIntent().getStringExtra("drId");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // The pending range starts equal to the committed one, so the first picker check compares
        // against the intent's dates even before the drawer has been opened.
        startDate2 = startTime;
        endDate2 = endTime;
        findViews();
    }

    private void findViews() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("医生详情");

        right_tv = (TextView) findViewById(R.id.right_tv);

        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setText("暂时没有数据哦～");

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer_content = findViewById(R.id.drawer_content);
        // A clickable drawer panel takes the touches on itself, so taps on empty parts of the
        // drawer do not reach the views behind it.
        drawer_content.setClickable(true);

        tv_start = (TextView) findViewById(R.id.start);

        tv_end = (TextView) findViewById(R.id.end);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        input = (EditText) findViewById(R.id.input);
        close = (ImageView) findViewById(R.id.close);
        search = (TextView) findViewById(R.id.search);

        lv = (RecyclerView) findViewById(R.id.lv);
        infoAdapter = new PatientFormInfoAdapter(XHThis);
        lv.setAdapter(infoAdapter);
        lv.setLayoutManager(new LinearLayoutManager(XHThis));
        right_tv.setText("筛选");
        // Puts the sort icon on the left of the filter label.
        right_tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(XHThis, R.drawable.iv_sort), null, null, null);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Labels and the pending range both show the committed range on opening.
                startDate2 = startTime;
                endDate2 = endTime;
                tv_start.setText(startTime);
                tv_end.setText(endTime);
                mDrawerLayout.openDrawer(drawer_content);
            }
        });

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats null as empty, so a missing start extra opens the
                // picker at the current time. Otherwise the text is split on "-" into year, month
                // and day, and the month is lowered by one because Calendar months count from
                // zero. A middle part of 3 becomes Calendar month 2, which is March. Text without
                // three numeric parts throws here before any picker opens.
                if (!TextUtils.isEmpty(startDate2)) {
                    String[] split = startDate2.split("-");
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                    // The 2 is passed through to TimeUtils unchanged; the callback receives the
                    // picked Date.
                    TimeUtils.getTimePicker(XHThis, 2, calendar, new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int type, Date date, View vies) {
                            // The picked date is formatted with TimeUtils.getTimes and checked
                            // against the pending end. When DateUtil.isErrorCompareTimer flags the
                            // pair, only a toast appears and the pending start and its label stay
                            // as they were.
                            if (DateUtil.isErrorCompareTimer(TimeUtils.getTimes(date), endDate2)) {
                                ViewHub.showLongToast(XHThis, "开始时间不能选择在结束时间之后");
                            } else {
                                startDate2 = TimeUtils.getTimes(date);
                                tv_start.setText(startDate2);
                            }
                        }
                    }).show();
                } else {
                    // With no pending start the picker opens at today, but the same check against
                    // the pending end still applies.
                    TimeUtils.getTimePicker(XHThis, 2, Calendar.getInstance(), new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int type, Date date, View vies) {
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
            public void onClick(View view) {
                // Same parsing as the start picker, applied to the pending end.
                if (!TextUtils.isEmpty(endDate2)) {
                    String[] split = endDate2.split("-");
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]));
                    TimeUtils.getTimePicker(XHThis, 2, calendar, new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int type, Date date, View vies) {
                            // The arguments keep the order (start, picked end), so the check used
                            // for the start picker also works with the new value on the other
                            // side.
                            if (DateUtil.isErrorCompareTimer(startDate2, TimeUtils.getTimes(date))) {
                                Toast.makeText(mContext, "结束时间不能选择在开始时间之前", Toast.LENGTH_SHORT).show();
                            } else {
                                endDate2 = TimeUtils.getTimes(date);
                                tv_end.setText(endDate2);
                            }
                        }
                    }).show();

                } else {
                    TimeUtils.getTimePicker(XHThis, 2, Calendar.getInstance(), new TimeUtils.TimerLister() {
                        @Override
                        public void onTimeSelect(int type, Date date, View vies) {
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
        // Commits the pending range and reloads from the first page. Only the dates are committed;
        // the text in input is not part of the request.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout != null)
                    mDrawerLayout.closeDrawers();
                // getData reads only startTime/endTime, so without this copy a picked range would
                // show in the labels but never reach the server.
                startTime = startDate2;
                endTime = endDate2;
                isReresh = true;
                page = 1;
                getData();
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout != null)
                    mDrawerLayout.closeDrawers();
                // Reset writes the committed and pending range from DateUtil together and redraws
                // the labels, so the drawer, the labels and the next request all agree.
                endTime = DateUtil.getCurrentDate();
                startTime = DateUtil.getCurMonthDay();
                endDate2 = endTime;
                startDate2 = startTime;
                tv_start.setText(startTime);
                tv_end.setText(endTime);
                input.setText("");
                isReresh = true;
                page = 1;
                getData();
            }
        });
        nodata = (LinearLayout) findViewById(R.id.nodata);
        linedata = findViewById(R.id.linedata);
        swipeLayout = (SmartRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setRefreshHeader(new ClassicsHeader(XHThis));
        swipeLayout.setRefreshFooter(new ClassicsFooter(XHThis));
        // Pull-to-refresh asks for page 1 and marks the response to replace the list.
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isReresh = true;
                page = 1;
                getData();
            }
        });
        // Load-more raises the page before the request. If page 3 fails, onError puts it back to
        // 2, so the next load-more asks for page 3 again.
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isReresh = false;
                page++;
                getData();
            }
        });

        // The first load uses the field defaults: page 1 and replace mode.
        getData();
    }

    /**
     * Pending range edited by the drawer pickers and shown in tv_start/tv_end. It reaches the
     * request only when tv_ok copies it into startTime/endTime.
     */
    private String startDate2 = "";
    private String endDate2 = "";
    /**
     * List owned by this activity that collects every page received since the last refresh. The
     * same instance is handed to the adapter after each response.
     */
    private List<DrmemberDetailBean.MemberItemsBean> data = new ArrayList<>();

    /**
     * Runs the request inside the callback given to BaseHttpUtils.goAuthorization. onGo builds the
     * parameters from the committed range and paging fields at the moment it runs, registers the
     * subscription with addSubscribe and returns null.
     */
    public void getData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("drId", drId);
                    params.put("startDate", startTime);
                    params.put("endDate", endTime);
                    params.put("pageIndex", page);
                    params.put("pageSize", size);
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .getDrMemberDatailStatistics(params)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<DrmemberDetailBean>(XHThis, true, "加载数据...") {
                                @Override
                                public void onNext(DrmemberDetailBean bean) {
                                    super.onNext(bean);
                                    // Each summary label changes only when its field is non-empty,
                                    // so a missing count leaves the text from an earlier response
                                    // in place.
                                    if (bean != null) {
                                        if (!StringUtil.isEmpty(bean.getDrName())) {
                                            tv1.setText("医生名称: " + bean.getDrName());
                                        }
                                        if (!StringUtil.isEmpty(bean.getTotalMemberNum())) {
                                            tv2.setText("总患者\n" + bean.getTotalMemberNum());
                                        }
                                        if (!StringUtil.isEmpty(bean.getAddMemberNum())) {
                                            tv3.setText("新增患者\n" + bean.getAddMemberNum());
                                        }
                                        if (!StringUtil.isEmpty(bean.getHaveMemberNum())) {
                                            tv4.setText("已消费\n" + bean.getHaveMemberNum());
                                        }
                                        if (!StringUtil.isEmpty(bean.getHaveNotMemberNum())) {
                                            tv5.setText("未消费\n" + bean.getHaveNotMemberNum());
                                        }
                                        // Replace mode stops the header and clears the list first.
                                        // An empty page then shows the nodata view instead of the
                                        // list area, and a non-empty one does the reverse.
                                        if (isReresh) {
                                            swipeLayout.finishRefresh();
                                            data.clear();
                                            if (ListUtils.isEmpty(bean.getMemberItems())) {
                                                nodata.setVisibility(View.VISIBLE);
                                                linedata.setVisibility(View.GONE);
                                            } else {
                                                data.addAll(bean.getMemberItems());
                                                nodata.setVisibility(View.GONE);
                                                linedata.setVisibility(View.VISIBLE);
                                            }

                                        } else {
                                            // Append mode stops the footer. An empty page adds
                                            // nothing and keeps the current list and empty-state
                                            // views as they are.
                                            swipeLayout.finishLoadMore();
                                            if (!ListUtils.isEmpty(bean.getMemberItems())) {
                                                data.addAll(bean.getMemberItems());
                                            }
                                        }

                                        // The accumulated list is passed again and a full redraw
                                        // follows, so both replace and append end with the adapter
                                        // showing every item in data.
                                        infoAdapter.setNewData(data);
                                        infoAdapter.notifyDataSetChanged();
                                    } else {
                                        // A null body switches to the empty state without touching
                                        // data or the adapter.
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // Stops whichever indicator this request started and, for a
                                    // load-more, undoes the page increment so no page is skipped.
                                    if (isReresh) {
                                        swipeLayout.finishRefresh();
                                    } else {
                                        swipeLayout.finishLoadMore();
                                        page--;
                                    }
                                    // Only a NullPointerException switches to the empty state; any
                                    // other error leaves the current list on screen.
                                    if (e instanceof NullPointerException) {
                                        nodata.setVisibility(View.VISIBLE);
                                        linedata.setVisibility(View.GONE);
                                    }
                                }
                            }));
                } catch (Exception e) {
                    // An exception while building the request is printed and not rethrown, so
                    // getData returns normally.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Dismisses the dialog held by BWApplication when the activity pauses; any exception
            // from that call is ignored so the lifecycle callback completes.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Does the same dismissal on resume, also ignoring any exception.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // The switch has no cases, so a click routed to this listener has no effect; each view
        // above uses its own anonymous listener.
        switch (v.getId()) {
        }
    }
}
