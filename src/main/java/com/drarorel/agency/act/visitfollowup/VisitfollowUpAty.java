/*
 * Shows follow-up records in two tabs, to-do (type 0) and done (type 1), loaded from the server in
 * pages of 20 into one pull-to-refresh list. Tapping a tab sets type, swaps the list adapter and
 * reloads page 1. getVisitFollowRecord sends type, page and size, and its handlers replace or
 * append the shared data list and push it into the adapter for the current tab. Each request
 * remembers the type it was sent for, and a response that arrives after the tab has changed is
 * dropped.
 */
package com.drarorel.agency.act.visitfollowup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.visitfollowup.adapter.VisitFollowAdapter;
import com.drarorel.agency.act.visitfollowup.adapter.VisitFollowdoneAdapter;
import com.drarorel.agency.act.visitfollowup.model.VisitfollowupBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class VisitfollowUpAty extends BaseActivity implements View.OnClickListener {

    /**
     * Both adapters are fed from the same data list; after each response, only the one matching
     * type receives it.
     */
    private VisitFollowAdapter adapter;
    private VisitFollowdoneAdapter doneadapter;
    private XListView dataLv;
    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    public static VisitfollowUpAty mInstance;

    /**
     * One-based page number; reset to 1 by refresh, resume and tab changes, and raised by
     * load-more.
     */
    private int page = 1;
    ;
    /**
     * Page size sent to the server; the full-page check compares with the literal 20, so the two
     * must stay equal for load-more to switch on.
     */
    private int size = 20;
    ;
    /**
     * True when the next response replaces the list, false when it appends a page.
     */
    private boolean isReresh = true;
    /**
     * Selected tab, 0 for to-do and 1 for done; sent as the first request argument and read by
     * item clicks and the response handlers.
     */
    private int type = 0;
    /**
     * Rows of the selected tab across all loaded pages; item clicks index into it with position-1.
     */
    private List<VisitfollowupBean> data = new ArrayList<>();
    TextView right_tv;
    TextView tv1;
    TextView tv2;
    TextView tv_empty_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_visitfollowup);
        mInstance = this;
        findViews();
    }

    private void findViews() {
        ImageView backIv = findViewById(R.id.left_iv);
        backIv.setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText("拜访跟进");

        right_tv = findViewById(R.id.right_tv);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        tv_empty_tip.setVisibility(View.VISIBLE);
        dataLv = findViewById(R.id.data_xlv);
        tv_empty_tip.setText("暂时还没有记录哦~");

        rl_empty_tip = findViewById(R.id.rl_empty_tip);
        rl_empty_none = findViewById(R.id.rl_empty_none);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);

        adapter = new VisitFollowAdapter(mContext);
        doneadapter = new VisitFollowdoneAdapter(mContext);
        dataLv.setAdapter(adapter);
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);

        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                getVisitFollowRecord();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                page++;
                getVisitFollowRecord();
            }
        });
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if (type == 0) {
                    // On the to-do tab, a row opens the follow-up form only when canFollow is set,
                    // passing the doctor name, the potential_id and the row's pkid as id;
                    // otherwise only a toast is shown.
                    if (data.get(position-1).isCanFollow()){
                        startActivity(new Intent(mContext, PotentialdocterInfoAty.class).putExtra("dname", data.get(position-1).getDrname()).putExtra("docterid", String.valueOf(data.get(position-1).getPotential_id())).putExtra("id", String.valueOf(data.get(position-1).getPkid())));

                    }else {
                        ViewHub.showToast("非本人记录不可处理");
                    }
                } else {
                    // On the done tab, the detail screen gets the row's visit_id under the pkid
                    // key, whereas the visit history screen passes the row's own pkid.
                    startActivity(new Intent(mContext, SeePotentialdocterInfoAty.class).putExtra("pkid", String.valueOf(data.get(position-1).getVisit_id())));
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1 of the current tab, so changes made on a screen opened from
        // here show on return.
        isReresh = true;
        page = 1;
        getVisitFollowRecord();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that set mInstance clears it, so a newer instance created before this
        // one is destroyed keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv1:
                // type is set before changeTabUI, because changeTabUI sends a request with type
                // and the response guard compares against it.
                type = 0;
                dataLv.setAdapter(adapter);
                changeTabUI();
                break;
            case R.id.tv2:
                type = 1;
                changeTabUI();
                dataLv.setAdapter(doneadapter);
                break;
        }
    }

    /**
     * Colours the selected tab label black and the other grey, then reloads page 1 of the selected
     * tab.
     */
    private void changeTabUI() {
        switch (type) {
            case 0:
                tv1.setTextColor(Color.parseColor("#000000"));
                tv2.setTextColor(Color.parseColor("#888888"));
                break;
            case 1:
                tv1.setTextColor(Color.parseColor("#888888"));
                tv2.setTextColor(Color.parseColor("#000000"));
                break;
        }
        isReresh = true;
        page = 1;
        getVisitFollowRecord();
    }

    public void getVisitFollowRecord() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // Records the tab this request was sent for. Example: a type-0 request is still in
                // flight when tv2 is tapped, so its response arrives with reqType 0 while type is
                // 1 and is dropped instead of overwriting the done list.
                final int reqType = type;
                try {
                    addSubscribe(HttpManager.getInstance()
                            .getPinHuoNetCacheApi("VisitfollowUpAty")
                            .visitFollowRecord(String.valueOf(type), String.valueOf(page), String.valueOf(size))
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<List<VisitfollowupBean>>(mContext, false,
                                    "加载数据...") {

                                @Override
                                public void onNext(final List<VisitfollowupBean> obj) {
                                    super.onNext(obj);
                                    if (reqType != type) {
                                        return;
                                    }
                                    // After a refresh, load-more turns on only when exactly 20
                                    // rows come back; during load-more, only an empty page turns
                                    // it off.
                                    if (isReresh) {
                                        if (obj != null && obj.size() == 20) {
                                            dataLv.setPullLoadEnable(true);
                                        } else {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                        dataLv.setPullRefreshEnable(true);
                                    } else {
                                        if (ListUtils.isEmpty(obj)) {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    }
                                    onLoad();
                                    if (isReresh) {
                                        data.clear();
                                        if (ListUtils.isEmpty(obj)) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                            dataLv.setVisibility(View.GONE);
                                        } else {
                                            data.addAll(obj);
                                            rl_empty_tip.setVisibility(View.GONE);
                                            dataLv.setVisibility(View.VISIBLE);
                                        }
                                    } else {

                                        // A load-more appends its rows; an empty page leaves data
                                        // unchanged.
                                        if (!ListUtils.isEmpty(obj)) {
                                            data.addAll(obj);
                                        }
                                    }

                                    // Visibility is set again from the accumulated rows, so after
                                    // any accepted response the empty tip shows exactly when no
                                    // rows are loaded.
                                    if (ListUtils.isEmpty(data)) {
                                        dataLv.setVisibility(View.GONE);
                                        rl_empty_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        dataLv.setVisibility(View.VISIBLE);
                                        rl_empty_tip.setVisibility(View.GONE);
                                    }
                                    // Only the adapter for the current tab is given the data; the
                                    // other keeps whatever it was last given.
                                    if (type == 0) {
                                        adapter.setData(data);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        doneadapter.setData(data);
                                        doneadapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // A late error from the other tab is ignored as well, so it
                                    // neither stops the spinners nor changes page.
                                    if (reqType != type) {
                                        return;
                                    }
                                    // Every error stops the spinners. Only a NullPointerException
                                    // updates the list state; other load-more errors restore the page.
                                    onLoad();
                                    if (!(e instanceof NullPointerException)) {
                                        if (!isReresh) {
                                            page--;
                                        }
                                    } else {
                                        // A NullPointerException on a refresh hides the list and
                                        // shows the empty tip; on load-more it turns load-more off
                                        // and keeps the raised page number.
                                        if (isReresh) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                            dataLv.setVisibility(View.GONE);
                                        } else {
                                            dataLv.setPullLoadEnable(false);
                                        }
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

    /**
     * Called from both handlers, so the refresh header and the load-more footer stop spinning and
     * the refresh-time label shows the current date.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }
}
