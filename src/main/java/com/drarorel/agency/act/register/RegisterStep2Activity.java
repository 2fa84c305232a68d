/*
 * Collects an agent's registration or profile details (name, sex, ID number, home province and
 * city, agency areas, hospitals and qualification images) and posts them as one JSON object. When
 * isRegister is false, onCreate fetches the stored profile, saves it to preferences, and refreshUI
 * reads it back into the fields and the picture grid. Name and ID number come back through
 * onActivityResult from input screens, hospitals come from SelectedHospitalActivity, and area
 * choices arrive as an EvSelArea event handled by onEvent. Each picked image is uploaded over
 * OkHttp at once, and only the URL the server returns is kept in data. The confirm button
 * validates the fields, builds the JSON and hands it to SubmitInfoAsyncTask.
 */
package com.drarorel.agency.act.register;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.lib.common.wheel.model.CityModel;
import cn.lib.common.wheel.model.ProvinceModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarorel.agency.AgentInputActivity;
import com.drarorel.agency.AppManager;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.R;
import com.drarorel.agency.act.LoginActivity;
import com.drarorel.agency.act.MainActivity;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.act.common.SignAreaAdapter;
import com.drarorel.agency.act.common.SignChooseCityAdapter;
import com.drarorel.agency.act.xhlm.aty.SelAgentAreaAty;
import com.drarorel.agency.act.xhlm.aty.SelectedHospitalActivity;
import com.drarorel.agency.act.xhlm.bean.AreaBean;
import com.drarorel.agency.act.xhlm.bean.userBean;
import com.drarorel.agency.act.xhlm.eventbus.EvSelArea;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.GsonHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.adapter.AgentPicAdapter;
import com.drarorel.agency.http.model.AgentFile;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.http.toast.ActionSheetDialog;
import com.drarorel.agency.http.utils.AssetsUtils;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.presenter.api.UserApi;
import com.drarorel.agency.presenter.data.HospitalData;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.constants.Constants;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in plain fields shared by onClick, onActivityResult, onEvent and the city
 * pop-up. Submission reads these fields directly, so each input path must update both the field
 * and the TextView that shows it.
 */
public class RegisterStep2Activity extends BaseActivity {
    private TextView tv_agent;
    private TextView tv_card_no;
    private TextView tv_city;
    TextView cancel;
    /**
     * Re-applies the confirmed proId and cityID as select flags before the pop-up opens, so a
     * reopened picker shows the last confirmed choice. The city loop runs over areaList, which
     * still holds the cities shown by the previous pop-up. When proId is empty, nothing is
     * touched.
     */
    private void initProAndCity(){
        if(!StringUtil.isEmpty(proId)){
            for (ProvinceModel provinceModel : provinceListA) {
                if(provinceModel.getProvinceId().equals(proId)){
                    provinceModel.setSelect(true);
                    if(!StringUtil.isEmpty(cityID)){
                        for (CityModel cityModel : areaList) {
                            if(cityModel.getCityId().equals(cityID)){
                                cityModel.setSelect(true);
                            }else{
                                cityModel.setSelect(false);
                            }
                        }
                    }
                }else{
                    provinceModel.setSelect(false);
                }
            }
        }
    }

    /**
     * True when started from the registration flow. It decides whether the profile is fetched in
     * onCreate and which screen cancel opens.
     */
    boolean isRegister;
    /**
     * Request code for SelectedHospitalActivity, matched in onActivityResult to read the chosen
     * hospitals.
     */
    final int HOSPITAL_RESULT = 2002;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_register_2);
        // Registered here and unregistered in onDestroy, so onEvent can receive area selections
        // for as long as the activity exists.
        EventBus.getDefault().register(this);
        selArea.clear();
        // Loads the province/city tree before any view can open the city pop-up, which depends on
        // provinceListA being filled.
        reSetProList();
        data_gv = findViewById(R.id.data_gv);
        tv_remark = findViewById(R.id.tv_remark);
        tv_remark.setVisibility(View.GONE);

        picAdapter = new AgentPicAdapter(this);
        // Type 1 comes from the add tile and opens the picture source chooser. Type 2 deletes the
        // item at position. Any other value opens a full-screen preview starting at position.
        picAdapter.setAddOrDelPicLister((type, agentFile,position) -> {
            if (type == 1) {
                showPicPopWindow();
            } else if (type == 2) {
                removeItem(position);
            } else {
                // The array is one shorter than data because the pkid -1 add tile is kept last and
                // skipped. For example, data [A, B, tile] gives imgPosts [A, B].
                String[] imgPosts = new String[data.size() - 1];
                for (int i = 0; i < data.size(); i++) {
                    AgentFile tmData = data.get(i);
                    if (tmData.getPkid() != -1) {
                        imgPosts[i] = tmData.getFilePath();
                    }
                }
                Intent intent = new Intent(XHThis, ImageViewActivity.class);
                intent.putExtra("imgs", imgPosts);
                intent.putExtra("pos", position);
                XHThis.startActivity(intent);
            }
        });

        // The add tile: pkid -1 marks the entry that opens the picker. Every insert in this class
        // places items before it, so it stays the last element of data.
        AgentFile bean = new AgentFile();
        bean.setPkid(-1);
        bean.setFilePath("");
        data.add(bean);
        picAdapter.setData(data);
        data_gv.setAdapter(picAdapter);
        sexList.clear();
        sexList.add("男");
        sexList.add("女");

        findViews();
        setViews();
        try {
            // Without the extra, the screen is treated as an edit of an existing agent and the
            // saved profile is fetched.
            isRegister = getIntent().getBooleanExtra("isRegister", false);
            if(!isRegister){
                getAgentInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries the camera or gallery picker once the permission requested with the matching
        // code is granted. A denial only shows a hint.
        if (FunctionHelper.isGrant(grantResults)) {
            if (requestCode == Constants.REQ_CAMERA) {
                selectPicFromCamera();
            } else if (requestCode == Constants.REQ_PHOTO) {
                selectPicFromPhoto();
            }
        } else {
            showShort("请授予权限后重试");
        }
    }

    /**
     * Removes the entry at pos unless it is the add tile, then refreshes the grid. An out-of-range
     * pos matches nothing and only triggers the refresh.
     */
    public void removeItem(int pos) {
        if (!ListUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                AgentFile bean = data.get(i);
                // Only one index can match, so removing inside the loop shifts later items without
                // skipping a candidate.
                if (i == pos && bean.getPkid() != -1) {
                    data.remove(i);
                }
            }
        }
        picAdapter.notifyDataSetChanged();
    }

    private void findViews() {

        // The card number, area and city rows receive clicks as whole containers. Their values are
        // shown in the separate TextViews looked up below.
        findViewById(R.id.view_card_no).setOnClickListener(onClick);
        findViewById(R.id.view_agent).setOnClickListener(onClick);
        findViewById(R.id.view_city).setOnClickListener(onClick);

        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText("填写信息");
        tv_agent = findViewById(R.id.tv_agent);
        tv_card_no = findViewById(R.id.tv_cart_no);
        tv_city = findViewById(R.id.tv_city);

        mTopLeftIv = findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        mNameEt = findViewById(R.id.et_name);
        mSexEt = findViewById(R.id.et_sex);
        mHospitalEt = findViewById(R.id.et_hospital);
        mSubmitTv = findViewById(R.id.tv_confirm);
        cancel = findViewById(R.id.cancel);
    }

    private void setViews() {
        mNameEt.setOnClickListener(onClick);
        mSexEt.setOnClickListener(onClick);
        mHospitalEt.setOnClickListener(onClick);
        mSubmitTv.setOnClickListener(onClick);
        cancel.setOnClickListener(onClick);
    }

    /**
     * 获取代理商信息
     */
    private void getAgentInfo() {
        // The request is issued from goAuthorization's onGo callback and registered with
        // addSubscribe. It passes through RxUtil's two transformers before onNext receives the
        // UserBean.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getAgentInfo(BWApplication.getCurrentUserId())
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<UserBean>(XHThis, true, "加载中...") {
                            @Override
                            public void onNext(UserBean bean) {
                                super.onNext(bean);
                                // userData is assigned even when bean is null. refreshUI later
                                // replaces it with the profile parsed from preferences.
                                userData = bean;
                                if (bean != null) {
                                    PreferenceUtils.getInstance().saveNickname("" + bean.getName());
                                    PreferenceUtils.getInstance().savePhoto("" + bean.getHead());
                                    PreferenceUtils.getInstance().saveCheckState(bean.getCheck_status());

                                    // The review remark row is shown only when the server sent a
                                    // non-empty remark.
                                    if (TextUtils.isEmpty(bean.getCheck_remark())) {
                                        tv_remark.setVisibility(View.GONE);
                                    } else {
                                        tv_remark.setVisibility(View.VISIBLE);
                                        tv_remark.setText(FunctionHelper.getNotNullString(bean.getCheck_remark()));
                                    }

                                    //保存个人信息的json，转换失败时保存空串
                                    String json = "";
                                    try {
                                        json = GsonHelper.objectXHToJson(bean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        PreferenceUtils.getInstance().saveAgentUserInfo(json);
                                    }

                                    // Hospitals are rebuilt only when the list is non-empty.
                                    // Otherwise hList and the hospital field keep what they
                                    // already held.
                                    if (!ListUtils.isEmpty(bean.getHospitalItems())) {
                                        hList.clear();
                                        for (UserBean.HospitalItemsBean bean1 : bean.getHospitalItems()) {
                                            HospitalData tmData = new HospitalData();
                                            tmData.setName(bean1.getHospitalName());
                                            tmData.setPkid(bean1.getHospitalId() + "");
                                            hList.add(tmData);
                                        }
                                        // Joins names with commas and no trailing separator. For
                                        // example, [H1, H2] gives H1,H2, and a single hospital
                                        // gives just its name.
                                        StringBuilder builder = new StringBuilder();
                                        for (int i = 0; i < hList.size(); i++) {
                                            HospitalData tmData = hList.get(i);
                                            if (i == 0) {
                                                builder.append(tmData.getName());
                                            } else {
                                                builder.append(",");
                                                builder.append(tmData.getName());
                                            }
                                        }

                                        mHospitalEt.setText(builder.toString());
                                    }

                                    // Runs after the JSON is saved, because refreshUI reads the
                                    // profile back from preferences rather than from bean.
                                    refreshUI();
                                } else {
                                    // A null profile clears the cached agent info and leaves the
                                    // form untouched.
                                    PreferenceUtils.getInstance().saveAgentUserInfo("");
                                }
                            }
                        }));
                return null;
            }
        }, XHThis);
    }

    /**
     * 刷新界面
     */
    private void refreshUI() {
        // Loads the profile getAgentInfo just saved. It copies name, gender and ID into the fields
        // the confirm handler checks, not only into the TextViews.
        userData = PreferenceUtils.getInstance().getAgentUserInfo();
        if (userData != null) {
            name = userData.getName();
            sex = userData.getGender();
            idcard = userData.getIdcard();
            mNameEt.setText(FunctionHelper.getNotNullString(userData.getName()));
            mSexEt.setText(FunctionHelper.getNotNullString(userData.getGender()));
            tv_card_no.setText(FunctionHelper.getNotNullString(userData.getIdcard()));
            // tv_agent shows the server's areas and initSelList seeds selList from them, so an
            // unchanged area choice is submitted again as it was.
            tv_agent.setText(getCityString(userData.getAreas()));
            initSelList(userData.getAreas());

            if (!ListUtils.isEmpty(userData.getCertificationItems())) {
                // Inserted at index 0 so that existing certificates come first and the add tile
                // stays last.
                data.addAll(0, userData.getCertificationItems());
            }

            picAdapter.setData(data);
            picAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Last profile read back from preferences by refreshUI.
     */
    UserBean userData = null;
    ImageView mTopLeftIv;

    /**
     * Values that are submitted. Each is set by its own input path and by refreshUI, and the
     * confirm handler validates these rather than the TextViews.
     */
    private String name = "", idcard = "", sex = "";
    List<String> sexList = new ArrayList<>();
    /**
     * Qualification files shown in the grid. The last entry is the pkid -1 add tile; new uploads
     * get pkid 0 and are inserted just before it.
     */
    List<AgentFile> data = new ArrayList<AgentFile>();
    /**
     * Chosen hospitals. They are sent as HospitalIds and passed to SelectedHospitalActivity so it
     * opens with the current choice.
     */
    List<HospitalData> hList = new ArrayList();
    String picPath = "";
    List<AreaBean> selArea = new ArrayList<>();
    GridView data_gv;
    AgentPicAdapter picAdapter;

    private TextView mNameEt, mSexEt, mHospitalEt;
    private TextView mSubmitTv;
    TextView tv_remark;
    //子城市
    List<CityModel> areaList = new ArrayList<CityModel>();
    /**
     * Formats server areas as each province name, a space, then each named city followed by a
     * comma. Cities with an empty name or named 未知 are dropped. Example: P with cities A, 未知, B,
     * then Q with no cities, gives "P A,B,Q ".
     */
    private String getCityString(List<UserBean.AreasBean> list) {
        StringBuilder builder = new StringBuilder();
        for (UserBean.AreasBean areasBean : list) {
            builder.append(areasBean.getName());
            builder.append(" ");
            StringBuilder abuilder = new StringBuilder();
            for (userBean.AreasBean.CitysBean citysBean : areasBean.getCitys()) {
                if (StringUtil.isEmpty(citysBean.getName()) || citysBean.getName().equals("未知")) {
                    continue;
                }
                abuilder.append(citysBean.getName());
                abuilder.append(",");
            }
            builder.append(abuilder);
        }
        return builder.toString();
    }

    /**
     * Converts each server area into a ProvinceModel holding its cities as CityModels, with
     * numeric ids turned into strings, and appends them to selList. No select flags are set here.
     */
    private void initSelList(List<UserBean.AreasBean> areas) {
        for (UserBean.AreasBean beanList : areas) {
            ProvinceModel model = new ProvinceModel();
            model.setName(beanList.getName());
            model.setProvinceId(String.valueOf(beanList.getPid()));
            List<CityModel> modelcityModels = new ArrayList<>();
            for (userBean.AreasBean.CitysBean citysBean : beanList.getCitys()) {
                CityModel cityModel = new CityModel();
                cityModel.setName(citysBean.getName());
                cityModel.setCityId(String.valueOf(citysBean.getCid()));
                modelcityModels.add(cityModel);
            }
            model.setCityList(modelcityModels);
            selList.add(model);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled child screens change nothing, and on that path super.onActivityResult is not
        // called.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // 101 and 100 are the request codes the name row and the ID-number row pass to
            // AgentInputActivity. The new text comes back under content.
            case 101://个人名字
                name = data.getStringExtra("content");
                mNameEt.setText(name);
                break;
            case 100://身份证号
                idcard = data.getStringExtra("content");
                tv_card_no.setText(idcard);
                break;
            case Constants.SELECT_FROM_CAMERA:
                // The camera result is read from outputImage rather than from the intent. The
                // upload starts only if that file exists and has a path.
                if (null != outputImage && outputImage.exists()) {
                    picPath = outputImage.getAbsolutePath();
                    if (!StringUtil.isEmpty(picPath)) {
                        uploadImage(picPath, new OnUploadCallback() {
                            @Override
                            public void onSuccess(String str) {
                                // Upload callbacks arrive on OkHttp's background thread, so the
                                // dialog and the grid are updated through runOnUiThread.
                                runOnUiThread(()->{
                                    BWApplication.getInstance().dismissDialog();
                                    uploadImageSuccess(str);
                                });
                            }

                            @Override
                            public void onFailed() {
                                runOnUiThread(()->{
                                    BWApplication.getInstance().dismissDialog();
                                    Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    } else {
                        showShort("图片获取失败");
                    }
                } else {
                    showShort("图片获取失败");
                }

                break;
            case Constants.SELECT_FROM_PHOTO:
                try {
                    // Any exception from reading the picked image is logged and a hint is shown.
                    picPath = getCopyFilePath(data.getData());

                    if (!StringUtil.isEmpty(picPath)) {
                        uploadImage(picPath, new OnUploadCallback() {
                            @Override
                            public void onSuccess(String str) {
                                runOnUiThread(()->{
                                    BWApplication.getInstance().dismissDialog();
                                    uploadImageSuccess(str);
                                });
                            }

                            @Override
                            public void onFailed() {
                                runOnUiThread(()->{
                                    BWApplication.getInstance().dismissDialog();
                                    Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
                                });
                            }
                        });
                    } else {
                        showShort("图片获取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShort("图片获取失败");
                }
                break;
            case HOSPITAL_RESULT:
                if (null != data) {//从医院选择界面传过来的
                    // The chosen hospitals come back as a serializable list under bean. An empty
                    // list clears both the hospital field and hList.
                    List<HospitalData> nlist = (List<HospitalData>) data.getSerializableExtra("bean");
                    if (!ListUtils.isEmpty(nlist)) {
                        hList.clear();
                        hList.addAll(nlist);
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < hList.size(); i++) {
                            HospitalData tmData = hList.get(i);
                            if (i == 0) {
                                builder.append(tmData.getName());
                            } else {
                                builder.append(",");
                                builder.append(tmData.getName());
                            }
                        }
                        mHospitalEt.setText(builder.toString());
                    } else {
                        mHospitalEt.setText("");
                        hList.clear();
                    }
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Accepts the upload only when retcode is 0 and the first data element has a non-empty Url.
     * For example, {retcode:0, data:[{Url:"a.jpg"}]} adds a pkid 0 entry for a.jpg. Any other
     * shape, or a JSONException, shows 上传失败.
     */
    private void uploadImageSuccess(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.optInt("retcode") == 0) {
                JSONArray dataA = jsonObject.optJSONArray("data");
                if (null != dataA && dataA.length() > 0) {
                    String pic = dataA.optJSONObject(0).optString("Url");
                    if(!StringUtil.isEmpty(pic)){
                        AgentFile tmData = new AgentFile();
                        tmData.setFilePath(pic);
                        tmData.setPkid(0);
                        addFileData(tmData);
                    }else{
                        Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void addFileData(AgentFile itemBean) {
        // Inserting at size-1 keeps the add tile last: [A, tile] becomes [A, new, tile].
        this.data.add(data.size() - 1, itemBean);
        picAdapter.notifyDataSetChanged();
    }

    private void uploadImage(String path, OnUploadCallback myCallback) {
        // Shows the loading dialog here. Both callback paths in the callers dismiss it on the UI
        // thread.
        BWApplication.getInstance().showDialog(XHThis, BWApplication.getInstance().resourceString(R.string.tips_loading));
        // Builds a multipart form holding the file part and a type field, then posts it
        // asynchronously with the stored cookie and the app version header.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(path);
        // 超过1M的图片先压缩
        if (file.exists() && file.length() > 1048576L) {
            // Files over 1048576 bytes (1024 × 1024) are replaced by the compressed copy when
            // compressFile returns one. Otherwise the original file is sent.
            File compressed = new CommonUtils().compressFile(path);
            if (compressed != null) {
                file = compressed;
            }
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // A missing file is left out of the form, so the request then carries only the type field.
        if (file.exists()) {
            builder.addFormDataPart("file", file.getName(), fileBody);
        }
        builder.addFormDataPart("type", ConstData.TYPE_AGZZ);
        MultipartBody requestBody = builder.build();
        client.newCall(new Request.Builder().url(ConstData.GENERAL_URL + "MasterData/uploadImage")
                .header("Cookie", BWApplication.getmMyCookie())
                .header("Content-Type", "application/json;charset=UTF-8")
                .header("Accept", "application/json")
                .header("Connection", "keep-alive")
                .header("App_version", BWApplication.versionName)
                .post(requestBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myCallback.onFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result;
                try {
                    // The body is passed on whatever the HTTP status. Success or failure is then
                    // decided by the JSON retcode in uploadImageSuccess, and only an IOException
                    // while reading the body reports onFailed.
                    result = response.body().string();
                } catch (IOException e) {
                    myCallback.onFailed();
                    return;
                }
                myCallback.onSuccess(result);
            }
        });
    }

    /**
     * One listener serves every clickable view and dispatches on the view id. Each branch opens an
     * input screen, a dialog or the city pop-up, navigates away, or submits.
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            int viewId = v.getId();
            if (viewId == R.id.left_iv) {//返回
                finish();
            } else if (viewId == R.id.et_name) {
                // The current name is passed as content so editing starts from it. The edited text
                // returns through onActivityResult under request code 101.
                Intent nameIntent = new Intent(XHThis, AgentInputActivity.class);
                nameIntent.putExtra("type", 1);
                nameIntent.putExtra("content", name);
                startActivityForResult(nameIntent, 101);
            } else if (viewId == R.id.et_sex) {//性别选择
                ActionSheetDialog dialog = new ActionSheetDialog(XHThis).builder().setTitle("请选择性别").setCancelable(true).setCanceledOnTouchOutside(true);
                for (String ac : sexList) {
                    dialog.addSheetItem(ac, ActionSheetDialog.SheetItemColor.Blue, which -> {
                        // which is reduced by one to index sexList, so a value of 1 picks 男 and 2
                        // picks 女.
                        sex = sexList.get(which - 1);
                        mSexEt.setText(sex);
                    });
                }
                dialog.show();
            } else if (viewId == R.id.view_card_no) {//身份证号
                Intent idcardIntent = new Intent(XHThis, AgentInputActivity.class);
                idcardIntent.putExtra("type", 2);
                idcardIntent.putExtra("content", idcard);
                startActivityForResult(idcardIntent, 100);
            } else if (viewId == R.id.view_agent) {
                // Opened with startActivity, so its choice does not come back through
                // onActivityResult. The current selList is sent as JSON under list only when it is
                // non-empty.
                Intent aintent = new Intent(mContext, SelAgentAreaAty.class);
                aintent.putExtra("from", "Regist");
                if (!(null == selList || selList.size() <= 0)) {
                    aintent.putExtra("list", new Gson().toJson(selList));
                }
                startActivity(aintent);
            } else if (viewId == R.id.view_city) {
                showCityPopWindow();
            } else if (viewId == R.id.et_hospital) {//医院
                Intent intent = new Intent(XHThis, SelectedHospitalActivity.class);
                Bundle bundle = new Bundle();
                // hList is passed as the bean extra so the hospital screen can show the current
                // selection.
                bundle.putSerializable("bean", (Serializable) hList);
                intent.putExtras(bundle);
                startActivityForResult(intent, HOSPITAL_RESULT);
            } else if (viewId == R.id.cancel) {
                // Closes the activity stack through AppManager, then opens the login screen when
                // registering or the main screen when editing.
                AppManager.getInstance().killAllActivity();
                if (isRegister) {
                    startActivity(new Intent(XHThis, LoginActivity.class));
                }else{
                    startActivity(new Intent(XHThis, MainActivity.class));
                }
            } else if (viewId == R.id.tv_confirm) {//提交
                // Checks run in order and stop at the first missing value: name, sex, ID number,
                // province and city, then areas. Qualification files are checked later, while the
                // JSON is built.
                if (StringUtil.isEmpty(name)) {
                    Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    Toast.makeText(getApplicationContext(), "请选择性别", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idcard)) {
                    Toast.makeText(getApplicationContext(), "请选择身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // proId and cityID are set only by the city pop-up's OK button, so this check
                // fails until a city has been confirmed there.
                if (StringUtil.isEmpty(proId) || StringUtil.isEmpty(cityID)) {
                    Toast.makeText(getApplicationContext(), "请选择所在省市", Toast.LENGTH_SHORT).show();
                    return;
                }

                if(selList == null || selList.size() == 0){
                    Toast.makeText(getApplicationContext(), "请选择区域", Toast.LENGTH_SHORT).show();
                    return;
                }

                JSONObject jayJo = new JSONObject();
                try {
                    // pkid identifies the current user, using the object id kept in preferences.
                    jayJo.put("pkid", PreferenceUtils.getInstance().getUserObjId());
                    jayJo.put("Name", name);
                    jayJo.put("Gender", sex);
                    jayJo.put("IdCard", idcard);
                    jayJo.put("ProvinceId", proId);
                    jayJo.put("CityId", cityID);
                    if (!ListUtils.isEmpty(hList)) {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < hList.size(); i++) {
                            array.put(i, hList.get(i).getPkid());
                        }
                        jayJo.put("HospitalIds", array);
                    }
                    JSONArray fA = new JSONArray();
                    for (int i = 0; i < data.size(); i++) {
                        AgentFile bean = data.get(i);
                        // Skips the add tile. Because it sits last, indices 0 to n-2 are filled
                        // without gaps; for example, [A, B, tile] gives ["A", "B"].
                        if (bean.getPkid() != -1) {
                            fA.put(i, bean.getFilePath());
                        }
                    }

                    JSONArray areaA = new JSONArray();
                    for (ProvinceModel model : selList) {
                        // A province with no remaining cities is sent as cid 0. Otherwise each
                        // city yields its own pair; for example, province 11 with cities 1101 and
                        // 1102 yields two pid/cid objects.
                        if(model.getCityList().size() == 0){//选的全部
                            JSONObject areaO = new JSONObject();
                            areaO.put("pid",model.getProvinceId());
                            areaO.put("cid","0");
                            areaA.put(areaO);
                        }else{
                            for (CityModel cityModel : model.getCityList()) {
                                JSONObject areaO = new JSONObject();
                                areaO.put("pid",model.getProvinceId());
                                areaO.put("cid",cityModel.getCityId());
                                areaA.put(areaO);
                            }
                        }

                    }

                    jayJo.put("areas",areaA);
                    // Submission is refused when no uploaded qualification image remains in data.
                    if (fA.length() > 0) {
                        jayJo.put("Files", fA);
                    } else {
                        ViewHub.showLongToast(XHThis, "请选择相关资质");
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.log("i", "SubmitInfoAsyncTask===", jayJo.toString());
                // The JSON text is posted off the main thread, on the application's executor
                // service.
                new SubmitInfoAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), jayJo.toString());
            }
        }
    };

    /**
     * Reached after any successful save, whether registering or editing. It opens the login screen
     * and closes this one.
     */
    private void requestSuccess() {
        startActivity(new Intent(XHThis, LoginActivity.class));
        Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    protected void onPause() {
        // Hides a loading dialog that may still be showing when the screen is paused. Any
        // exception from dismissing is only logged.
        super.onPause();
        try{
            BWApplication.getInstance().dismissDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Does the same on resume, so a dialog left open while another screen was in front does
        // not stay on top.
        super.onResume();
        try{
            BWApplication.getInstance().dismissDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces selList with the event's provinces after their unselected cities are removed, then
     * shows the result in tv_agent.
     */
    @Subscribe
    public void onEvent(EvSelArea event) {
        selList.clear();
        selList.addAll(selData(event.getList()));
        tv_agent.setText(getStrList(selList));
    }
    /**
     * Reads the field selList and lists each province name, a space, then its selected named
     * cities each followed by a comma. Empty names and 未知 are skipped, giving the same format as
     * getCityString.
     */
    private String getStrList(List<ProvinceModel> list) {
        StringBuilder builder = new StringBuilder();
        for (ProvinceModel areasBean : selList) {
            builder.append(areasBean.getName());
            builder.append(" ");
            StringBuilder abuilder = new StringBuilder();
            for (CityModel citysBean : areasBean.getCityList()) {
                if(citysBean.isSelect()){
                    if (StringUtil.isEmpty(citysBean.getName()) || citysBean.getName().equals("未知")) {
                        continue;
                    }
                    abuilder.append(citysBean.getName());
                    abuilder.append(",");
                }

            }
            builder.append(abuilder);
        }
        return builder.toString();
    }
    List<ProvinceModel> selList = new ArrayList<ProvinceModel>();
    /**
     * Removes every unselected city from the city lists of the given provinces, in place. It
     * returns a new list holding those same province objects. A province whose cities were all
     * unselected ends with an empty list and is later submitted as cid 0.
     */
    private List<ProvinceModel> selData(List<ProvinceModel> list) {
        List<ProvinceModel> nlist = new ArrayList<ProvinceModel>(list);
        for (ProvinceModel model : list) {
            List<CityModel> cityList = model.getCityList();
            for (Iterator<CityModel> it = cityList.iterator(); it.hasNext(); ) {
                CityModel cityModel = it.next();
                if (!cityModel.isSelect()) {
                    it.remove();
                }
            }
        }
        return nlist;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Result of uploadImage. onSuccess receives the raw response body, and both methods are called
     * from OkHttp's callback thread.
     */
    public interface OnUploadCallback {

        void onSuccess(String str);

        void onFailed();
    }

    //省
    private String selPro = "";
    //市
    private String selCity = "";
    /**
     * Ids confirmed in the city pop-up. The confirm handler requires both, and they are sent as
     * ProvinceId and CityId.
     */
    private String proId = "";
    private String cityID = "";
    //省
    String provinceNameShow = "";
    /**
     * Holds the name of the last province tapped in the pop-up. provinceNameShow is the label the
     * pop-up opens with.
     */
    String provinceNameTmp = "";
    /**
     * Province tree loaded from district.json. The select flags on its models are the pop-up's
     * live selection state.
     */
    List<ProvinceModel> provinceListA = new ArrayList<ProvinceModel>();

    /**
     * Builds a full-screen province/city picker over provinceListA and areaList each time it
     * opens. Selections live as flags on the model objects, and only the OK button copies them
     * into proId, cityID, selPro and selCity.
     */
    private void showCityPopWindow() {
        initProAndCity();
        View pview = LayoutInflater.from(this).inflate(R.layout.pop_city_select2,
                null);
        final PopupWindow pwindow = new PopupWindow(pview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        TextView tv_ok = (TextView) pview.findViewById(R.id.tv_ok);
        TextView tv_province = (TextView) pview.findViewById(R.id.tv_province);

        ListView city_xlv = (ListView) pview.findViewById(R.id.city_xlv);
        ListView area_xlv = (ListView) pview.findViewById(R.id.area_xlv);

        final SignChooseCityAdapter adapter = new SignChooseCityAdapter(mContext, provinceListA);
        city_xlv.setAdapter(adapter);

        // The right-hand list shows the cities of the selected province, or those of the first
        // province when none is selected.
        areaList.clear();
        for (ProvinceModel provinceModel : provinceListA) {
            if(provinceModel.isSelect()){
                List<CityModel> cityList = provinceModel.getCityList();
                if(cityList != null && cityList.size() > 0){
                    areaList.addAll(cityList);
                }
            }
        }
        if(areaList.size() == 0){
            List<CityModel> cityList = provinceListA.get(0).getCityList();
            if(cityList != null && cityList.size() > 0){
                areaList.addAll(cityList);
            }
        }

        final SignAreaAdapter adapter1 = new SignAreaAdapter(mContext, areaList);
        area_xlv.setAdapter(adapter1);

        tv_province.setText(FunctionHelper.getNotNullString(provinceNameShow));
        // Tapping a province moves the single selection to it, refills the city list and clears
        // cityID and selCity. A city therefore has to be chosen again before confirming.
        city_xlv.setOnItemClickListener(((parent , view ,position, id)->{
            tv_province.setText(provinceNameTmp = provinceListA.get(position).getName());
            for (ProvinceModel provinceModel : provinceListA) {
                provinceModel.setSelect(false);
            }
            provinceListA.get(position).setSelect(true);
            adapter.notifyDataSetChanged();

            areaList.clear();
            List<CityModel> cityList = provinceListA.get(position).getCityList();
            if(cityList != null && cityList.size() > 0){
                areaList.addAll(cityList);
            }
            for (CityModel cityModel : areaList) {
                cityModel.setSelect(false);
            }
            cityID = "";
            selCity = "";
            adapter1.notifyDataSetChanged();

        }));

        // Clears every city flag before setting the tapped one, so only one city stays selected.
        area_xlv.setOnItemClickListener(((parent , view ,position, id)->{
            for (CityModel cityModel : areaList) {
                cityModel.setSelect(false);
            }
            areaList.get(position).setSelect(true);
            adapter1.notifyDataSetChanged();
        }));

        // Takes the first selected province and the first selected city. If any of the four values
        // is empty, a toast is shown and the pop-up stays open.
        tv_ok.setOnClickListener((view)->{
            for (ProvinceModel provinceModel : provinceListA) {
                if (provinceModel.isSelect()){
                    selPro = provinceModel.getName();
                    proId = provinceModel.getProvinceId();
                    break;
                }
            }
            for (CityModel cityModel : areaList) {
                if (cityModel.isSelect()){
                    selCity = cityModel.getName();
                    cityID = cityModel.getCityId();
                    break;
                }
            }
            if (StringUtil.isEmpty(selPro) || StringUtil.isEmpty(selCity)
                    || StringUtil.isEmpty(proId) || StringUtil.isEmpty(cityID)
            ) {
                ViewHub.showToast("请选择所在省市");
                return;
            }

            tv_city.setText(FunctionHelper.getNotNullString(selPro+" "+selCity));
            pwindow.dismiss();
        });

        final View layout = pview.findViewById(R.id.ll_popup);
        // 设置背景颜色变暗
        backgroundAlpha(0.7f);
        pwindow.setAnimationStyle(R.style.LightPopDialogAnim);
        pwindow.setOutsideTouchable(true);
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        int height = d.heightPixels;
        int top = pview.getTop();
        int bottom = pview.getBottom();
        // pview has not been laid out yet, so its top and bottom are both 0 and the offset is half
        // the screen height. For example, a 1920-pixel-high display gives 960.
        pwindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,height / 2 - (bottom - top) / 2);
        //自定义实现点击弹窗以外退出弹窗效果
        pview.setOnTouchListener(
                (view,event)->{
                    // Only the vertical position is compared with ll_popup's bounds. Every touch
                    // is consumed by returning true.
                    int height1 = layout.getTop();
                    int height2 = layout.getBottom();
                    int y = (int)event.getY();
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        if(y<height1||y>height2){
                            pwindow.dismiss();
                        }
                    }
                    return true;
                }
        );
        // 当弹出窗口消失时，确保恢复正常屏幕亮度
        pwindow.setOnDismissListener(
                ()-> backgroundAlpha(1f)
        );
    }

    /**
     * Parses assets/district.json into a fresh provinceListA. If reading or parsing throws, the
     * exception is logged and the previous list is kept.
     */
    private void reSetProList() {
        try {
            String json =  AssetsUtils.readText(this,"district.json");
            List<ProvinceModel> newList = GsonHelper.jsonToObject(json,new TypeToken<List<ProvinceModel>>() {});
            provinceListA = new ArrayList<ProvinceModel>();
            if (!ListUtils.isEmpty(newList)) {
                provinceListA.addAll(newList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog, then calls UserApi.saveBasicInfoPost with the JSON text on a
     * worker thread. Back on the UI thread, it treats the exact text Request Success as success.
     */
    private class SubmitInfoAsyncTask extends AsyncTask<String, String, String> {

        private UserApi userApi = new UserApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance().showDialog(XHThis, resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... input) {
            String result = userApi.saveBasicInfoPost(input[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Any other returned text is shown to the user as a short toast, and the form stays
            // open for another attempt.
            if (result.equals("Request Success")) {
                // Now show the other activity
                requestSuccess();
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

}
