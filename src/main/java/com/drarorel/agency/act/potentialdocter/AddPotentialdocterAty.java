/*
 * Collects a potential doctor's name, sex, phone, title, department, hospital and remark on one
 * screen, then submits them as one JSON request. Sex and title are picked from action-sheet
 * dialogs backed by fixed lists. Department and hospital come back from separate chooser
 * activities through onActivityResult, told apart by the two request codes. Tapping the save text
 * in the top bar runs save, which debounces, checks each field in turn and only then calls
 * addPotentialDr. A successful response posts an Evupdate on the default EventBus and closes the
 * screen.
 */
package com.drarorel.agency.act.potentialdocter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ChooseDeptActivity;
import com.drarorel.agency.act.potentialdocter.model.Evupdate;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.toast.ActionSheetDialog;
import com.drarorel.agency.presenter.data.HospitalData;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Description: 添加潜力医生
 */
public class AddPotentialdocterAty extends BaseActivity implements View.OnClickListener {
    TextView right_tv;//顶部toolbar的右侧TextView
    TextView seldept;//科室
    TextView selhosp;//所属医院
    TextView selsex;//性别
    TextView selzhicheng;//职称
    EditText inputname;//姓名
    EditText inputphone;//电话
    EditText inputremark;
    /**
     * The two request codes route chooser results in onActivityResult: 1993 carries a hospital
     * list and 1994 a department name.
     */
    public final int REQUESTCODE_SELHOSP = 1993;
    public final int REQUESTCODE_SELDEPT = 1994;
    private String name = "";//姓名
    private String sex = "";//性别
    private String phone = "";//电话
    /**
     * sex and zhicheng change only through the action-sheet callbacks, so they stay empty until
     * the user picks an item.
     */
    private String zhicheng = "";//职称
    private String deptStr = "";//科室
    private String remark = "";//备注
    /**
     * Stays null until a hospital chooser returns a non-empty list; save refuses to submit while
     * it is null.
     */
    private HospitalData hosp = null;
    private List<String> sexList = new ArrayList<>();
    private List<String> zcList = new ArrayList<>();
    /**
     * Points at the live screen from onCreate until its own onDestroy, so other code can reach it
     * without holding the activity.
     */
    public static AddPotentialdocterAty mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_addpotentialdocter);
        mInstance = this;
        findViews();
    }


    private void findViews() {
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPotentialdocterAty.this.finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText("添加潜力医生");
        right_tv = findViewById(R.id.right_tv);
        selsex = findViewById(R.id.selsex);
        selzhicheng = findViewById(R.id.selzhicheng);
        seldept = findViewById(R.id.seldept);
        selhosp = findViewById(R.id.selhosp);
        inputname = findViewById(R.id.inputname);
        inputphone = findViewById(R.id.inputphone);
        inputremark = findViewById(R.id.inputremark);
        right_tv.setText("保存");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setOnClickListener(this);
        // The lists are cleared before filling, so a second call to findViews does not double the
        // sheet entries.
        sexList.clear();
        zcList.clear();
        sexList.add("男");
        sexList.add("女");
        selsex.setOnClickListener(this);
        zcList.add("医师");
        zcList.add("主治医师");
        zcList.add("主任医师");
        zcList.add("副主任医师");
        selzhicheng.setOnClickListener(this);
        selhosp.setOnClickListener(this);
        seldept.setOnClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Any open application dialog is dismissed when the screen pauses or resumes; exceptions
        // from that call are swallowed so the lifecycle callback always completes.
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
        // An older instance being destroyed after a newer one has been created must not clear the
        // newer reference, so it is cleared only if it still points here.
        if (mInstance == this) {
            mInstance = null;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seldept://科室
                Intent intents = new Intent(mContext, ChooseDeptActivity.class);
                startActivityForResult(intents, REQUESTCODE_SELDEPT);
                break;
            case R.id.selhosp://医院
                Intent intent = new Intent(mContext, ChooseHospAty.class);
                startActivityForResult(intent, REQUESTCODE_SELHOSP);
                break;
            case R.id.right_tv://保存
                save();
                break;
            case R.id.selsex://性别
                ActionSheetDialog sexpick = new ActionSheetDialog(mContext).builder();
                sexpick.setTitle("请选择性别")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                // One sheet item is added per list entry in list order, which is what lets the
                // callback map its position back into the same list.
                for (String items : sexList) {
                    sexpick.addSheetItem(items, ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // The code treats which as 1-based: tapping the second item,
                                    // "女", gives which = 2 and index 1.
                                    sex = sexList.get((which - 1)).toString();
                                    selsex.setText(sex);
                                }
                            });
                }
                sexpick.show();
                break;
            case R.id.selzhicheng://职称
                ActionSheetDialog zcpick = new ActionSheetDialog(mContext).builder();
                zcpick.setTitle("请选择职称")
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                for (String items : zcList) {
                    zcpick.addSheetItem(items, ActionSheetDialog.SheetItemColor.Blue,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Same 1-based mapping as for sex: the fourth item gives which
                                    // = 4 and index 3, "副主任医师".
                                    zhicheng = zcList.get(which - 1).toString();
                                    selzhicheng.setText(zhicheng);
                                }
                            });
                }
                zcpick.show();
                break;
        }
    }

    /**
     * Time of the last save tap in milliseconds; 0 means the first tap always passes the debounce.
     */
    private long firstTime = 0;

    /**
     * 保存并提交
     */
    private void save() {
        long secondTime = System.currentTimeMillis();
        // firstTime is updated even when a tap is rejected, so each tap restarts the window: taps
        // at 0, 500 and 1000 ms after a save at 0 are all ignored, because each gap is under 800
        // ms.
        if (secondTime - firstTime < 800) {// 如果两次操作分隔时间大于0.8秒则执行
            firstTime = secondTime;
            return;
        }
        firstTime = secondTime;
        // Text fields are read only at save time, while the selections were stored earlier by the
        // dialogs and chooser results.
        name = inputname.getText().toString().trim();
        phone = inputphone.getText().toString().trim();
        remark = inputremark.getText().toString().trim();
        // Checks run in screen order and stop at the first failure, so only one toast is shown per
        // tap.
        if (StringUtil.isEmpty(name)) {
            Toast.makeText(mContext, "请输入医生姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(sex)) {
            Toast.makeText(mContext, "请选择医生性别", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(phone)) {
            Toast.makeText(mContext, "请输入医生电话", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Accepts only an 11-character value starting with "1": a 10-character value, or one
            // starting with "2", is rejected.
            if (!phone.startsWith("1") || phone.length() != 11) {
                Toast.makeText(mContext, "请输入正确的电话号码", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (StringUtil.isEmpty(zhicheng)) {
            Toast.makeText(mContext, "请选择医生职称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(deptStr)) {
            Toast.makeText(mContext, "请选择科室", Toast.LENGTH_SHORT).show();
            return;
        }
        if (hosp == null) {
            Toast.makeText(mContext, "请选择医院", Toast.LENGTH_SHORT).show();
            return;
        }
        addPotentialDr();
    }

    /**
     * 保存
     */
    private void addPotentialDr() {
        // The request is built and sent inside the callback handed to goAuthorization; onGo
        // returns null and all results arrive through the subscriber.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    // Field values are read from the activity when the callback runs, after save
                    // has confirmed they are filled and hosp is not null.
                    JSONObject json =new JSONObject();
                    json.put("name", name);
                    json.put("gender", sex);
                    json.put("mobile", phone);
                    json.put("title", zhicheng);
                    json.put("cust", deptStr);
                    // Only the hospital's key is sent, not its name.
                    json.put("hispital_id", hosp.getPkid());
                    json.put("remark", remark);
                    // The JSON text is sent as the raw request body with a UTF-8 JSON media type.
                    RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
                    // addSubscribe keeps the subscription with the activity; the two compose steps
                    // apply the shared scheduler and result handling before onNext is called.
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).addPotentialDr(body)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(mContext) {
                                @Override
                                public void onNext(Object object) {
                                    super.onNext(object);
                                    ViewHub.showToast("添加成功");
                                    // The Evupdate event carries no data; it only tells
                                    // subscribers on the default bus that a doctor was added.
                                    Evupdate ev = new Evupdate();
                                    EventBus.getDefault().post(ev);
                                    AddPotentialdocterAty.this.finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if(e instanceof NullPointerException){
                                        ViewHub.showToast("添加成功");
                                        Evupdate ev = new Evupdate();
                                        EventBus.getDefault().post(ev);
                                        AddPotentialdocterAty.this.finish();
                                    }
                                }
                            }));
                } catch (Exception e) {
                    // An exception while building the JSON or the request is only printed, so no
                    // toast appears and the screen stays open.
                    e.printStackTrace();
                }
                return null;
            }
        }, XHThis);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed chooser returns without changing anything, so earlier selections
        // are kept.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_SELHOSP:{//所属医院
                    if (data == null)
                        return;
                    // The hospital chooser sends a serializable list under "bean"; only its first
                    // entry is used, and an empty or missing list leaves the previous hospital
                    // selected.
                    final List<HospitalData> hospList = (List<HospitalData>) data.getSerializableExtra("bean");
                    if (hospList != null && hospList.size() > 0) {
                        selhosp.setText(hospList.get(0).getName());
                        hosp = hospList.get(0);
                    }
                    break;
                }
                case REQUESTCODE_SELDEPT: {//科室
                    if (data == null)
                        return;
                    // The department is kept only as its display name, taken from
                    // "selectDeptChildName", and that same string is sent as "cust".
                    deptStr = data.getStringExtra("selectDeptChildName");
                    seldept.setText(deptStr + "");
                    break;
                }
            }
        }
    }
}
