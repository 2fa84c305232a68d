/*
 * Collects one visit record for a doctor passed in by intent and posts it to the server. onCreate
 * reads the doctor name and ids, then findViews binds the form, fills the two choice lists and
 * routes every tap to onClick. Taps open action sheets that set the method and yes/no fields, or
 * start ChooseTimeActivity for a result that onActivityResult stores as the visit or next-visit
 * time. The save button runs save, which drops rapid repeat taps, checks the fields in order and
 * turns the method label into a numeric code. saveVisitRecord then builds the JSON body, and a
 * successful reply shows a toast and closes the screen.
 */
package com.drarorel.agency.act.visitfollowup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ChooseTimeActivity;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.http.toast.ActionSheetDialog;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PotentialdocterInfoAty extends BaseActivity implements View.OnClickListener {
    TextView tv1, tv2;
    TextView right_tv;
    TextView selarrtime, selmethod, selisnext, selnexttime;
    /**
     * dname comes from the intent and is the only check for a chosen doctor in save; mname is
     * filled from the stored agent user but is not sent in the request.
     */
    private String dname = "", mname = "";
    /**
     * id is sent as visit_follow_id and becomes "0" in onCreate when the intent gives none;
     * docterid is sent as potential_id.
     */
    private String id = "", docterid = "";
    private String arrtime = "", nextTime = "";//到访时间 和下次到访时间
    /**
     * Sheet taps index into these lists by position, so their order decides which label a tap
     * picks.
     */
    private List<String> isNextList = new ArrayList<>();//是、否
    private List<String> potentMethodList = new ArrayList<>();// 拜访方式
    private String method = "";
    EditText inputremark;
    /**
     * Holds the chosen label, "是" or "否", or stays empty until a choice is made; save and
     * saveVisitRecord compare it to "是" to require and send the next visit.
     */
    private String hasnext = "";
    /**
     * Numeric string code that save derives from method, e.g. "电话" becomes "1".
     */
    private String methodInt = "";
    View nextview;
    LinearLayout nexttime;

    /**
     * Points to the live screen; onDestroy clears it only if it still refers to this instance, so
     * an older screen finishing does not clear a newer one.
     */
    public static PotentialdocterInfoAty mInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.aty_potentialdocterinfo);
        mInstance = this;
        dname = getIntent().getStringExtra("dname");
        id = getIntent().getStringExtra("id");
        docterid = getIntent().getStringExtra("docterid");
        // An empty or missing id becomes "0", so visit_follow_id is never empty in the request.
        if (StringUtil.isEmpty(id)) {
            id = String.valueOf(0);
        }
        findViews();
    }

    private void findViews() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ((TextView) findViewById(R.id.title_tv)).setText("新增拜访");//标题名称
        right_tv = findViewById(R.id.right_tv);
        nexttime = findViewById(R.id.nexttime);
        nextview = findViewById(R.id.nextview);

        tv1 =  findViewById(R.id.tv1);
        tv1.setText(dname);

        selarrtime = findViewById(R.id.selarrtime);
        selmethod = findViewById(R.id.selmethod);
        tv2 = findViewById(R.id.tv2);
        // The agent name comes from the locally stored user; when none is stored, tv2 keeps its
        // layout text.
        UserBean mUserBean = PreferenceUtils.getInstance().getAgentUserInfo();
        if (mUserBean != null) {
            mname = mUserBean.getName();
            tv2.setText(mUserBean.getName() + "");
        }
        selisnext = findViewById(R.id.selisnext);
        selnexttime = findViewById(R.id.selnexttime);
        inputremark =  findViewById(R.id.inputremark);
        right_tv.setText("保存");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(this);
        // Clearing before adding keeps each list at its fixed size if findViews runs again, so
        // sheet positions still line up.
        isNextList.clear();
        potentMethodList.clear();
        //isNextList
        isNextList.add("是");
        isNextList.add("否");
        //potentMethodList
        potentMethodList.add("到访");
        potentMethodList.add("电话");
        potentMethodList.add("微信");
        potentMethodList.add("短信");
        potentMethodList.add("邮件");
        potentMethodList.add("取消");
        potentMethodList.add("延期");
        potentMethodList.add("其他");

        selisnext.setOnClickListener(this);
        selmethod.setOnClickListener(this);
        selarrtime.setOnClickListener(this);
        selnexttime.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any dialog held by the application object is dismissed when the screen is left; an
        // exception from that is ignored so the lifecycle carries on.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same dismissal runs when the screen comes back, clearing a dialog left over from
        // before.
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                save();//保存
                break;
            case R.id.selarrtime://到访时间
                // Request code 1 tells onActivityResult to store the reply as the visit time.
                startActivityForResult(new Intent(mContext, ChooseTimeActivity.class).putExtra("ishide",true), 1);
                break;
            case R.id.selisnext://是否
                ActionSheetDialog isNextDialog = new ActionSheetDialog(mContext)
                        .builder()
                        .setTitle("请选择是否下次拜访")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                for (String s : isNextList) {
                    isNextDialog.addSheetItem(s, ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The sheet index is used as which minus one, so the first
                                    // item, "是", maps to list index 0.
                                    hasnext = isNextList.get(which - 1).toString();
                                    selisnext.setText(hasnext);
                                    // Only "是" shows the next-time row and its divider; "否" hides
                                    // them but keeps any nextTime already picked, and that value
                                    // is still sent.
                                    if (hasnext.equals("是")) {
                                        nexttime.setVisibility(View.VISIBLE);
                                        nextview.setVisibility(View.VISIBLE);
                                    } else {
                                        nexttime.setVisibility(View.GONE);
                                        nextview.setVisibility(View.GONE);
                                    }
                                }
                            });
                }
                isNextDialog.show();
                break;
            case R.id.selmethod://拜访方式
                ActionSheetDialog potentMethodDialog = new ActionSheetDialog(mContext)
                        .builder()
                        .setTitle("请选择拜访方式")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                for (String s : potentMethodList) {
                    potentMethodDialog.addSheetItem(s, ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The same 1-based mapping applies here: picking the third
                                    // item gives potentMethodList.get(2), which is "微信".
                                    method = potentMethodList.get(which - 1).toString();
                                    selmethod.setText(method);
                                }
                            });
                }
                potentMethodDialog.show();
                break;

            case R.id.selnexttime://下次拜访时间
                // Request code 2 routes the reply to nextTime.
                startActivityForResult(new Intent(mContext, ChooseTimeActivity.class).putExtra("ishide",true), 2);
                break;
        }
    }

    private void save() {
        long curTime = System.currentTimeMillis();
        // 如果 上一次点击的时间 与这一次的 小于某个值，就认为重复点击 ，忽略此次
        if (curTime - firstTime < 800) {
            firstTime = curTime;
            return;
        }
        firstTime = curTime;
        // The checks follow the order of the form and stop at the first missing field, so only one
        // toast is shown.
        if (StringUtil.isEmpty(dname)) {
            Toast.makeText(mContext, "请选择要拜访的医生", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(arrtime)) {
            Toast.makeText(mContext, "请选择拜访时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(method)) {
            Toast.makeText(mContext, "请选择拜访方式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(hasnext)) {
            Toast.makeText(mContext, "请选择是否下次拜访", Toast.LENGTH_SHORT).show();
            return;
        }

        // A next-visit time is required only when the answer is "是".
        if (!StringUtil.isEmpty(hasnext) && hasnext.equals("是")) {
            if (StringUtil.isEmpty(nextTime)) {
                Toast.makeText(mContext, "请选择下次拜访时间", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Every label in potentMethodList has a case here; if method held any other text, default
        // would leave methodInt at its earlier value.
        switch (method) {
            case "到访":
                methodInt = "0";
                break;
            case "电话":
                methodInt = "1";
                break;
            case "短信":
                methodInt = "3";
                break;
            case "微信":
                methodInt = "2";
                break;
            case "邮件":
                methodInt = "4";
                break;
            case "延期":
                methodInt = "6";
                break;
            case "其他":
                methodInt = "7";
                break;
            case "取消":
                methodInt = "5";
                break;
            default:
                break;
        }

        saveVisitRecord();

    }

    /**
     * 保存拜访记录
     */
    private void saveVisitRecord() {
            // The body is built and sent inside onGo, which goAuthorization receives together with
            // XHThis; nothing is posted unless onGo is called.
            BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
                @Override
                public Object onGo() {
                    try {
                        // The remark is read at send time and trimmed, so a remark of only spaces
                        // goes out as an empty string.
                        String remark = inputremark.getText().toString().trim();
                        boolean isNext = false;
                        if (!StringUtil.isEmpty(hasnext) && hasnext.equals("是")) {
                            isNext = true;
                        } else {
                            isNext = false;
                        }
                        JSONObject jo = new JSONObject();
                        jo.put("potential_id", docterid);// 潜客id
                        jo.put("visit_time", arrtime);//拜访时间
                        jo.put("visit_method", methodInt);//拜访方式 拜访方式（0到访，1电话，2微信，3短信，4邮件，5取消，6延期，7其他）
                        jo.put("remark", remark);//备注
                        // is_next is a JSON boolean while visit_method is a string code;
                        // nextvisit_time is sent even when is_next is false.
                        jo.put("is_next", isNext);//是否下次拜访
                        jo.put("nextvisit_time", nextTime);//下次拜访时间

                        jo.put("visit_follow_id", String.valueOf(id));

                        // The JSON text is posted as a UTF-8 JSON request body.
                        RequestBody requestBody = RequestBody
                                .create(MediaType
                                                .parse("application/json;charset=UTF-8"),
                                        jo.toString());
                        // The subscription is handed to addSubscribe, and the reply passes through
                        // RxUtil's scheduler and handleResult transformers before it reaches
                        // onNext or onError.
                        addSubscribe(HttpManager.getInstance()
                                .getPinHuoNoCacheApi(TAG)
                                .saveVisitRecord(requestBody)
                                .compose(RxUtil.rxSchedulerHelper())
                                .compose(RxUtil.handleResult())
                                .subscribeWith(new CommonSubscriber<Object>(
                                        mContext) {

                                    @Override
                                    public void onNext(Object o) {
                                        super.onNext(o);
                                        // A successful reply shows the success toast and closes
                                        // the screen.
                                        ViewHub.showToast("添加拜访记录成功");
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        boolean internet = e instanceof NullPointerException;
                                        if (internet) {
                                            ViewHub.showToast("添加拜访记录成功");
                                            finish();
                                        }
                                    }
                                }));
                    } catch (Exception e) {
                        // A failure while building the body is only printed; no request is made
                        // and no toast tells the user.
                        e.printStackTrace();
                    }
                    return null;
                }
            }, XHThis);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are stored, so a cancelled picker leaves the earlier time and
        // label as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://到访时间
                    // The picker returns its value in the "time" extra; the label and the field
                    // are set together, so what is shown is what save checks and sends.
                    String result = data.getStringExtra("time");
                    if (selarrtime != null) {
                        selarrtime.setText(result + "");
                        arrtime = result;
                    }
                    break;
                case 2:
                    String result2 = data.getStringExtra("time");
                    if (selnexttime != null) {
                        selnexttime.setText(result2 + "");
                        nextTime = result2;
                    }
                    break;
            }
        }
    }

    /**
     * Time of the last save tap in milliseconds, which save uses to drop taps less than 800 ms
     * apart.
     */
    private long firstTime = 0;
}
