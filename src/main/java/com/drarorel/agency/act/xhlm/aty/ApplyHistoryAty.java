/*
 * Shows a paged history of agent cash-draw records, loaded from the getAgentCashdrawHis endpoint
 * and filtered by status and by an application date range. Each request is built in
 * getApplyHistory from the shared fields selStates, startTime, endTime, page and size, and the
 * isReresh flag decides whether the reply replaces or extends mList before it goes to the adapter.
 * The filter can change through the SelApplyHisTimeAty screen, which hands the new values back as
 * an EvSelApplyhisMsg event, or through an in-place popup whose status chips and date pickers
 * write the same fields. Pull-to-refresh, filter events and the popup's confirm button all reset
 * the page to 1 before fetching.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.lib.common.xlistview.XListView;

import com.bigkoo.pickerview.TimePickerView;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.adapter.ApplyHistoryAdapter;
import com.drarorel.agency.act.xhlm.bean.ApplyHistoryBean;
import com.drarorel.agency.act.xhlm.eventbus.EvSelApplyhisMsg;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.response.PinHuoResponse;
import com.drarorel.agency.utils.DateUtil;
import com.drarorel.agency.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyHistoryAty extends BaseActivity implements View.OnClickListener {

    public static ApplyHistoryAty mInstance;
    /**
     * True when the next reply should replace the list; false when it should be appended. Set just
     * before each call to getApplyHistory and read again when the reply or error arrives.
     */
    private boolean isReresh = true;
    private String key = "";
    /**
     * One-based page index sent as pageindex. onLoadMore increments it before the request, and
     * onError undoes that increment when a load-more fails.
     */
    private int page = 1;
    private int size = 20;
    ApplyHistoryAdapter adapter;

    /**
     * "-1" means no status filter. changeUI(int) maps the four chips to "0", "2", "3" and "1", and
     * changeUI(String) maps them back for highlighting.
     */
    private String selStates = "-1";
    /**
     * Dates in yyyy-MM-dd form, as written by getTimes, or empty for no bound; both are sent as-is
     * in the request.
     */
    private String startTime = "";
    private String endTime = "";

    private XListView dataLv;
    private RelativeLayout rl_empty_tip, rl_empty_none;
    private TextView tv_empty_tip, right_tv, tvtotal;

    private List<ApplyHistoryBean.ItemsBean> mList = new ArrayList<>();
    PopupWindow popupWindow;
    View popupView;
    private TextView tv1, tv2, tv3, tv4, start, end, reset, sure;

    /**
     * Hold the current date, captured in showFilterPopWindow, as the upper bound for the
     * six-argument initTimePicker; they stay 0 until the popup has been shown.
     */
    private int endYear = 0;
    private int endMonth = 0;
    private int endDay = 0;
    private TimePickerView pvTime;
    private View view;
    /**
     * Tells the picker callback which field to update: 1 writes startTime from the start view, any
     * other value writes endTime from the end view.
     */
    private int flag = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_applyhistory);
        // Inflated before initTimePicker runs, because the picker builder looks up R.id.all in
        // this view to use as its decor view.
        popupView = LayoutInflater.from(ApplyHistoryAty.this).inflate(
                R.layout.pop_apply_right, null);
        // Registered before the first fetch so that a filter event can reach onEvent at any point
        // until onDestroy.
        EventBus.getDefault().register(this);
        findViews();
        setViews();

        initTimePicker();
    }

    private void findViews() {

        dataLv = (XListView) findViewById(R.id.data_xlv);
        rl_empty_tip = (RelativeLayout) findViewById(R.id.rl_empty_tip);
        rl_empty_none = (RelativeLayout) findViewById(R.id.rl_empty_none);
        tv_empty_tip = (TextView) findViewById(R.id.tv_empty_tip);
        right_tv = findViewById(R.id.right_tv);
        tvtotal = findViewById(R.id.tvtotal);


        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);

        right_tv.setVisibility(View.VISIBLE);

        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("提现历史");

        right_tv.setText("筛选");
        right_tv.setOnClickListener(this);
    }

    private void setViews() {

        // Load-more stays off until the first refresh reply arrives; onNext then turns it on and
        // turns it off again when a later page comes back empty.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);

        adapter = new ApplyHistoryAdapter(mContext);
        dataLv.setAdapter(adapter);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                getApplyHistory();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                // The page is advanced before the request; if the request fails, onError steps it
                // back so the next pull asks for the same page again.
                page++;
                getApplyHistory();
            }
        });


        // Initial load with the default filter: status "-1", no dates, page 1.
        getApplyHistory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both lifecycle callbacks close the application-wide dialog, and any exception from that
        // call is swallowed so the lifecycle step always completes.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onEvent(EvSelApplyhisMsg msg) {
        isReresh = true;
        page = 1;
        this.selStates = msg.getStates();
        this.startTime = msg.getStarttime();
        this.endTime = msg.getEndtime();
        getApplyHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so that no further events reach this screen
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Ends both the refresh and the load-more indicators and stamps the refresh time; both onNext
     * and onError call it so neither indicator keeps spinning.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }


    /**
     * Builds a JSON body from the current filter and paging fields and posts it inside
     * BaseHttpUtils.goAuthorization. The subscription is handed to addSubscribe, and onNext and
     * onError update the list, the empty tip and the paging state.
     */
    private void getApplyHistory() {

        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {

                JSONObject object = new JSONObject();

                try {
                    // A JSONException from these puts is only printed, so the request is still
                    // sent with whatever keys were added before the failure.
                    object.put("status", selStates);
                    object.put("app_st", startTime);
                    object.put("app_ed", endTime);
                    // Arrival dates are always sent empty; only the application date range comes
                    // from the filter.
                    object.put("arrival_st", "");
                    object.put("arrival_ed", "");
                    object.put("pageindex", page);
                    object.put("pagesize", size);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The body is sent as UTF-8 JSON text, not as form fields.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());

                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getAgentCashdrawHis(requestBody).
                        compose(RxUtil.<ApplyHistoryBean>rxSchedulerHelper()).
                        subscribeWith(new CommonSubscriber<PinHuoResponse>(mContext, true, "获取信息中....") {
                            @Override
                            public void onNext(PinHuoResponse model) {
                                super.onNext(model);
                                // A refresh reply re-enables load-more. A load-more reply disables
                                // it when the model is null or its item list is empty, which marks
                                // the last page.
                                if (isReresh) {
                                    dataLv.setPullLoadEnable(true);
                                    dataLv.setPullRefreshEnable(true);
                                } else {

                                    if (model == null) {
                                        dataLv.setPullLoadEnable(false);
                                    } else if (ListUtils.isEmpty(((ApplyHistoryBean) model.getData()).getItems())) {
                                        dataLv.setPullLoadEnable(false);
                                    }
                                }
                                // The indicators are stopped before the list is touched, so they
                                // stop even if the code below throws.
                                onLoad();
                                if (model != null) {
                                    if (isReresh) {
                                        // On refresh the old items are dropped first. An empty
                                        // reply then shows the empty tip, and a non-empty one
                                        // hides it.
                                        mList.clear();
                                        if (ListUtils.isEmpty(((ApplyHistoryBean) model.getData()).getItems())) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                        } else {
                                            mList.addAll(((ApplyHistoryBean) model.getData()).getItems());
                                            rl_empty_tip.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // On load-more an empty page adds nothing, which keeps the
                                        // items already shown.
                                        if (!ListUtils.isEmpty(((ApplyHistoryBean) model.getData()).getItems())) {
                                            mList.addAll(((ApplyHistoryBean) model.getData()).getItems());
                                        }
                                    }

                                    // The summary uses the server's total record count and its
                                    // total points string. The literal "E+1" is removed before
                                    // trimming, so "1.5E+1" becomes "1.5" and is not read as
                                    // fifteen.
                                    tvtotal.setText("共" + model.getPageinfo().getTotal() + "笔" + "，总提现积分" + Constants.TrimEndZero(((ApplyHistoryBean) model.getData()).getTotalPoint().replace("E+1", "")));
                                    // The adapter receives the same mList instance on every reply,
                                    // so the list must only be changed on this thread, before
                                    // notifyDataSetChanged.
                                    adapter.setData(mList);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onLoad();
                                if (!isReresh && page > 1) {
                                    page--;
                                }
                                // Every error stops the indicators, and a failed load-more steps
                                // the page back. Only a NullPointerException also updates the
                                // empty tip or load-more state.
                                if (e instanceof NullPointerException) {
                                    if (isReresh) {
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


    @Override
    public void onClick(View v) {
        // One handler serves both the title-bar filter button and every control in the filter
        // popup; the popup controls only get this listener once showFilterPopWindow has run.
        switch (v.getId()) {
            case R.id.right_tv:
                // Only non-empty filter values are put into the intent, so the filter screen gets
                // no extra for a cleared date.
                Intent intent = new Intent(mContext, SelApplyHisTimeAty.class);
                if (!StringUtil.isEmpty(selStates)) {
                    intent.putExtra("selStates", selStates);
                }
                if (!StringUtil.isEmpty(startTime)) {
                    intent.putExtra("startTime", startTime);
                }
                if (!StringUtil.isEmpty(endTime)) {
                    intent.putExtra("endTime", endTime);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, 0);
                FunctionHelper.isFastClick(800);
                break;
            // The chip positions do not follow status order: tv1 selects "0", tv2 "2", tv3 "3" and
            // tv4 "1".
            case R.id.tv1:
                changeUI(1);
                break;
            case R.id.tv2:
                changeUI(2);
                break;
            case R.id.tv3:
                changeUI(3);
                break;
            case R.id.tv4:
                changeUI(4);
                break;
            case R.id.reset:
                //重置
                changeUI(5);
                break;
            case R.id.start:
                //开始时间
                if (FunctionHelper.isFastClick(800))
                    return;

                // The saved date is split on "-" and parsed into year, month and day. The month is
                // reduced by one because Calendar months are zero-based, so a middle part of 03
                // becomes index 2. The picker is then rebuilt so that it opens on that date.
                if (!StringUtil.isEmpty(startTime)) {
                    String[] first = startTime.split("-");

                    if (first != null && first.length == 3) {
                        initTimePicker(endYear, endMonth, endDay, Integer.valueOf(first[0]), Integer.valueOf(first[1]) - 1, Integer.valueOf(first[2]));
                    }
                }

                // flag must be set before show, because the selection callback reads it to decide
                // which field to update.
                flag = 1;
                // The view passed to show reaches onTimeSelect as v, so the chosen date is written
                // into this label.
                pvTime.show(start);

                start.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                start.setBackgroundResource(R.drawable.bg_collect_blue);

                break;
            case R.id.end:
                //结束时间
                if (FunctionHelper.isFastClick(800))
                    return;
                // Same as the start case, but the picker opens on the saved end date and flag 2
                // routes the result to endTime.
                if (!StringUtil.isEmpty(endTime)) {
                    String[] first = endTime.split("-");

                    if (first != null && first.length == 3) {
                        initTimePicker(endYear, endMonth, endDay, Integer.valueOf(first[0]), Integer.valueOf(first[1]) - 1, Integer.valueOf(first[2]));

                    }
                }

                flag = 2;
                pvTime.show(end);

                end.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                end.setBackgroundResource(R.drawable.bg_collect_blue);

                break;
            case R.id.sure:
                //确定
                sure();
                break;
        }

    }

    /**
     * Builds a full-screen focusable popup over the current filter. It looks up the chips and date
     * labels, highlights the active values, wires every control to onClick and dims the window
     * until the popup is dismissed. The chip and label fields are only assigned here, so changeUI
     * and reSet depend on this method having run first.
     */
    private void showFilterPopWindow() {

        // Today's date becomes the upper bound that the start and end cases of onClick pass to the
        // six-argument initTimePicker.
        endYear = Calendar.getInstance().get(Calendar.YEAR);
        endMonth = Calendar.getInstance().get(Calendar.MONTH);
        endDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        tv1 = (TextView) popupView.findViewById(R.id.tv1);
        tv2 = (TextView) popupView.findViewById(R.id.tv2);
        tv3 = (TextView) popupView.findViewById(R.id.tv3);
        tv4 = (TextView) popupView.findViewById(R.id.tv4);
        start = (TextView) popupView.findViewById(R.id.start);
        end = (TextView) popupView.findViewById(R.id.end);
        reset = (TextView) popupView.findViewById(R.id.reset);
        sure = (TextView) popupView.findViewById(R.id.sure);

        // The labels are restored from the saved filter, so reopening the popup shows the dates
        // chosen earlier, highlighted.
        if (!StringUtil.isEmpty(startTime)) {
            start.setText(startTime);

            start.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            start.setBackgroundResource(R.drawable.bg_collect_blue);
        }
        if (!StringUtil.isEmpty(endTime)) {
            end.setText(endTime);

            end.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            end.setBackgroundResource(R.drawable.bg_collect_blue);
        }

        // Highlights the chip that matches the saved status; "-1" leaves all four grey.
        if (!StringUtil.isEmpty(selStates)) {
            changeUI(selStates);
        }

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        start.setOnClickListener(this);
        end.setOnClickListener(this);
        reset.setOnClickListener(this);
        sure.setOnClickListener(this);

        // Tapping the R.id.view area closes the popup; onDismiss then restores full window
        // brightness.
        popupView.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // A background drawable is set together with outside touch, so a touch outside the content
        // dismisses the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        try {
            popupView.measure(0, 0);
        } catch (Exception e) {
        }
        // Dims the activity with 0.7 while the popup is open; the dismiss listener below restores
        // 1.0.
        backgroundAlpha(0.7F);

        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });


    }

    /**
     * Selects one status chip: blue with white text, and the other three grey with black text. Any
     * position other than 1 to 4 (reset uses 5) clears the whole filter through reSet.
     */
    private void changeUI(int position) {

        switch (position) {
            case 1:
                selStates = "0";
                tv1.setBackgroundResource(R.drawable.bg_collect_blue);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
            case 2:
                selStates = "2";
                tv2.setBackgroundResource(R.drawable.bg_collect_blue);
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
            case 3:
                selStates = "3";
                tv3.setBackgroundResource(R.drawable.bg_collect_blue);
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
            case 4:
                selStates = "1";
                tv4.setBackgroundResource(R.drawable.bg_collect_blue);
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
            default:
                reSet();
                break;
        }
    }

    /**
     * Highlights chips from a stored status code without changing selStates. It is the reverse of
     * the position mapping in changeUI(int).
     */
    private void changeUI(String selStates) {
        switch (selStates) {
            case "0":
                tv1.setBackgroundResource(R.drawable.bg_collect_blue);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
            case "1":
                tv4.setBackgroundResource(R.drawable.bg_collect_blue);
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
            case "2":
                tv2.setBackgroundResource(R.drawable.bg_collect_blue);
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
            case "3":
                tv3.setBackgroundResource(R.drawable.bg_collect_blue);
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
            // The no-filter code greys all chips but, unlike the default branch, keeps the saved
            // dates.
            case "-1":
                tv1.setBackgroundResource(R.drawable.bg_collect_gray);
                tv2.setBackgroundResource(R.drawable.bg_collect_gray);
                tv3.setBackgroundResource(R.drawable.bg_collect_gray);
                tv4.setBackgroundResource(R.drawable.bg_collect_gray);
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;

            // An unknown code also clears both dates and the labels, because reSet resets the
            // whole filter.
            default:
                reSet();
                break;
        }
    }

    /**
     * Clears the status and both dates back to their defaults and restores the popup's placeholder
     * labels and grey styles; no request is made until sure or a refresh.
     */
    private void reSet() {
        selStates = "-1";
        startTime = "";
        endTime = "";

        start.setText("开始时间");
        end.setText("结束时间");

        tv1.setBackgroundResource(R.drawable.bg_collect_gray);
        tv2.setBackgroundResource(R.drawable.bg_collect_gray);
        tv3.setBackgroundResource(R.drawable.bg_collect_gray);
        tv4.setBackgroundResource(R.drawable.bg_collect_gray);
        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        tv4.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        start.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        start.setBackgroundResource(R.drawable.bg_collect_gray);
        end.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        end.setBackgroundResource(R.drawable.bg_collect_gray);
    }


    /**
     * Builds the default date-only picker. It accepts dates from a fixed lower bound in 2010 up to
     * today and opens on today, and it attaches to R.id.all inside popupView.
     */
    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2010, 0, 1);
        Calendar endDate = Calendar.getInstance();
        Calendar selDate = Calendar.getInstance();
        // The end bound is rebuilt from the year, month and day only, so it covers the whole of
        // today.
        endDate.set(selDate.get(Calendar.YEAR), selDate.get(Calendar.MONTH),
                selDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                // v is the TextView passed to pvTime.show, either start or end, and the formatted
                // date is written there first.
                TextView textView2 = (TextView) v;
                textView2.setText(getTimes(date));

                // The field is read back from the label just written, so startTime or endTime
                // always matches the displayed yyyy-MM-dd text.
                if (flag == 1) {
                    startTime = start.getText().toString();
                } else {
                    endTime = end.getText().toString();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRangDate(startDate, endDate)
                .setDate(selDate)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDecorView((ViewGroup) popupView.findViewById(R.id.all))//非Dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();
    }

    /**
     * Rebuilds the picker to open on a saved date. It uses a later lower bound (2019) than the
     * default picker and takes its upper bound from the values captured in showFilterPopWindow.
     * selMonth must already be zero-based.
     */
    private void initTimePicker(int endYear, int endMonth, int endDayOfMonth, int selYear, int selMonth, int selDay) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2019, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(endYear, endMonth,
                endDayOfMonth);

        Calendar selDate = Calendar.getInstance();
        // Calendar months run from 0 to 11, which is why the callers subtract one from the parsed
        // month.
        selDate.set(selYear, selMonth, selDay);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                TextView textView2 = (TextView) v;
                textView2.setText(getTimes(date));
                if (flag == 1) {
                    startTime = start.getText().toString();
                } else {
                    endTime = end.getText().toString();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setRangDate(startDate, endDate)
                .setDate(selDate)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setDecorView((ViewGroup) popupView.findViewById(R.id.all))//非Dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();
    }

    /**
     * Formats to yyyy-MM-dd, the same shape that onClick splits into three parts and that sure
     * parses back.
     */
    private String getTimes(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(date);
    }

    /**
     * Checks the popup filter and then reloads from page 1. When a status is chosen, exactly one
     * date set is refused with a prompt; without a status a one-sided range is sent as-is.
     */
    private void sure() {
        if (!selStates.equals("-1")) {
            if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                Toast.makeText(mContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                Toast.makeText(mContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The order check runs whenever both dates are set, whatever the status. An end date
        // before the start date stops the request, while equal dates pass.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            try {
                if (df.parse(endTime).before(df.parse(startTime))) {
                    Toast.makeText(mContext, "结束时间不能在开始时间之前", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // The confirmed filter replaces the list, so paging restarts at 1.
        isReresh = true;
        page = 1;
        getApplyHistory();
    }
}
