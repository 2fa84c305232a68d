/*
 * Shows the visit history for the record whose id arrives in the "id" intent extra, with a header
 * showing the doctor's name, title, cust value and hospital. The history is loaded from the server
 * in pages of 20 into a pull-to-refresh list. visitRecord sends the request, and its success
 * handler fills the header, stores the doctor name and potential_id for the add-visit button, and
 * then replaces or appends the list. Callers (onResume, pull-to-refresh, load-more) set page and
 * isReresh before calling visitRecord, and the handlers read them back, so both must be set first.
 */
package com.drarorel.agency.act.visitfollowup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lib.common.xlistview.XListView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.potentialdocter.PodocterInfoAty;
import com.drarorel.agency.act.visitfollowup.adapter.VisitRecordAdapter;
import com.drarorel.agency.act.visitfollowup.model.VisitRecordBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class VisitfollowRecordAty extends BaseActivity implements View.OnClickListener {

    VisitRecordAdapter adapter;
    private XListView dataLv;
    private RelativeLayout rl_empty_tip;
    private RelativeLayout rl_empty_none;
    /**
     * Set in onCreate and cleared in onDestroy, so it refers to the most recently created instance
     * of this screen while that instance is alive.
     */
    public static VisitfollowRecordAty mInstance;

    /**
     * One-based page number sent with each request; reset to 1 on refresh and resume, raised by
     * load-more and lowered again when that load-more fails.
     */
    private int page = 1;
    ;
    /**
     * Page size sent to the server; the full-page check in onNext compares against the literal 20,
     * not this field, so the two must stay equal for load-more to switch on.
     */
    private int size = 20;
    ;
    /**
     * True when the pending response should replace the list (first load, resume,
     * pull-to-refresh), false when it should append the next page.
     */
    private boolean isReresh = true;
    /**
     * Record id from the intent, sent as the first argument of every visitRecord request.
     */
    private String id = "";
    /**
     * Rows loaded so far across all pages; the same list object is handed to the adapter on every
     * response, and item clicks index into it.
     */
    private List<VisitRecordBean.ItemsBean> data = new ArrayList<>();
    /**
     * Doctor name and potential_id from the latest response with a body, forwarded by the
     * add-visit button; both stay empty until such a response arrives.
     */
    private String dname = "";
    private String docterid = "";
    TextView right_tv;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    LinearLayout seedocter;
    private TextView tv_empty_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_visitfollowrecord);
        mInstance = this;
        id = getIntent().getStringExtra("id");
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
        titleTv.setText("拜访记录");

         right_tv = findViewById(R.id.right_tv);
         tv1 = findViewById(R.id.tv1);
         tv2 = findViewById(R.id.tv2);
         tv3 = findViewById(R.id.tv3);
         tv_empty_tip = findViewById(R.id.tv_empty_tip);
        right_tv.setText("新增拜访");
        right_tv.setOnClickListener(this);
        tv_empty_tip.setVisibility(View.VISIBLE);
        tv_empty_tip.setText("暂时还没有拜访记录哦~");

        tv_empty_tip = findViewById(R.id.tv_empty_tip);
        rl_empty_tip = findViewById(R.id.rl_empty_tip);
        rl_empty_none = findViewById(R.id.rl_empty_none);
        seedocter=findViewById(R.id.seedocter);
        dataLv = findViewById(R.id.data_xlv);
        adapter = new VisitRecordAdapter(mContext);
        dataLv.setAdapter(adapter);
        // The list starts with load-more off; only a refresh that returns a full page switches it
        // on.
        dataLv.setPullLoadEnable(false);
        dataLv.setPullRefreshEnable(true);
        dataLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isReresh = true;
                page = 1;
                visitRecord();
            }

            @Override
            public void onLoadMore() {
                isReresh = false;
                // The page number goes up before the request is sent, and onError lowers it again
                // if the request fails.
                page++;
                visitRecord();
            }
        });
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                startActivity(new Intent(mContext, SeePotentialdocterInfoAty.class).putExtra("pkid", String.valueOf(data.get(position-1).getPkid())));

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // dismissDialog is called on the application object, and any exception it throws is
            // swallowed so the lifecycle callback still completes.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This reloads on every resume, so returning from the add-visit screen shows the new
        // entry. It starts again from the first page and replaces the list.
        isReresh = true;
        page = 1;
        visitRecord();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that set mInstance clears it, so a newer instance of this screen
        // created before this one is destroyed keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                // Opens the add-visit form with the doctor name and id from the last response and
                // an id extra of "0"; the follow-up list screen passes a row's pkid under the same
                // key.
                startActivity(new Intent(mContext, PotentialdocterInfoAty.class).putExtra("dname", dname).putExtra("docterid", docterid).putExtra("id",String.valueOf(0)));
                break;
        }
    }

    public void visitRecord() {
        // The request is built and subscribed inside the onGo callback that is handed to
        // goAuthorization together with XHThis; onGo returns null on every path.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    // The call is sent with the current id, page and size; an exception thrown
                    // while building the chain is caught and printed below.
                    addSubscribe(HttpManager.getInstance()
                            .getPinHuoNetCacheApi("VisitfollowRecordAty")
                            .visitRecord(id, String.valueOf(page), String.valueOf(size))
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<VisitRecordBean>(mContext, false,
                                    "加载数据...") {

                                @Override
                                public void onNext(final VisitRecordBean obj) {
                                    super.onNext(obj);
                                    // The header and the doctor-info click handler change only
                                    // when the response has a body; on a null body, dname and
                                    // docterid keep their previous values.
                                    if(obj!=null){
                                        dname = obj.getDrname();
                                        docterid = String.valueOf(obj.getPotential_id());
                                        tv1.setText(obj.getDrname());
                                        tv2.setText(obj.getTitle() + "    " + obj.getCust());
                                        tv3.setText(obj.getHospital());
                                    // The add-visit button is shown only while the server reports
                                    // can_visit for this record.
                                    if (obj.isCan_visit()) {
                                            right_tv.setVisibility(View.VISIBLE);
                                    } else {
                                        right_tv.setVisibility(View.GONE);
                                    }
                                    // The listener is replaced on each response and captures that
                                    // response's obj, so the doctor-info screen gets the newest
                                    // header values.
                                    seedocter.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(mContext,PodocterInfoAty.class).putExtra("drname",obj.getDrname())
                                                    .putExtra("gender",obj.getGender())
                                                    .putExtra("mobile",obj.getMobile())
                                                    .putExtra("title",obj.getTitle())
                                                    .putExtra("cust",obj.getCust())
                                                    .putExtra("hosptical",obj.getHospital())
                                                    .putExtra("remark",obj.getRemark()));

                                        }
                                    });}



                                    // After a refresh, load-more turns on only for a full page: 20
                                    // items enable it, and 13 disable it.
                                    if (isReresh) {
                                        if (obj != null && obj.getItems()!=null &&obj.getItems().size() == 20) {
                                            dataLv.setPullLoadEnable(true);
                                        } else {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                        dataLv.setPullRefreshEnable(true);
                                    } else {
                                        // During load-more, only an empty page turns load-more
                                        // off, so pages of 20, 20 and 7 leave it on; the next pull
                                        // then returns nothing and switches it off.
                                        if (ListUtils.isEmpty(obj.getItems())) {
                                            dataLv.setPullLoadEnable(false);
                                        }
                                    }
                                    onLoad();
                                    if (isReresh) {
                                        // A refresh discards earlier pages and makes the list
                                        // visible again, because a refresh that failed with a
                                        // NullPointerException hides it.
                                        data.clear();
                                        dataLv.setVisibility(View.VISIBLE);
                                        if (ListUtils.isEmpty(obj.getItems())) {
                                            rl_empty_tip.setVisibility(View.VISIBLE);
                                        } else {
                                            data.addAll(obj.getItems());
                                            rl_empty_tip.setVisibility(View.GONE);
                                        }
                                    } else {

                                        if (ListUtils.isEmpty(obj.getItems())) {
                                            // An empty extra page shows the empty tip only when
                                            // nothing was loaded before.
                                            rl_empty_tip.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                                        } else {
                                            data.addAll(obj.getItems());
                                            rl_empty_tip.setVisibility(View.GONE);
                                        }
                                    }
                                    adapter.setData(data);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // On load-more, the page raised in onLoadMore is taken back on
                                    // any error, including a NullPointerException, so the next
                                    // load-more asks for the same page again.
                                    if (!isReresh) {
                                        page--;
                                    }
                                    // Every error stops the spinners. Only a NullPointerException
                                    // updates the list state.
                                    onLoad();
                                    if (e instanceof NullPointerException) {
                                        // A NullPointerException on a refresh hides the list and
                                        // shows the empty tip; on load-more it turns load-more
                                        // off.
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
     * Called from both onNext and onError, so the refresh header and the load-more footer stop
     * spinning whatever the outcome, and the refresh-time label shows the current date.
     */
    private void onLoad() {
        dataLv.stopRefresh();
        dataLv.stopLoadMore();
        dataLv.setRefreshTime(DateUtil.getCurrentDate());
    }
}
