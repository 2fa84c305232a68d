/*
 * Shows the details of one points record. The intent supplies three extras: a label ("type"), a
 * record id ("pkid") and a mode flag ("type1"). onCreate binds the views and starts
 * getPointDetail(pkid). It then picks the personal or team title and layout block from the mode
 * flag. The response fills the text views on success. A static mInstance points at the live screen
 * until that same instance is destroyed.
 */
package com.drarorel.agency.act.xhlm.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.bean.PointDetailBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;

/**
 * 积分详情
 */
public class RecommendDoctorInfoAty extends BaseActivity {

    /**
     * Label from the "type" extra; it is shown as-is in tv0 and never comes from the server.
     */
    private String typeName = "";
    private TextView tv0,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv11;
    private String pkid = "";
    /**
     * From the "type1" extra, defaulting to 0 when absent: 0 selects the personal layout and any
     * other value the team layout.
     */
    private int type ;
    private View view_01,view_02;
    /**
     * Set in onCreate; onDestroy clears it only while it still points at this instance, so an
     * older screen's destruction does not wipe a newer one's reference.
     */
    public static RecommendDoctorInfoAty mInstance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_recommend_doctorinfo);
        mInstance = this;
        typeName = getIntent().getStringExtra("type");
        pkid = getIntent().getStringExtra("pkid");
        type = getIntent().getIntExtra("type1",0);

        view_01 = findViewById(R.id.view_01);
        view_02 = findViewById(R.id.view_02);

        // findViews writes a generic title; it must run before the branch below, which overwrites
        // that title with the personal or team one.
        findViews();
        setViews();
        // The request is asynchronous, so the title and visibility below are set before any
        // response arrives.
        getDate();
        if(type == 0){
            ((TextView) findViewById(R.id.title_tv)).setText("个人积分详情");
            view_01.setVisibility(View.GONE);
            view_02.setVisibility(View.VISIBLE);
        }else {
            ((TextView) findViewById(R.id.title_tv)).setText("团队积分详情");
            view_01.setVisibility(View.VISIBLE);
            view_02.setVisibility(View.GONE);
        }
    }


    private void findViews() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("积分详情");
        tv0 = (TextView) findViewById(R.id.tv0);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
        tv11 = (TextView) findViewById(R.id.tv11);

    }

    private void getDate() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                // addSubscribe registers the subscription with the base activity; the chain
                // applies the scheduler helper, then handleResult, before the subscriber sees the
                // bean.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getPointDetail(
                        pkid)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<PointDetailBean>(mContext, true, "获取信息中....") {
                            @Override
                            public void onNext(PointDetailBean bean) {
                                super.onNext(bean);
                                if (bean!=null){
                                    // tv0 gets the intent label, not a field of the response.
                                    tv0.setText(typeName);
                                    tv1.setText(bean.getServiceTime());
                                    tv2.setText(bean.getJfCreateTime());
                                    tv3.setText(bean.getDrName());
                                    tv4.setText(bean.getDrHospital());
                                    tv5.setText(bean.getReferrer());
                                    tv6.setText(bean.getTopReferrer());
                                    // Concatenating with an empty string turns the value into
                                    // text; an int passed straight to setText would be taken as a
                                    // string resource id.
                                    tv7.setText(""+bean.getIntegralPoints());
                                    tv11.setText(bean.getBus_developer());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (e instanceof NullPointerException) {
                                }
                            }
                        }));

                // onGo's return value is null; all results are delivered through the subscriber.
                return null;

            }
        }, XHThis);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared application dialog is dismissed on both pause and resume, and any exception
        // from that is swallowed.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    private void setViews() {
    }


}
