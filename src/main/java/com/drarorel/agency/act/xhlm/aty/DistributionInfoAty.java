/*
 * Shows the details of one points record, fetched by its pkid, in either a personal or a team
 * layout chosen by the launching intent. onCreate reads the extras, binds the views, starts the
 * detail request and then sets the title and which sections are visible. When the response
 * arrives, the success handler fills the text views from the returned PointDetailBean. The pause
 * and resume hooks close any dialog held by the application object.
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

public class DistributionInfoAty extends BaseActivity {
    public static DistributionInfoAty mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_distribution_divisioninfo);
        mInstance = this;
        typeName = getIntent().getStringExtra("type");
        pkid = getIntent().getStringExtra("pkid");
        // The int extra "type1" defaults to 0 when absent; 0 selects the personal layout below and
        // any other value selects the team layout.
        type = getIntent().getIntExtra("type1", 0);
        bustypecode = getIntent().getStringExtra("bustypecode");


        view_01 = findViewById(R.id.view_01);
        view_02 = findViewById(R.id.view_02);
        view_03 = findViewById(R.id.view_03);
        findViews();
        setViews();
        getDate();
        // This runs after findViews has set the generic title, so it overwrites it. For example,
        // type 0 with bustypecode "DLGDFC" shows view_02 and view_03, while type 0 with any other
        // code shows only view_02.
        if(type==0){
            ((TextView) findViewById(R.id.title_tv)).setText("个人积分详情");
            if(bustypecode.equals("DLGDFC")){
                view_01.setVisibility(View.GONE);
                view_02.setVisibility(View.VISIBLE);
                view_03.setVisibility(View.VISIBLE);
            }else{
                view_01.setVisibility(View.GONE);
                view_02.setVisibility(View.VISIBLE);
                view_03.setVisibility(View.GONE);
            }
        }else{
            ((TextView) findViewById(R.id.title_tv)).setText("团队积分详情");
            view_01.setVisibility(View.VISIBLE);
            view_02.setVisibility(View.GONE);
            view_03.setVisibility(View.GONE);
        }

    }

    private View view_01,view_02,view_03;
    /**
     * These empty defaults are replaced in onCreate by the intent extras, which are null when the
     * launching intent lacks them.
     */
    private String typeName = "", pkid = "",bustypecode="";
    private int type;
    private TextView tv1, tv2, tv3, tv4, tv6, tv8, tv9,
            tv10, tv11;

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

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv6 = findViewById(R.id.tv6);
        tv8 = findViewById(R.id.tv8);
        tv9 = findViewById(R.id.tv9);
        tv10 = findViewById(R.id.tv10);
        tv11 = findViewById(R.id.tv11);

    }

    private void setViews() {


    }

    private void getDate() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {


                // The request is built inside onGo, so it is sent only when goAuthorization
                // invokes the callback. It is registered through addSubscribe, and the views are
                // filled only from a non-null result.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getPointDetail(pkid).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<PointDetailBean>(mContext, true, "获取信息中....") {

                    @Override
                    public void onNext(PointDetailBean bean) {
                        super.onNext(bean);
                        if(bean!=null){
                            // tv1 shows the "type" extra from the intent, not a field of the
                            // response.
                            tv1.setText(typeName);
                            tv2.setText(bean.getRecipeNo());
                            tv3.setText(bean.getServiceTime());
                            tv4.setText(bean.getDrName());
                            tv6.setText("￥"+bean.getAmount());
                            tv8.setText(bean.getReferrer());
                            tv9.setText(bean.getTopReferrer());
                            // Appending an empty string passes the points value to setText as
                            // text.
                            tv10.setText(bean.getIntegralPoints()+"");
                            tv11.setText(bean.getBus_developer()+"");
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
        try {
            // Any exception from dismissing the application's dialog is swallowed so the lifecycle
            // callback still completes.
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
        // mInstance is cleared only if it still refers to this object, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (mInstance == this) {
            mInstance = null;
        }

    }

}
