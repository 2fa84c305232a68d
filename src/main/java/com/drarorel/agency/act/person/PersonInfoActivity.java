/*
 * Shows and edits the logged-in agent's profile: name, gender, ID number, agency regions,
 * hospitals and the two certification states. onCreate reads the cached profile and the bundled
 * district list, binds the views, and then getAgentInfo loads the profile from the server, after
 * which refreshUI fills the screen. Edits return through onActivityResult (input screens, hospital
 * picker) and through an EvSelArea event from the region picker, and they are held in fields such
 * as name, idcard, sex, selList and hList. On submit, a change to the region or hospital text
 * opens a confirmation popup that leads to saveDataAndQuit (upload, log out, go to login);
 * otherwise saveData uploads, caches the JSON and closes. Both save paths first copy the pending
 * fields into userData and then serialize it.
 */
package com.drarorel.agency.act.person;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lib.common.wheel.model.CityModel;
import cn.lib.common.wheel.model.ProvinceModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarorel.agency.AgentInputActivity;
import com.drarorel.agency.AppManager;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.LoginActivity;
import com.drarorel.agency.act.common.InputActivity;
import com.drarorel.agency.act.xhlm.aty.SelAgentAreaAty;
import com.drarorel.agency.act.xhlm.aty.SelectedHospitalActivity;
import com.drarorel.agency.act.xhlm.bean.userBean;
import com.drarorel.agency.act.xhlm.eventbus.EvSelArea;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.GsonHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.http.toast.ActionSheetDialog;
import com.drarorel.agency.http.utils.AssetsUtils;
import com.drarorel.agency.presenter.data.HospitalData;
import com.drarorel.agency.service.LogoutTask;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pending edits are kept in plain fields rather than in userData, and only a save copies them into
 * userData. Because of this, a server reload through getAgentInfo replaces both userData and the
 * pending values.
 */
public class PersonInfoActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the ID-number and
     * name input screens use the literal codes 100 and 101 instead.
     */
    private static final int HOSPITAL_RESULT = 2002;
    private static final int HOBBY_RESULT = 2004;
    private static final int INTRO_RESULT = 2005;
    private static final int AUTH_RESULT = 2006;
    private static final int CERT_RESULT = 2007;
    /**
     * Read when the activity object is created and replaced by each user/AgentInfo reply. saveData
     * and saveDataAndQuit write the edits into this same object before serializing it.
     */
    UserBean userData = PreferenceUtils.getInstance().getAgentUserInfo();
    ImageView mTopLeftIv;
    TextView mNameEt;
    TextView mSexEt;
    EditText mHospitalEt;
    EditText mDeptEt;
    EditText mTitleEt;
    EditText mHobbyEt;
    EditText mIntroEt;
    TextView mAuthProfessionEt;
    TextView mAuthCardEt;
    TextView tv_agent;//代理地区
    TextView tv_card_no;//身份证号码
    TextView mSubmitTv;
    TextView tv_hosp;
    TextView tv_agenttype;
    /**
     * Display names resolved from district.json by initProvinceDatas; they stay "" when no
     * province or city id matches.
     */
    String province = "";
    String city = "";
    int provinceId;
    int cityId;
    /**
     * Pending name, ID number and gender. They are seeded from userData by initProvinceDatas,
     * changed by the input screens or the gender sheet, and written back on save.
     */
    String name = "";
    String idcard = "";
    String sex = "";
    /**
     * Gender options in display order; the sheet callback maps its item number onto this list with
     * which - 1.
     */
    List<String> sexList = new ArrayList<>();
    /**
     * Cities of the province that matched provinceId during the last initProvinceDatas lookup.
     */
    List<CityModel> areaList = new ArrayList<>();
    /**
     * Hospitals currently chosen. refreshUI rebuilds it from the server reply, the hospital picker
     * result replaces it, it is passed to the picker, and both saves convert it back to
     * HospitalItemsBean.
     */
    List<HospitalData> hList = new ArrayList<>();
    /**
     * Full province/city tree parsed from the district.json asset; it stays empty if reading or
     * parsing fails.
     */
    List<ProvinceModel> provinceListA = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_personinfo);
        // Registers for EvSelArea events posted by the region picker; onDestroy unregisters.
        EventBus.getDefault().register(this);
        sexList.clear();
        sexList.add("男");
        sexList.add("女");
        // The cached profile can be null when nothing has been stored yet, so the region list is
        // only built when a profile exists.
        if (userData != null) {
            initSelList(userData.getAreas());
        }
        try {
            // Any failure while reading or parsing the asset is only printed, which leaves
            // provinceListA empty so that initProvinceDatas skips the name lookup.
            String json = AssetsUtils.readText(this, "district.json");
            List<ProvinceModel> tempProvinceList = GsonHelper.jsonToObject(json, new TypeToken<List<ProvinceModel>>() {
            });
            provinceListA.clear();
            if (!ListUtils.isEmpty(tempProvinceList)) {
                provinceListA.addAll(tempProvinceList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copies provinceId, cityId, name, idcard and sex from the cached profile into the pending
        // fields before the server copy arrives.
        initProvinceDatas();

        // findViews must run before setViews, because setViews attaches listeners to fields found
        // here and starts the server load whose reply writes into these views.
        findViews();
        setViews();
    }

    /**
     * Runs the profile request through goAuthorization with a "加载中..." progress dialog. A non-null
     * reply updates the cached nickname, photo, check state and full profile JSON, replaces
     * userData, and then rebuilds the region list, the province fields and the screen. A null
     * reply clears the cached profile JSON.
     */
    private void getAgentInfo() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).getAgentInfo(BWApplication.getCurrentUserId())
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<UserBean>(XHThis, true, "加载中...") {
                    @Override
                    public void onNext(UserBean user) {
                        super.onNext(user);
                        if (user != null) {
                            PreferenceUtils.getInstance().saveNickname(user.getName() + "");
                            PreferenceUtils.getInstance().savePhoto(user.getHead() + "");
                            PreferenceUtils.getInstance().saveCheckState(user.getCheck_status());
                            String userJson = "";
                            // The finally block stores userJson even when serialization throws,
                            // and in that case it stores the empty string set just above.
                            try {
                                userJson = GsonHelper.objectXHToJson(user);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                PreferenceUtils.getInstance().saveAgentUserInfo(userJson);
                            }
                            // userData has to be replaced first, because initProvinceDatas and
                            // refreshUI both read from it rather than from the reply.
                            userData = user;
                            initSelList(user.getAreas());
                            initProvinceDatas();
                            refreshUI();
                        } else {
                            PreferenceUtils.getInstance().saveAgentUserInfo("");
                        }
                    }
                }));
                return null;
            }
        }, XHThis);


    }

    /**
     * Seeds the pending fields from userData and then resolves province and city names by id in
     * the asset tree. The model ids are strings, so the ints are compared as text: provinceId 44
     * matches the ProvinceModel whose id is "44", and inside it cityId is matched the same way. If
     * no id matches, province and city keep their earlier values, which start as "".
     */
    private void initProvinceDatas() {
        if (userData != null) {
            provinceId = userData.getProvinceId();
            cityId = userData.getCityId();
            name = userData.getName();
            idcard = userData.getIdcard();
            sex = userData.getGender();
        }

        try {
            if (!ListUtils.isEmpty(provinceListA)) {
                for (ProvinceModel p : provinceListA) {
                    // provinceId + "" turns the int into text so that equals can compare it with
                    // the string id; an int would never equal a String.
                    if (p.getProvinceId().equals(provinceId + "")) {
                        province = p.getName();
                        areaList.clear();
                        areaList.addAll(p.getCityList());
                        if (!ListUtils.isEmpty(p.getCityList())) {
                            for (CityModel city1 : p.getCityList()) {
                                if (city1.getCityId().equals(cityId + "")) {
                                    city = city1.getName() + "";
                                }
                            }
                        }
                    }
                }
                // Set once after the scan, whether or not a match was found; with no match and no
                // earlier values the label becomes a single space.
                tv_agent.setText(province + " " + city);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the title bar and the profile views, and labels the agent type from the level string
     * stored in preferences.
     */
    private void findViews() {
        TextView tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText("个人信息");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        mNameEt = (TextView) findViewById(R.id.et_name);
        mSexEt = (TextView) findViewById(R.id.et_sex);
        mHospitalEt = (EditText) findViewById(R.id.et_hospital);
        mDeptEt = (EditText) findViewById(R.id.et_dept);
        mTitleEt = (EditText) findViewById(R.id.et_title);
        mHobbyEt = (EditText) findViewById(R.id.et_hobby);
        mIntroEt = (EditText) findViewById(R.id.et_intro);
        mAuthProfessionEt = (TextView) findViewById(R.id.et_auth_professior);
        mAuthCardEt = (TextView) findViewById(R.id.et_auth_card);
        tv_agent = (TextView) findViewById(R.id.tv_agent);
        tv_card_no = (TextView) findViewById(R.id.tv_cart_no);
        mSubmitTv = (TextView) findViewById(R.id.tv_confirm);
        tv_hosp = (TextView) findViewById(R.id.tv_hosp);
        tv_agenttype = (TextView) findViewById(R.id.tv_agenttype);
        // Maps level codes to labels: "0" diamond, "1" gold, "2" bronze, "3" broker, "4" silver.
        // Any other code shows an empty label.
        switch (PreferenceUtils.getInstance().getLevel()) {
            case "0":
                tv_agenttype.setText("钻石代理");
                break;
            case "1":
                tv_agenttype.setText("金牌代理");
                break;
            case "2":
                tv_agenttype.setText("铜牌代理");
                break;
            case "3":
                tv_agenttype.setText("经纪人");
                break;
            case "4":
                tv_agenttype.setText("银牌代理");
                break;
            default:
                tv_agenttype.setText("");
                break;
        }

    }

    /**
     * Makes the name, gender, ID, region and hospital rows and the two certification fields
     * clickable, then starts the server load so the reply finds the views already bound.
     */
    private void setViews() {
        findViewById(R.id.view_name).setOnClickListener(onClick);
        findViewById(R.id.view_sex).setOnClickListener(onClick);
        findViewById(R.id.view_card_no).setOnClickListener(onClick);
        findViewById(R.id.view_agent).setOnClickListener(onClick);
        findViewById(R.id.view_hosp).setOnClickListener(onClick);
        mAuthProfessionEt.setOnClickListener(onClick);
        mAuthCardEt.setOnClickListener(onClick);
        mSubmitTv.setOnClickListener(onClick);

        getAgentInfo();

    }

    /**
     * Dispatches taps by view id. Screens opened for a result report back to onActivityResult
     * under the request code used here.
     */
    View.OnClickListener onClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.view_name:
                    intent = new Intent(PersonInfoActivity.this, AgentInputActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("content", name);
                    startActivityForResult(intent, 101);
                    break;
                case R.id.view_sex:
                    ActionSheetDialog asd = new ActionSheetDialog(PersonInfoActivity.this).builder()
                            .setTitle("请选择性别")
                            .setCancelable(true).setCanceledOnTouchOutside(true);
                    // One sheet item per gender option. The callback treats which as 1-based, so
                    // the first item (which = 1) selects sexList.get(0), "男".
                    for (String str : sexList) {
                        asd.addSheetItem(str, ActionSheetDialog.SheetItemColor.Blue,
                                which -> {
                                    sex = sexList.get(which - 1);
                                    mSexEt.setText(sex);
                                });
                    }
                    asd.show();
                    break;
                case R.id.view_card_no:
                    intent = new Intent(PersonInfoActivity.this, AgentInputActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("content", idcard);
                    startActivityForResult(intent, 100);
                    break;
                case R.id.view_agent:
                    // Started without a result code, because the region picker's choice comes back
                    // as an EvSelArea event handled in onEvent. The current selection is sent as
                    // JSON only when it is not empty.
                    intent = new Intent(mContext, SelAgentAreaAty.class);
                    intent.putExtra("from", "Regist");
                    if (null != selList && selList.size() > 0) {
                        String json = new Gson().toJson(selList);
                        intent.putExtra("list", json);
                    }
                    startActivity(intent);
                    break;
                case R.id.view_hosp:
                    intent = new Intent(mContext, SelectedHospitalActivity.class);
                    Bundle bundle = new Bundle();
                    // hList is an ArrayList, so it can go into the Bundle as a Serializable; the
                    // picker's answer comes back under the same "bean" key.
                    bundle.putSerializable("bean", (Serializable) hList);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, HOSPITAL_RESULT);
                    break;
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.et_hobby:
                    intent = new Intent(PersonInfoActivity.this, InputActivity.class);
                    intent.putExtra("hint", "非必填");
                    intent.putExtra("isSingle", false);
                    intent.putExtra("title", "擅长");
                    intent.putExtra("content", mHobbyEt.getText().toString());
                    startActivityForResult(intent, HOBBY_RESULT);
                    break;
                case R.id.et_intro:
                    intent = new Intent(PersonInfoActivity.this, InputActivity.class);
                    intent.putExtra("hint", "非必填");
                    intent.putExtra("isSingle", false);
                    intent.putExtra("title", "简介");
                    intent.putExtra("content", mIntroEt.getText().toString());
                    startActivityForResult(intent, INTRO_RESULT);
                    break;
                case R.id.et_auth_professior:
                    intent = new Intent(PersonInfoActivity.this, AuthProfessionActivity.class);
                    startActivityForResult(intent, CERT_RESULT);
                    break;
                case R.id.et_auth_card:
                    intent = new Intent(PersonInfoActivity.this, AuthCardActivity.class);
                    startActivityForResult(intent, AUTH_RESULT);
                    break;
                case R.id.tv_confirm:
                    subMit();
                    break;
            }

        }
    };
    /**
     * Chosen agency regions, one ProvinceModel per province with its cities. initSelList fills it
     * from the server and onEvent replaces it from the picker. Both saves convert it to AreasBean,
     * and the region picker receives it as JSON.
     */
    List<ProvinceModel> selList = new ArrayList<>();

    /**
     * Builds the region label from server beans: each province name, a space, then each city name
     * followed by a comma. For example, province P with cities X and Y gives "P X,Y,". An empty
     * list gives "暂无数据".
     */
    private String getAreaStr(List<UserBean.AreasBean> selDatas) {
        //如果地区为空，默认显示“暂无数据”
        StringBuilder sbArea = new StringBuilder();
        for (UserBean.AreasBean model : selDatas) {
            sbArea.append(model.getName());
            sbArea.append(" ");
            StringBuilder sbCity = new StringBuilder();
            for (userBean.AreasBean.CitysBean model1 : model.getCitys()) {
                sbCity.append(model1.getName());
                sbCity.append(",");
            }
            sbArea.append(sbCity);
        }
        if (StringUtil.isEmpty(sbArea.toString())) {
            sbArea = new StringBuilder("暂无数据");
        }
        return sbArea.toString();
    }

    /**
     * Joins hospital names, each followed by a space, so A and B give "A B ". A null or empty list
     * gives "暂无数据", and onActivityResult relies on that to get the placeholder when passing null.
     */
    private String getHospStr(List<UserBean.HospitalItemsBean> selDatas) {
        StringBuilder sbArea = new StringBuilder();
        if (null != selDatas && selDatas.size() > 0) {
            for (UserBean.HospitalItemsBean model : selDatas) {
                sbArea.append(model.getHospitalName());
                sbArea.append(" ");
            }
        }
        if (StringUtil.isEmpty(sbArea.toString())) {
            sbArea = new StringBuilder("暂无数据");
        }
        return sbArea.toString();
    }

    /**
     * Fills the screen from userData and resets the change snapshots. Appending "" turns a null
     * name, gender or ID into the text "null".
     */
    private void refreshUI() {
        if (userData != null) {
            mNameEt.setText(userData.getName() + "");
            mSexEt.setText(userData.getGender() + "");
            tv_card_no.setText(userData.getIdcard() + "");
            tv_agent.setText(getAreaStr(userData.getAreas()));
            // hList always follows the server's hospitals, as the label does: an empty or missing
            // list empties it, and the label shows "暂无数据".
            hList.clear();
            if (!ListUtils.isEmpty(userData.getHospitalItems())) {
                for (UserBean.HospitalItemsBean model : userData.getHospitalItems()) {
                    HospitalData cityModel = new HospitalData();
                    cityModel.setName(model.getHospitalName());
                    cityModel.setPkid(model.getHospitalId() + "");
                    hList.add(cityModel);
                }
            }
            tv_hosp.setText(getHospStr(userData.getHospitalItems()));
            // Both snapshots of each label are set to the same text here, so isChangeAreaorHosp is
            // false right after every server load; later edits move only the new* values.
            oldAreaStr = tv_agent.getText().toString();
            newAreaStr = tv_agent.getText().toString();
            oldHospStr = tv_hosp.getText().toString();
            newHospStr = tv_hosp.getText().toString();
            // Certification codes 0 to 3 map to a label and a color (grey for 0 and 1, red for 2
            // and 3). Any other code leaves the previous text.
            switch (userData.getCertificationStatus()) {
                case 0:
                    mAuthProfessionEt.setText("未认证");
                    mAuthProfessionEt.setTextColor(Color.parseColor("#333333"));
                    break;
                case 1:
                    mAuthProfessionEt.setText("认证中");
                    mAuthProfessionEt.setTextColor(Color.parseColor("#333333"));
                    break;
                case 2:
                    mAuthProfessionEt.setText("已认证");
                    mAuthProfessionEt.setTextColor(Color.RED);
                    break;
                case 3:
                    mAuthProfessionEt.setText("认证失败");
                    mAuthProfessionEt.setTextColor(Color.RED);
                    break;

            }
            switch (userData.getAuthStatus()) {
                case 0:
                    mAuthCardEt.setText("未认证");
                    mAuthCardEt.setTextColor(Color.parseColor("#333333"));
                    break;
                case 1:
                    mAuthCardEt.setText("认证中");
                    mAuthCardEt.setTextColor(Color.parseColor("#333333"));
                    break;
                case 2:
                    mAuthCardEt.setText("已认证");
                    mAuthCardEt.setTextColor(Color.RED);
                    break;
                case 3:
                    mAuthCardEt.setText("认证失败");
                    mAuthCardEt.setTextColor(Color.RED);
                    break;

            }
        }
    }

    /**
     * Receives the region picker's result. It replaces selList with only the selected cities,
     * shows them, and records the new label text so that submit can detect the change.
     */
    @Subscribe
    public void onEvent(EvSelArea event) {
        selList.clear();
        selList.addAll(selData(event.getList()));
        tv_agent.setText(getStrList(selList));
        newAreaStr = tv_agent.getText().toString();
    }

    /**
     * Copies the outer list only. The unselected cities are removed from each ProvinceModel's own
     * city list, so the province objects in the event change as well. Province P with X selected
     * and Y not comes back as P with [X]. A province with no selected city stays in the list with
     * an empty city list.
     */
    private List<ProvinceModel> selData(List<ProvinceModel> proList) {
        List<ProvinceModel> pList = new ArrayList<>(proList);
        for (ProvinceModel model : proList) {
            Iterator<CityModel> it = model.getCityList().iterator();
            while (it.hasNext()) {
                CityModel cityModel = it.next();
                if (!cityModel.isSelect()) {
                    it.remove();
                }
            }
        }
        return pList;
    }

    /**
     * Formats selList, not server beans: each province name and a space, then each selected,
     * non-empty city name other than "未知" followed by a comma. P with selected X gives "P X,". An
     * empty list gives "" rather than the placeholder.
     */
    private String getStrList(List<ProvinceModel> proList) {
        StringBuilder sbArea = new StringBuilder();
        for (ProvinceModel model : selList) {
            sbArea.append(model.getName());
            sbArea.append(" ");
            StringBuilder sbCity = new StringBuilder();
            for (CityModel cityModel : model.getCityList()) {
                if (cityModel.isSelect() && !StringUtil.isEmpty(cityModel.getName()) && !cityModel.getName().equals("未知")) {
                    sbCity.append(cityModel.getName());
                    sbCity.append(",");
                }
            }
            sbArea.append(sbCity);
        }
        return sbArea.toString();
    }

    //地区或医院是否被修改过,，需提醒后在保存数据
    private String oldAreaStr = "";
    private String newAreaStr = "";
    private String oldHospStr = "";
    private String newHospStr = "";

    /**
     * Compares label text, not ids. For example, an old label "P X," against a new one "P X,Y,"
     * counts as a change, while reselecting the same hospitals in the same order gives identical
     * text and no change.
     */
    private boolean isChangeAreaorHosp() {
        return !oldAreaStr.equals(newAreaStr) || !oldHospStr.equals(newHospStr);
    }

    /**
     * Region or hospital changes must be confirmed and lead to the logout path; any other edit is
     * saved directly.
     */
    private void subMit() {
        if (isChangeAreaorHosp()) {
            showTipsDialog();
        } else {
            saveData();
        }
    }

    /**
     * Kept as a field rather than a local so the anonymous callbacks can read the value assigned
     * inside onGo; it also keeps the last serialized profile between calls.
     */
    String json = "";

    /**
     * Copies the pending fields into userData and converts selList and hList back into server
     * beans. It then posts the profile as JSON with a "提交中..." dialog, and on success caches the
     * same JSON and closes the screen.
     */
    private void saveData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                if (userData != null) {
                    userData.setName(name);
                    userData.setIdcard(idcard);
                    userData.setGender(sex);
                    userData.setProvinceId(provinceId);
                    userData.setCityId(cityId);
                    List<UserBean.AreasBean> areasBean = new ArrayList<>();
                    for (ProvinceModel model : selList) {
                        UserBean.AreasBean areas = new UserBean.AreasBean();
                        // parseInt needs numeric id strings; initSelList writes them from ints, so
                        // server-sourced entries satisfy this.
                        areas.setPid(Integer.parseInt(model.getProvinceId()));
                        areas.setName(model.getName());
                        List<userBean.AreasBean.CitysBean> list = new ArrayList<>();
                        for (CityModel cityModel : model.getCityList()) {
                            userBean.AreasBean.CitysBean citysBean = new userBean.AreasBean.CitysBean();
                            citysBean.setCid(Integer.parseInt(cityModel.getCityId()));
                            citysBean.setName(cityModel.getName());
                            list.add(citysBean);
                        }
                        areas.setCitys(list);
                        areasBean.add(areas);
                    }
                    userData.setAreas(areasBean);
                    List<UserBean.HospitalItemsBean> hospitalItemList = new ArrayList<>();
                    for (HospitalData model : hList) {
                        UserBean.HospitalItemsBean hospitalItemsBean = new UserBean.HospitalItemsBean();
                        hospitalItemsBean.setHospitalId(Integer.parseInt(model.getPkid()));
                        hospitalItemsBean.setHospitalName(model.getName());
                        hospitalItemList.add(hospitalItemsBean);
                    }
                    userData.setHospitalItems(hospitalItemList);
                }

                try {
                    // If serialization throws, json keeps its previous value (initially ""), and
                    // that value is what gets posted.
                    json = GsonHelper.objectXHToJson(userData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).updateAgent(body)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<Object>(XHThis, true, "提交中...") {
                    @Override
                    public void onNext(Object object) {
                        super.onNext(object);
                        // Caching the JSON that was sent keeps the stored profile equal to what
                        // was uploaded, without another fetch.
                        if (!TextUtils.isEmpty(json)) {
                            PreferenceUtils.getInstance().saveAgentUserInfo(json);
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A NullPointerException delivered to onError is handled like success
                        // (cache and close); any other error leaves the screen open after the base
                        // handling.
                        if (e instanceof NullPointerException) {
                            if (!TextUtils.isEmpty(json)) {
                                PreferenceUtils.getInstance().saveAgentUserInfo(json);
                            }
                            finish();
                        }
                    }
                }));
                return null;
            }
        }, XHThis);
    }


    /**
     * Builds and posts the same body as saveData, but on completion it caches nothing and instead
     * logs out and restarts at the login screen, as announced in the confirmation popup.
     */
    private void saveDataAndQuit() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                if (userData != null) {
                    userData.setName(name);
                    userData.setIdcard(idcard);
                    userData.setGender(sex);
                    userData.setProvinceId(provinceId);
                    userData.setCityId(cityId);
                    List<UserBean.AreasBean> areasBean = new ArrayList<>();
                    for (ProvinceModel model : selList) {
                        UserBean.AreasBean areas = new UserBean.AreasBean();
                        areas.setPid(Integer.parseInt(model.getProvinceId()));
                        areas.setName(model.getName());
                        List<userBean.AreasBean.CitysBean> list = new ArrayList<>();
                        for (CityModel cityModel : model.getCityList()) {
                            userBean.AreasBean.CitysBean citysBean = new userBean.AreasBean.CitysBean();
                            citysBean.setCid(Integer.parseInt(cityModel.getCityId()));
                            citysBean.setName(cityModel.getName());
                            list.add(citysBean);
                        }
                        areas.setCitys(list);
                        areasBean.add(areas);
                    }
                    userData.setAreas(areasBean);
                    List<UserBean.HospitalItemsBean> hospitalItemList = new ArrayList<>();
                    for (HospitalData model : hList) {
                        UserBean.HospitalItemsBean hospitalItemsBean = new UserBean.HospitalItemsBean();
                        hospitalItemsBean.setHospitalId(Integer.parseInt(model.getPkid()));
                        hospitalItemsBean.setHospitalName(model.getName());
                        hospitalItemList.add(hospitalItemsBean);
                    }
                    userData.setHospitalItems(hospitalItemList);
                }

                try {
                    json = GsonHelper.objectXHToJson(userData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).updateAgent(body)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<Object>(XHThis, true, "提交中...") {
                    @Override
                    public void onNext(Object object) {
                        super.onNext(object);
                        // Runs the logout task on the application's executor with no arguments,
                        // then jumps to login.
                        new LogoutTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), new String[0]);
                        requestSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (e instanceof NullPointerException) {
                            new LogoutTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), new String[0]);
                            requestSuccess();
                        }
                    }
                }));
                return null;
            }
        }, XHThis);
    }

    /**
     * Turns server area beans into ProvinceModel and CityModel objects, writing the int ids as
     * strings: pid 44 becomes "44" and cid 4401 becomes "4401". The list is cleared first, so each
     * call replaces the selection.
     */
    private void initSelList(List<UserBean.AreasBean> list) {
        selList.clear();
        for (UserBean.AreasBean model : list) {
            ProvinceModel pm = new ProvinceModel();
            pm.setName(model.getName());
            pm.setProvinceId(String.valueOf(model.getPid()));
            List<CityModel> cityModelList = new ArrayList<>();
            for (userBean.AreasBean.CitysBean city : model.getCitys()) {
                CityModel cm = new CityModel();
                cm.setName(city.getName());
                cm.setCityId(String.valueOf(city.getCid()));
                cityModelList.add(cm);
            }
            pm.setCityList(cityModelList);
            selList.add(pm);
        }
    }

    /**
     * Only RESULT_OK replies are handled; cancelled screens change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    idcard = data.getStringExtra("content");
                    tv_card_no.setText(idcard);
                    break;
                case 101:
                    name = data.getStringExtra("content");
                    mNameEt.setText(name);
                    break;
                // Both certification screens share this branch.
                case CERT_RESULT:
                case AUTH_RESULT:
                    // ID card verification and the professional certificate change the profile on
                    // the server, so it is loaded again.
                    getAgentInfo();
                    break;
                // A non-empty pick replaces hList and the label. An empty pick clears both, but
                // newHospStr becomes "暂无数据", so clearing when the old label already read "暂无数据"
                // counts as no change.
                case HOSPITAL_RESULT:
                    if (null != data) {
                        List<HospitalData> tempList = (List<HospitalData>) data.getSerializableExtra("bean");
                        if (!ListUtils.isEmpty(tempList)) {
                            hList.clear();
                            hList.addAll(tempList);
                            StringBuilder sb = new StringBuilder("");
                            // Uses the same "name followed by a space" format as getHospStr, so
                            // picking the same hospitals in the same order reproduces oldHospStr
                            // exactly.
                            for (int j = 0; j < hList.size(); j++) {
                                sb.append(hList.get(j).getName());
                                sb.append(" ");
                            }
                            tv_hosp.setText(sb.toString());
                            newHospStr = tv_hosp.getText().toString();
                        } else {
                            tv_hosp.setText("");
                            hList.clear();
                            newHospStr = getHospStr(null);
                        }
                    }

                    break;
                case HOBBY_RESULT:
                    // Hobby and intro results are shown with + "", which turns a missing extra
                    // into the text "null".
                    String hobby = data.getStringExtra("content");
                    mHobbyEt.setText(hobby + "");
                    break;
                case INTRO_RESULT:
                    String intro = data.getStringExtra("content");
                    mIntroEt.setText(intro + "");
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows a full-screen focusable confirmation popup over parent_ll. OK dismisses it and runs
     * saveDataAndQuit; cancel only dismisses it. The window is dimmed to 0.7 while the popup is
     * open.
     */
    private void showTipsDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_tips, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("温馨提示");
        TextView tv_ok = view.findViewById(R.id.btn_ok);
        TextView btn_cancle = view.findViewById(R.id.btn_cancle);
        TextView tv_message = view.findViewById(R.id.tv_message);
        tv_message.setText("修改代理区域，代理医院等信息，平台需要重新审核，审核期间此账号不可登录，请确认是否修改？");
        tv_ok.setOnClickListener(v -> {
            popupWindow.dismiss();
            saveDataAndQuit();
        });
        btn_cancle.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        popupWindow.setOutsideTouchable(true);
        try {
            // Measuring with 0 specs means UNSPECIFIED size; a failure is only printed and the
            // popup is still shown.
            view.measure(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        backgroundAlpha(0.7f);
        popupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        // Restores full opacity on every dismissal, whether from either button or from a touch
        // outside.
        popupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }


    @Override
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Opens the login screen and then asks AppManager to close all tracked activities.
     */
    private void requestSuccess() {
        startActivity(new Intent(mContext, LoginActivity.class));
        AppManager.getInstance().killAllActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            FunctionHelper.hideSoftInput(this);
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
