/*
 * Shows one doctor's record. onCreate reads the name and doctorId extras, sets up the title bar,
 * and requests the record through BaseHttpUtils.goAuthorization so the token is checked first. The
 * callback subscribes to getDrDetail with a loading dialog and fills ten fields from the returned
 * bean. It enables the performance button only when the bean allows it, and that button passes the
 * same id and name on to DrPerformanceAty.
 */
package com.drarorel.agency.http;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.DrPerformanceAty;
import com.drarorel.agency.http.model.DoctorDetailBean;

public class DocotorDetailActivity extends BaseActivity {
    private String TAG = DocotorDetailActivity.class.getName();
    private TextView tv_01;
    private TextView tv_02;
    private TextView tv_03;
    private TextView tv_04;
    private TextView tv_05;
    private TextView tv_06;
    private TextView tv_07;
    private TextView tv_08;
    private TextView tv_09;
    private TextView tv_10;
    private View layout_10;
    String name = "";
    TextView right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docotor_detail);
        // A missing extra leaves name null, and the title then reads "null医生详情" through string
        // concatenation.
        name = getIntent().getStringExtra("name");
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setText("业绩查看");
        // Stays hidden and disabled unless the loaded bean's isShowYj is true.
        right_tv.setVisibility(View.GONE);
        right_tv.setEnabled(false);
        // A missing extra gives 0, and that 0 is still sent to getDrDetail.
        itemId = getIntent().getIntExtra("doctorId", 0);
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText(name+"医生详情");
        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_03 = (TextView) findViewById(R.id.tv_03);
        tv_04 = (TextView) findViewById(R.id.tv_04);
        tv_05 = (TextView) findViewById(R.id.tv_05);
        tv_06 = (TextView) findViewById(R.id.tv_06);
        tv_07 = (TextView) findViewById(R.id.tv_07);
        tv_08 = (TextView) findViewById(R.id.tv_08);
        tv_09 = (TextView) findViewById(R.id.tv_09);
        tv_10 = (TextView) findViewById(R.id.tv_10);
        layout_10 = findViewById(R.id.layout_10);
        // With a valid token, onGo runs right here on the main thread. With an expired one it runs
        // after the refresh, posted to XHThis's UI thread. Either way the views are touched on the
        // UI thread, as long as XHThis is not null.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {

                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getDrDetail(itemId)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<DoctorDetailBean>(DocotorDetailActivity.this, true, "获取医生信息中....") {
                            @Override
                            public void onNext(DoctorDetailBean bean) {
                                super.onNext(bean);
                                // A null bean leaves every field and the performance button
                                // unchanged.
                                if (bean != null) {
                                    tv_01.setText(bean.getRefenencePerson());
                                    tv_02.setText(bean.getFollowUpPerson());
                                    tv_03.setText(bean.getDrname());
                                    tv_04.setText(bean.getTitle());
                                    tv_05.setText(bean.getHospitalName());
                                    tv_06.setText(bean.getCustName());
                                    tv_07.setText(bean.getJoinDate());
                                    tv_08.setText(bean.getMobile());
                                    tv_10.setText(bean.getCheckRemarks());
                                    layout_10.setVisibility(View.VISIBLE);
                                    String str = "";
                                    // Status 0 also hides layout_10. Statuses 1 and 2 keep it
                                    // visible, and any other value leaves tv_09 blank with
                                    // layout_10 shown.
                                    switch (bean.getCheckStatus()) {
                                        case 0://审核中
                                            str = "审核中";
                                            layout_10.setVisibility(View.GONE);
                                            break;
                                        case 1://审核通过
                                            str = "审核通过";
                                            break;
                                        case 2://审核驳回
                                            str = "审核不通过";
                                            break;
                                        default:
                                            break;
                                    }
                                    tv_09.setText(str);
                                    // The click listener is attached only here, so the button does
                                    // nothing unless the flag is true.
                                    if(bean.isShowYj()){
                                        right_tv.setVisibility(View.VISIBLE);
                                        right_tv.setEnabled(true);
                                        right_tv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(XHThis, DrPerformanceAty.class)
                                                .putExtra("doctorId",itemId).putExtra("name",name));
                                            }
                                        });
                                    }
                                }
                            }
                        }));


                // Neither goAuthorization path reads this return value.
                return null;
            }
        }, XHThis);
    }

    /**
     * Set once in onCreate from the doctorId extra, then read by the request and by the
     * performance Intent.
     */
    int itemId;



}
