/*
 * Shows a drug's detail screen and lets the user apply to act as its agent. onCreate binds the
 * views, reads the caller's extras (drugid, pos, price, is_proxy) and wires the back button.
 * submit() builds a JSON body from agentAddBean and posts it inside a goAuthorization callback. A
 * successful reply, or a NullPointerException raised by the request pipeline, runs goSuncess.
 * goSuncess records the submission so that leaving the screen returns RESULT_OK carrying pos.
 */
package com.drarorel.agency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.CDialog;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.model.ProductCatalogDetailBean;
import com.drarorel.agency.widget.DrugBannerSlideShowView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCatalogDetailActivity extends BaseActivity {

    private RadioGroup rg;
    private TextView tv_add;
    /**
     * Drug id from the "drugid" extra; it is 0 when the extra is absent.
     */
    private int drugid;
/**
 * Read from the "is_proxy" extra (false by default) and set to true once a submission succeeds.
 */
private  boolean is_proxy ;
    /**
     * Supplies every drug field of the submitted JSON; submit() stops with a toast while it is
     * null.
     */
    private ProductCatalogDetailBean agentAddBean;
    private String area = "";
    private String price = "";
    private TextView
            ttv1,
            ttv2,
            ttv3,
            ttv4,
            ttv5,
            tv_01,
            tv_02,
            tv_03,
            tv_04,
            tv_05,
            tv_06,
            tv_07,
            tv_08;
    /**
     * Set only by goSuncess; once true, the back button finishes with RESULT_OK instead of a plain
     * finish.
     */
    private boolean is_subMit;
    private DrugBannerSlideShowView slideshowView;
    /**
     * Sized for four buttons, so the radio group may hold at most four children; a fifth would
     * overflow the array in onCreate.
     */
    private RadioButton[] rbs = new RadioButton[4];
    /**
     * Caller-supplied position, echoed back unchanged in the result Intent.
     */
    private int pos;
    private int currentPos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_catalog_detail);
        slideshowView = findViewById(R.id.slideshowView);
        ttv1 = findViewById(R.id.ttv1);
        ttv2 = findViewById(R.id.ttv2);
        ttv3 = findViewById(R.id.ttv3);
        ttv4 = findViewById(R.id.ttv4);
        ttv5 = findViewById(R.id.ttv5);
        tv_01 = findViewById(R.id.tv_01);
        tv_02 = findViewById(R.id.tv_02);
        tv_03 = findViewById(R.id.tv_03);
        tv_04 = findViewById(R.id.tv_04);
        tv_05 = findViewById(R.id.tv_05);
        tv_06 = findViewById(R.id.tv_06);
        tv_07 = findViewById(R.id.tv_07);
        tv_08 = findViewById(R.id.tv_08);
        tv_add = findViewById(R.id.tv_add);
        rg = findViewById(R.id.rg);

        int count = rg.getChildCount();
        for (int i = 0; i < count; i++) {
            rbs[i] = (RadioButton) rg.getChildAt(i);
        }
        // getStringExtra returns null for a missing key, so price can replace its "" default with
        // null.
        if (getIntent() != null) {
            drugid = getIntent().getIntExtra("drugid", 0);
            pos = getIntent().getIntExtra("pos", 0);
            price = getIntent().getStringExtra("price");
            is_proxy=getIntent().getBooleanExtra("is_proxy",false);

        }
        ((ImageView) (findViewById(R.id.left_iv))).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports pos to the caller only after a successful submission; otherwise the
                // caller gets no result data.
                if (is_subMit) {
                    setResult(RESULT_OK, new Intent().putExtra("pos", pos));
                    finish();
                } else
                    finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("药品详情");


    }






    private void submit() {
        // The body and request are built inside the onGo callback handed to goAuthorization with
        // XHThis as context, so nothing is sent unless that callback runs.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                JSONObject obg = new JSONObject();
                try {
                    if (null == agentAddBean) {
                        ViewHub.showLongToast(XHThis, "信息为空");
                        return null;
                    }
                    // appId and type are fixed at 0 and 1; only the drug fields vary per request.
                    obg.put("appId", 0);
                    obg.put("drug_id", agentAddBean.getDrugId());
                    obg.put("drug_name", agentAddBean.getDrugName());
                    obg.put("commoname", agentAddBean.getCommonName());
                    obg.put("producer", agentAddBean.getProducer());
                    obg.put("spec", agentAddBean.getStandard());
                    obg.put("form", agentAddBean.getDosageForm());
                    obg.put("unit", agentAddBean.getUnit());
                    obg.put("approval", agentAddBean.getAuthNo());
                    obg.put("type", 1);
                    // org.json's put removes a key when the value is null, so "certs" never
                    // appears in the sent body.
                    obg.put("certs", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), obg.toString());
                // Registered through addSubscribe; the two compose steps apply the shared thread
                // scheduling and result unwrapping before the subscriber sees the reply.
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).postAgentDrugApp(requestBody)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.<Object>handleResult())
                        .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "提交信息中....") {
                            @Override
                            public void onNext(Object bean) {
                                super.onNext(bean);
                                goSuncess();

                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                // A NullPointerException counts as success; other errors get only
                                // the superclass handling.
                                if (t instanceof NullPointerException) {
                                    goSuncess();


                                }
                            }
                        })
                );

                return null;
            }
        }, XHThis);


    }

    /**
     * Marks the drug as submitted and greys the add button before asking the user. Confirming
     * returns pos and closes the screen. Cancelling only dismisses the dialog, but because
     * is_subMit is already set, a later back press still returns RESULT_OK.
     */
    private void goSuncess() {
        is_subMit = true;
        is_proxy=true;
        tv_add.setBackgroundColor(getResources().getColor(R.color.gray));
        CDialog.getInstance(XHThis).setHasTittle(true)
                .setTitle("温馨提示")
                .setMessage("申请代理成功")
                .setPositive("确定", new CDialog.PopDialogListener() {
                    @Override
                    public void onPopDialogButtonClick(int which) {
                        setResult(RESULT_OK, new Intent().putExtra("pos", pos));
                        finish();

                    }
                })
                .setNegative("取消", new CDialog.PopDialogListener() {
                    @Override
                    public void onPopDialogButtonClick(int which) {

                    }
                })
                .show();
    }


}
