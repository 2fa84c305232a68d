/*
 * Collects a cooperation application for one product and submits it. The launching Intent supplies
 * the product name and the distribution and reference identifiers. The user first picks a
 * cooperation mode, which triggers a quote request that fills in the profit amount, retail price
 * and config id. The user can also pick hospitals on another screen and returns with the result.
 * The fields selMethod, profitConfigId and hList carry state between the mode sheet, the quote
 * callback, the hospital result and the submission, so a mode must be chosen before anything can
 * be submitted.
 */
package com.drarorel.agency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.selfaccess.AccessHisAty;
import com.drarorel.agency.act.selfaccess.bean.ProfitTypeBean;
import com.drarorel.agency.act.xhlm.aty.SelectedHospitalActivity;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.toast.ActionSheetDialog;
import com.drarorel.agency.presenter.data.HospitalData;
import com.drarorel.agency.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 合作申请
 */
public class RequestForCooperationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult for the hospital picker; onActivityResult only
     * acts on results carrying this code.
     */
    private static final int HOSPITAL_RESULT = 2002;
    private RelativeLayout rl_01,rl_03;
    private TextView tv1,tv2,tv3,tv4;
    private EditText et_price;
    private TextView tv_submit;
    /**
     * Holds the chosen mode label, "返利" or "底价", and stays empty until the user picks one, which
     * cooperateApp rejects. Both requests derive profitType from it: "底价" becomes "0" and "返利"
     * becomes "1".
     */
    private String selMethod = "";
    private String distributionId = "";
    private String distributorId = "";
    private String drugname = "";
    private String referenceId = "";
    private String referenceType = "";
    private List<String> methodList = new ArrayList<>();
    /**
     * Sent to the hospital picker on each launch and replaced as a whole by its result.
     */
    private List<HospitalData> hList = new ArrayList<>();
    /**
     * Filled only by a successful quote and reset on every mode change, so a submission sent
     * before the new quote returns carries an empty string.
     */
    private String profitConfigId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_for_cooperation);
        // getStringExtra yields null for a missing extra, replacing the "" defaults of these
        // fields.
        drugname = getIntent().getStringExtra("drugname");//品种名称
        distributionId = getIntent().getStringExtra("distributionId");//配送信息ID
        distributorId = getIntent().getStringExtra("distributorId");//配送商ID
        referenceId = getIntent().getStringExtra("referenceId");
        referenceType = getIntent().getStringExtra("referenceType");

        ImageView left_iv = (ImageView) findViewById(R.id.left_iv);
        left_iv.setVisibility(View.VISIBLE);
        left_iv.setImageResource(R.drawable.topbar_back);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(drugname+"品种合作申请");
        findView();
        setView();
    }

    private void findView() {
        rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
        rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_price = (EditText) findViewById(R.id.et_price);
        // The price stays locked until a quote for the 底价 mode unlocks it.
        et_price.setEnabled(false);
    }

    private void setView() {
        rl_01.setOnClickListener(this);
        rl_03.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * 合作模式选择
     */
    private void initMethods() {
        // Clearing first keeps reopened sheets from listing each mode twice.
        methodList.clear();
        methodList.add("返利");
        methodList.add("底价");
        ActionSheetDialog dialog = new ActionSheetDialog(mContext)
                .builder()
                .setTitle("请选择合作模式")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        for (String str:methodList) {
            dialog.addSheetItem(str, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {//合作模式
                    // For example, tapping the second item, "底价", gives which = 2 and reads index
                    // 1.
                    selMethod = methodList.get(which - 1).toString();//默认是1开始，所以-1
                    tv1.setText(selMethod);
                    // Each mode change clears the previous price and profitConfigId and locks the
                    // price, then fetches a fresh quote.
                    profitConfigId = "";
                    et_price.setText("");
                    et_price.setEnabled(false);
                    getProfitType();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_01://选择合作模式
                initMethods();
                break;
            case R.id.rl_03://选择医院
                Intent intent = new Intent(mContext, SelectedHospitalActivity.class);
                Bundle bundle = new Bundle();
                // hList is an ArrayList, so the cast to Serializable holds.
                bundle.putSerializable("bean", (Serializable) hList);
                intent.putExtras(bundle);
                startActivityForResult(intent, HOSPITAL_RESULT);
                break;
            case R.id.tv_submit://提交
                cooperateApp();
                break;
        }
    }

    //查询盈利方式、结算信息及零售价
    public void getProfitType(){
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> map= new HashMap<>();
                    // The quote is keyed by the reference identifiers from the launching Intent
                    // plus the selected mode.
                    map.put("referenceType",referenceType);//参考零售价类型
                    map.put("referenceId",referenceId);//参考零售价ID
                    // If selMethod matches neither label, the profitType key is left out of the
                    // query.
                    if (selMethod.equals("底价")){//底价
                        map.put("profitType",String.valueOf(0));
                    } else if (selMethod.equals("返利")){//返利
                        map.put("profitType",String.valueOf(1));
                    }
                    addSubscribe(HttpManager.getInstance()
                            .getPinHuoNoCacheApi(TAG)
                            .getProfitTypeNew(map)
                            .compose(RxUtil.<ProfitTypeBean>rxSchedulerHelper())
                            .compose(RxUtil.<ProfitTypeBean>handleResult())
                            .subscribeWith(new CommonSubscriber<ProfitTypeBean>(XHThis,true,"加载数据...") {
                                @Override
                                public void onNext(ProfitTypeBean profitTypeBean) {
                                    super.onNext(profitTypeBean);
                                    if (profitTypeBean!=null){
                                        // The id is stored as text and returned unchanged in the
                                        // submission body.
                                        profitConfigId = String.valueOf(profitTypeBean.getProfitConfigId());
                                        // The response is read according to the mode that is
                                        // current when it arrives. Rebate mode shows a per-box
                                        // amount and keeps the price read-only. Base-price mode
                                        // shows the plain amount and lets the user edit the price.
                                        // In both modes the quoted retail price is pre-filled and
                                        // the cursor is placed after it.
                                        if (selMethod.equals("返利")){//返利
                                            tv2.setText("每盒返"+profitTypeBean.getProfitPrice()+"元");
                                            et_price.setText(profitTypeBean.getRetailPrice());
                                            et_price.setSelection(et_price.getText().toString().length());//返利模式下，设置编辑框为不可编辑状态
                                            et_price.setEnabled(false);
                                        } else if (selMethod.equals("底价")){//底价
                                            tv2.setText(profitTypeBean.getProfitPrice()+"元");
                                            et_price.setText(profitTypeBean.getRetailPrice());
                                            et_price.setSelection(et_price.getText().toString().length());
                                            et_price.setEnabled(true);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (e instanceof NullPointerException){//如果返回为null
                                    }
                                }
                            }));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                return null;
            }
        },XHThis);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the previous hospital selection untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == HOSPITAL_RESULT) {
                if (data != null) {
                    List<HospitalData> dataList = (List<HospitalData>) data.getSerializableExtra("bean");
                    // A non-empty list replaces the selection and shows its size; for example,
                    // three hospitals display "已选择3个医院". An empty list clears the selection and
                    // restores the prompt.
                    if(!ListUtils.isEmpty(dataList)){
                        hList.clear();
                        hList.addAll(dataList);
                        tv3.setText("已选择"+hList.size()+"个医院");
                    }else {
                        hList.clear();
                        tv3.setText("请选择医院");
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void cooperateApp(){
        // Validation checks the mode first and then the price. The remark is optional, and no
        // hospital is required: an empty selection is sent as an empty array.
        if (StringUtil.isEmpty(selMethod)){
            ViewHub.showToast("请选择合作模式");
            return;
        }

        // The inputs are read here and captured as finals so the anonymous request class can use
        // them.
        final String price = et_price.getText().toString().trim();
        if (StringUtil.isEmpty(price)){
            ViewHub.showToast("请输入医院售价");
            return;
        }
        final String remark = tv4.getText().toString().trim();

        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    JSONObject jsonObject = new JSONObject();

                    // distributionId comes from the Intent and may be null if that extra was
                    // missing.
                    jsonObject.put("distributionId",distributionId);

                    JSONArray array = new JSONArray();
                    if (!ListUtils.isEmpty(hList)){
                        for (HospitalData dat: hList) {
                            // Each selected hospital contributes its pkid, in selection order.
                            array.put(dat.getPkid());
                        }
                    }
                    jsonObject.put("hospitals",array);

                    // The quote's config id is echoed back so the submission matches the quote
                    // that was shown.
                    jsonObject.put("profitConfigId",profitConfigId);
                    if (selMethod.equals("底价")){//底价
                        jsonObject.put("profitType",String.valueOf(0));
                    } else if (selMethod.equals("返利")){//返利
                        jsonObject.put("profitType",String.valueOf(1));
                    }
                    // The remark key is present only when the text is non-blank.
                    if (!StringUtil.isEmpty(remark)){
                        jsonObject.put("remark",remark);
                    }
                    jsonObject.put("retailPrice",price);
                    jsonObject.put("referenceType",referenceType);
                    jsonObject.put("referenceId",referenceId);

                    // The JSON object is serialised and posted as a UTF-8 JSON body.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());

                    addSubscribe(HttpManager.getInstance()
                            .getPinHuoNoCacheApi(TAG)
                            .cooperateApp(body)
                            .compose(RxUtil.<Object>rxSchedulerHelper())
                            .compose(RxUtil.<Object>handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis,true,"加载数据...") {
                                @Override
                                public void onNext(Object object) {
                                    super.onNext(object);
                                    // On success a toast is shown and the history screen opens on
                                    // tab 0; this activity is not finished, so it stays on the
                                    // back stack.
                                    if (object!=null){
                                        ViewHub.showivToast("合作申请已提交");
                                        startActivity(new Intent(mContext,AccessHisAty.class).putExtra("tabPos",0));
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // A NullPointerException from the pipeline, which the existing
                                    // comment ties to a null response, is handled like success and
                                    // runs the same toast and navigation as onNext.
                                    if (e instanceof NullPointerException){//如果返回为null
                                        ViewHub.showivToast("合作申请已提交");
                                        startActivity(new Intent(mContext,AccessHisAty.class).putExtra("tabPos",0));
                                    }
                                }
                            }));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                return null;
            }
        },XHThis);
    }
}
