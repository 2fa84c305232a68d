/*
 * Lets the user edit five self-run profit-sharing amounts for one product, shows their running
 * total, and submits them as the self-run part of a distribution policy. Values pass through
 * static fields on BWApplication. LastzyPrice1 to LastzyPrice5 cache the five amounts,
 * curProductName and curProductPkid identify the product, and canUpdate and isHZSet decide
 * editability and where to go after saving. onCreate wires the views, starts a detail fetch, then
 * fills the fields from the cache at once; when the fetch returns, server values are written into
 * the cache and the fields are filled again. A successful save clears those statics, opens the
 * next screen and finishes this one.
 */
package com.drarorel.agency.act.policyallocation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.bean.DistributionConfigDetailBean;
import com.drarorel.agency.act.selfaccess.AccessHisAty;
import com.drarorel.agency.act.selfaccess.MyshelvesAty;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.utils.MoneyUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 仅设置自营参数
 */
public class OnlySetZyAty extends BaseActivity implements View.OnClickListener {

    /**
     * input1 holds the doctor profit, input2 the follower rate, and input3 to input5 reference
     * rates 1 to 3; the same order is used for LastzyPrice1 to LastzyPrice5 and for the keys of
     * the submitted JSON.
     */
    private EditText input1;
    private EditText input2;
    private EditText input3;
    private EditText input4;
    private EditText input5;
    private TextView total, save;

    /**
     * referenceType, referenceId and listingId come from the launching Intent and serve only as
     * query parameters of the detail fetch; the save request takes its listing id from
     * BWApplication.curProductPkid instead.
     */
    private String referenceType = "";//类型
    private String referenceId = "";//对象id：根据类型对应相关id
    /**
     * Doctor profit supplied by the Intent, used only when the server detail has an autarky policy
     * whose doctor profit is empty.
     */
    private String docterProfit = "";//医生让利
    private String listingId = "";//单品ID
    /**
     * Stays -1 when the Intent has no configStatus extra, which leaves the fields editable.
     */
    private int configStatus = -1;//为1时不可修改
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_onlysetzy);

        configStatus=getIntent().getIntExtra("configStatus",-1);
        referenceType=getIntent().getStringExtra("referenceType");
        docterProfit=getIntent().getStringExtra("docterProfit");
        listingId=getIntent().getStringExtra("listingId");
        referenceId=getIntent().getStringExtra("referenceId");


        // findView must run before setView, because setView registers the click listener on save,
        // which findView looks up.
        findView();
        setView();
        // The fetch is asynchronous, so initData below first shows whatever the static cache
        // already holds; initConfigData repeats the fill when the response arrives.
        getDistributionPolicyConfigDetail();
        initView();
        initData();
    }

    /**
     * Writes the shared BWApplication.canUpdate flag from configStatus, then enables or disables
     * all five inputs from it. The flag is static, so it keeps this value after this screen
     * closes.
     */
    private void initView() {
        if(configStatus==1)
        {
            BWApplication.canUpdate=false;
        }else
        {
            BWApplication.canUpdate=true;
        }
        if (BWApplication.canUpdate) {
            input1.setEnabled(true);
            input2.setEnabled(true);
            input3.setEnabled(true);
            input4.setEnabled(true);
            input5.setEnabled(true);
        } else {
            input1.setEnabled(false);
            input2.setEnabled(false);
            input3.setEnabled(false);
            input4.setEnabled(false);
            input5.setEnabled(false);
        }
    }

    private void findView() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing and then clearing the statics keeps the cached amounts and product
                // identity from reappearing the next time this screen fills its fields from them.
                finish();
                clearData();
            }
        });
        // The product name, when known, prefixes the title; otherwise only the generic title is
        // shown.
        if(!StringUtil.isEmpty(BWApplication.curProductName))
        {
            ((TextView) findViewById(R.id.title_tv)).setText(BWApplication.curProductName + "品种让利设置");
        }else
        {
            ((TextView) findViewById(R.id.title_tv)).setText("品种让利设置");
        }

        input1 = (EditText) findViewById(R.id.input1);
        input2 = (EditText) findViewById(R.id.input2);
        input3 = (EditText) findViewById(R.id.input3);
        input4 = (EditText) findViewById(R.id.input4);
        input5 = (EditText) findViewById(R.id.input5);
        total = (TextView) findViewById(R.id.total);
        save = (TextView) findViewById(R.id.save);
        // Each input gets a MoneyUtils text watcher set to 2 digits, matching the two zeros
        // appended on focus loss below.
        input1.addTextChangedListener(new MoneyUtils(input1).setDigits(2));
        input2.addTextChangedListener(new MoneyUtils(input2).setDigits(2));
        input3.addTextChangedListener(new MoneyUtils(input3).setDigits(2));
        input4.addTextChangedListener(new MoneyUtils(input4).setDigits(2));
        input5.addTextChangedListener(new MoneyUtils(input5).setDigits(2));

        // On losing focus, a value ending with a dot is completed with two zeros, e.g. "12."
        // becomes "12.00", before the total is recomputed; input2 to input5 repeat the same logic.
        input1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input1.getText().toString().trim();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input1.setText(str);
                    }
                    initToTalMoney();
                }
            }
        });
        input2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input2.getText().toString().trim();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input2.setText(str);
                    }
                    initToTalMoney();
                }
            }
        });
        input3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input3.getText().toString().trim();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input3.setText(str);
                    }
                    initToTalMoney();
                }
            }
        });
        input4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input4.getText().toString().trim();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input4.setText(str);
                    }
                    initToTalMoney();
                }
            }
        });
        input5.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = input5.getText().toString().trim();
                    if (str.endsWith(".")) {
                        str = str + "00";
                        input5.setText(str);
                    }
                    initToTalMoney();
                }
            }
        });
    }

    /**
     * Sums every non-empty field parsed as a Double and shows the result; empty fields count as
     * zero. For example 1.5, 2, empty, 0.5 and empty give 4.0, shown as 总让利 followed by
     * FunctionHelper.DoubleFormat(4.0) and 元.
     */
    private void initToTalMoney() {

        String doctorProfit = input1.getText().toString().trim();
        String followRate = input2.getText().toString().trim();
        String referenceRate1 = input3.getText().toString().trim();
        String referenceRate2 = input4.getText().toString().trim();
        String referenceRate3 = input5.getText().toString().trim();
        Double sum = 0.0;
        if (!StringUtil.isEmpty(doctorProfit)) {
            sum = sum + Double.valueOf(doctorProfit);
        }
        if (!StringUtil.isEmpty(followRate)) {
            sum = sum + Double.valueOf(followRate);
        }
        if (!StringUtil.isEmpty(referenceRate1)) {
            sum = sum + Double.valueOf(referenceRate1);
        }
        if (!StringUtil.isEmpty(referenceRate2)) {
            sum = sum + Double.valueOf(referenceRate2);
        }
        if (!StringUtil.isEmpty(referenceRate3)) {
            sum = sum + Double.valueOf(referenceRate3);
        }
        total.setText("总让利" + FunctionHelper.DoubleFormat(sum) + "元");
    }

    private void setView() {
        save.setOnClickListener(this);
    }

    /**
     * Only the save view is routed here; the back icon has its own listener set in findView.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save) {
            onlySubmitDistributionPolicy();

        }
    }
    /**
     * Validates the two required amounts, then builds a JSON body and posts it through the
     * no-cache API. Only doctor profit and follower rate are required; an empty reference rate is
     * left out of autarkyPolicy rather than sent as an empty string.
     */
    public void onlySubmitDistributionPolicy()
    {
        final String doctorProfit = input1.getText().toString().trim();
        final String followRate = input2.getText().toString().trim();
        final String referenceRate1 = input3.getText().toString().trim();
        final String referenceRate2 = input4.getText().toString().trim();
        final String referenceRate3 = input5.getText().toString().trim();
        // Validation stops at the first missing required field, so each attempt shows at most one
        // toast.
        if (StringUtil.isEmpty(doctorProfit)) {
            ViewHub.showToast("请填写医生让利");
            return;
        }
        if (StringUtil.isEmpty(followRate)) {
            ViewHub.showToast("请填写给跟进人代表的让利");
            return;
        }
        // The body is built inside the onGo callback handed to BaseHttpUtils.goAuthorization, so
        // nothing is posted until that helper invokes it.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {

            @Override
            public Object onGo() {

                try {

                    JSONObject jsonA = new JSONObject();
                    JSONObject jsonO = new JSONObject();
                    // Amounts are sent as the trimmed strings from the fields, not as numbers.
                    jsonO.put("doctorProfit", doctorProfit);
                    jsonO.put("followRate", followRate);
                    if (!StringUtil.isEmpty(referenceRate1))
                        jsonO.put("referenceRate1", referenceRate1);
                    if (!StringUtil.isEmpty(referenceRate2))
                        jsonO.put("referenceRate2", referenceRate2);
                    if (!StringUtil.isEmpty(referenceRate3))
                        jsonO.put("referenceRate3", referenceRate3);

                    // Besides autarkyPolicy and listingId, the body carries empty arrays for
                    // distribution configs, no-sale regions and region prices, and the string "0"
                    // for retail price and yield profit.
                    jsonA.put("autarkyPolicy", jsonO);
                    jsonA.put("distributionProfitConfigs", new JSONArray());
                    jsonA.put("listingId",BWApplication.curProductPkid);
                    jsonA.put("noSaleRegions", new JSONArray());
                    jsonA.put("regionPrices", new JSONArray());
                    jsonA.put("retailPrice", String.valueOf(0));
                    jsonA.put("yieldProfit", String.valueOf(0));

                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonA.toString());

                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)

                            .SubmitDistributionPolicy(body)

                            .compose(RxUtil.rxSchedulerHelper())

                            .compose(RxUtil.handleResult())

                            .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "数据提交中...") {

                                @Override
                                public void onNext(Object model) {

                                    super.onNext(model);

                                    // A null model skips the success path, leaving the screen open
                                    // with its inputs intact.
                                    if (model != null) {

                                        ViewHub.showivToast("操作成功");
                                        // clearData runs before the next screen starts, so that
                                        // screen already sees the emptied product statics; isHZSet
                                        // chooses AccessHisAty over MyshelvesAty.
                                        clearData();
                                        if(BWApplication.isHZSet)
                                        {
                                            startActivity(new Intent(mContext, AccessHisAty.class));
                                        }else {
                                            startActivity(new Intent(mContext, MyshelvesAty.class));
                                        }
                                        finish();

                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // A NullPointerException reaching onError takes the same path
                                    // as a non-null onNext result: toast, clear, navigate and
                                    // finish. Any other error gets only the base class handling.
                                    if (e instanceof NullPointerException)
                                    {
                                        ViewHub.showivToast("操作成功");
                                        clearData();
                                        if(BWApplication.isHZSet)
                                        {
                                            startActivity(new Intent(mContext, AccessHisAty.class));
                                        }else {
                                            startActivity(new Intent(mContext, MyshelvesAty.class));
                                        }
                                        finish();
                                    }

                                }

                            }));



                } catch (Exception ex) {

                    // A failure while building the JSON is only printed, so no request is sent and
                    // the user sees no message.
                    ex.printStackTrace();

                }
                return null;
            }

        }, XHThis);


    }

    /**
     * Fetches the saved distribution configuration for the Intent's referenceType, referenceId and
     * listingId, and hands a non-null result to initConfigData. Errors get only CommonSubscriber's
     * own handling, so the fields keep the cached values filled in onCreate.
     */
    public void getDistributionPolicyConfigDetail() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {

            @Override
            public Object onGo() {

                try {
                    Map<String ,Object> m =new HashMap<String ,Object>();
                    m.put("referenceType",referenceType);
                    m.put("referenceId",referenceId);
                    m.put("listingId",listingId);

                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)

                            .getDistributionPolicyConfigDetail(m)

                            .compose(RxUtil.rxSchedulerHelper())

                            .compose(RxUtil.handleResult())

                            .subscribeWith(new CommonSubscriber<DistributionConfigDetailBean>(XHThis, true, "加载数据...") {

                                @Override
                                public void onNext(DistributionConfigDetailBean model) {

                                    super.onNext(model);

                                    if (model != null) {
                                            initConfigData(model);

                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                    super.onError(e);

                                }

                            }));



                } catch (Exception ex) {

                    ex.printStackTrace();

                }
                return null;
            }

        }, XHThis);
    }

    /**
     * Copies each non-empty cached amount into its field; an empty cache entry leaves that field's
     * current text unchanged. The total is recomputed afterwards because setText does not fire the
     * focus listeners that normally refresh it.
     */
    private void initData()
    {
        if (!StringUtil.isEmpty(BWApplication.LastzyPrice1))
        {
            input1.setText(BWApplication.LastzyPrice1);
        }
        if (!StringUtil.isEmpty(BWApplication.LastzyPrice2))
        {
            input2.setText(BWApplication.LastzyPrice2);
        }

        if (!StringUtil.isEmpty(BWApplication.LastzyPrice3))
        {
            input3.setText(BWApplication.LastzyPrice3);
        }

        if (!StringUtil.isEmpty(BWApplication.LastzyPrice4))
        {
            input4.setText(BWApplication.LastzyPrice4);
        }

        if (!StringUtil.isEmpty(BWApplication.LastzyPrice5))
        {
            input5.setText(BWApplication.LastzyPrice5);
        }

        initToTalMoney();
    }

    /**
     * Order matters: the cache must be updated from the response before initData copies it into
     * the fields.
     */
    private void initConfigData(DistributionConfigDetailBean bean)
    {
        initSet_rlzy(bean);//自营配置
        initData();
    }
    /**
     * Overwrites cache entries only with non-empty server values, so an empty server value keeps
     * whatever the cache held before. Doctor profit alone has a second source: if the server's is
     * empty, the Intent's docterProfit is used when present. Nothing changes when the bean has no
     * autarky policy.
     */
    private void initSet_rlzy(DistributionConfigDetailBean bean)
    {
        if(bean.getAutarkyPolicy()!=null)
        {
            if (!StringUtil.isEmpty(bean.getAutarkyPolicy().getDoctorProfit())) {
                BWApplication.LastzyPrice1 = bean.getAutarkyPolicy().getDoctorProfit();
            } else {
                if(!StringUtil.isEmpty(docterProfit))
                {
                    BWApplication.LastzyPrice1=docterProfit;
                }
            }
            if (!StringUtil.isEmpty(bean.getAutarkyPolicy().getFollowRate())) {
                BWApplication.LastzyPrice2 = bean.getAutarkyPolicy().getFollowRate();
            }

            if (!StringUtil.isEmpty(bean.getAutarkyPolicy().getReferenceRate1()))
            {
                BWApplication.LastzyPrice3 = bean.getAutarkyPolicy().getReferenceRate1();
            }

            if (!StringUtil.isEmpty(bean.getAutarkyPolicy().getReferenceRate2()))
            {
                BWApplication.LastzyPrice4 = bean.getAutarkyPolicy().getReferenceRate2();
            }

            if (!StringUtil.isEmpty(bean.getAutarkyPolicy().getReferenceRate3()))
            {
                BWApplication.LastzyPrice5 = bean.getAutarkyPolicy().getReferenceRate3();
            }

        }
    }
    /**
     * Resets the product identity and all five cached amounts to empty strings; canUpdate and
     * isHZSet are left as they are.
     */
    private void clearData()
    {
        BWApplication.curProductName="";
        BWApplication.curProductPkid="";
        BWApplication.LastzyPrice1="";
        BWApplication.LastzyPrice2="";
        BWApplication.LastzyPrice3="";
        BWApplication.LastzyPrice4="";
        BWApplication.LastzyPrice5="";
    }
}
