/*
 * Shows a single points record, fetched by the "pkid" extra. The "type1" int extra chooses between
 * the personal view (0, which is also the default when absent) and the team view; this sets the
 * title and which of three section views is visible. The "type" string extra is only a label that
 * is shown when data arrives. The request starts before the title is set, and its result fills
 * every text field in one step. mInstance tracks the live instance and is cleared on destroy only
 * while it still points here.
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

public class RecommendAgentInfoAty extends BaseActivity {


    private View view_01,view_02,view_03;
    private TextView tv0, tv1, tv2, tv3_left,tv3, tv4, tv5, tv6, tv11;

    public static RecommendAgentInfoAty mInstance;
    /**
     * Label taken from the "type" string extra and written into tv0. The numeric mode is read from
     * a different key, "type1".
     */
    private String typeName = "";
    private String pkid = "";
    /**
     * 0 selects the personal points layout; any other value selects the team layout.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_recommend_agentinfo);
        mInstance = this;

        // These section views and tv3_left and tv11 are found here instead of in findViews; the
        // section views are switched below, and the two TextViews are written only in onNext.
        view_01 = findViewById(R.id.view_01);
        view_02 = findViewById(R.id.view_02);
        view_03 = findViewById(R.id.view_03);
        tv3_left = (TextView) findViewById(R.id.tv3_left);
        tv11 = (TextView) findViewById(R.id.tv11);

        typeName = getIntent().getStringExtra("type");
        pkid = getIntent().getStringExtra("pkid");
        // A missing "type1" extra reads as 0, which gives the personal layout.
        type = getIntent().getIntExtra("type1",0);

        findViews();
        setViews();

        // The request is sent before the layout is chosen; the visibility block below does not
        // depend on its result.
        getDate();


        // This replaces the generic title set in findViews. Type 0 shows only view_03, any other
        // type shows only view_01, and view_02 is hidden in both cases.
        if(type == 0){
            ((TextView) findViewById(R.id.title_tv)).setText("个人积分详情");
            view_01.setVisibility(View.GONE);
            view_02.setVisibility(View.GONE);
            view_03.setVisibility(View.VISIBLE);
        }else{
            ((TextView) findViewById(R.id.title_tv)).setText("团队积分详情");
            view_01.setVisibility(View.VISIBLE);
            view_02.setVisibility(View.GONE);
            view_03.setVisibility(View.GONE);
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

    }

    private void setViews() {
    }


    /**
     * Fetches the points record for pkid without the cache, showing a progress message while it
     * loads.
     */
    private void getDate() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {


                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getPointDetail(pkid).compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<PointDetailBean>(mContext, true, "获取信息中....") {
                    @Override
                    public void onNext(PointDetailBean t) {
                        super.onNext(t);
                        // A null record leaves every field unchanged; otherwise all fields are
                        // written together, including the fixed tv3_left label.
                        if (t != null) {
                            tv0.setText(typeName);
                            tv1.setText(t.getServiceTime());
                            tv2.setText(t.getJfCreateTime());
                            tv3.setText(t.getAgName());
                            tv3_left.setText("代理姓名");
                            tv4.setText(t.getReferrer());
                            tv5.setText(t.getTopReferrer());
                            // The points value is turned into text by appending an empty string.
                            tv6.setText(t.getIntegralPoints() + "");
                            tv11.setText(t.getBus_developer());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof NullPointerException) {

                        }
                    }
                }));


                return null;
            }
        }, XHThis);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Exceptions from dismissing the shared dialog are swallowed so that the lifecycle call
        // still completes.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer instance has replaced it.
        if (mInstance == this) {
            mInstance = null;
        }
    }


}
