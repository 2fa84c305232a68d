/*
 * Collects a product-listing form (drug common name, product name, spec, factory, phone, contact,
 * delivery method, retail price) plus product pictures, and submits it. Pictures live in the
 * shared list data, whose last entry is a placeholder with pkid -1 that the grid shows as its add
 * slot. Real pictures carry pkid 0 and are inserted in front of the placeholder, either from the
 * passed ProductListBean or after a camera or gallery result is uploaded through OkHttp and its
 * returned Url is parsed. On submit the same field checks run, then a JSON body is posted either
 * as a save or, when the isReApply extra is set, as a re-application that also carries the type
 * extra. Success opens MyshelvesAty on tab 0 or 1 and closes this screen.
 */
package com.drarorel.agency.act.selfaccess;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.act.selfaccess.bean.ProductListBean;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.adapter.AgentPicAdapter;
import com.drarorel.agency.http.model.AgentFile;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.MoneyUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.wheelview.adapter.ChangeDatePopwindow;
import com.drarorel.agency.constants.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*自主上架*/
public class SelfActivity extends BaseActivity implements View.OnClickListener {
    GridView data_gv;
    AgentPicAdapter picAdapter;
    /**
     * Backs the picture grid; the placeholder (pkid -1) is kept as the last element, so real
     * pictures occupy indices 0 to size-2.
     */
    List<AgentFile> data = new ArrayList<>();
    /**
     * Local path of the most recent camera or gallery image, overwritten on each result before
     * upload.
     */
    String picPath = "";
    /**
     * When true the price row is hidden, the retail price is not validated, and 0 is sent as the
     * price; set only from the passed bean in initView.
     */
    boolean isShare = false;
    ProductListBean selfShelveBean;
    ImageView switch_share;
    LinearLayout sel_distrumethod, pricemode;
    /**
     * Chooses reApply over saveProductListings on submit; type is read from the intent only in
     * that mode and is sent as reType.
     */
    boolean isReApply = false;
    String type;
    EditText input_person, input_distrumethod, input_price1, input_commondrugname, input_drugname, input_spec, input_drugfactory, input_phone;
    TextView title_tv, tv_distrumethod, tv_submit;
    List<String> methodList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self);
        isReApply = getIntent().getBooleanExtra("isReApply", false);
        if (isReApply) {
            type = getIntent().getStringExtra("type");
        }
        // May be null, meaning a new listing; when present its fields prefill the form and its
        // pkid is reused on submit.
        selfShelveBean = (ProductListBean) getIntent().getSerializableExtra("selfShelveBean");
        findView();
        setView();
    }

    private void findView() {
        ImageView left_iv = (ImageView) findViewById(R.id.left_iv);
        left_iv.setVisibility(View.VISIBLE);
        left_iv.setImageResource(R.drawable.topbar_back);
        left_iv.setOnClickListener(v -> finish());
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("自主上架");
        sel_distrumethod = (LinearLayout) findViewById(R.id.sel_distrumethod);
        tv_distrumethod = (TextView) findViewById(R.id.tv_distrumethod);
        data_gv = (GridView) findViewById(R.id.data_gv);
        input_commondrugname = (EditText) findViewById(R.id.input_commondrugname);
        input_drugname = (EditText) findViewById(R.id.input_drugname);
        input_spec = (EditText) findViewById(R.id.input_spec);
        input_drugfactory = (EditText) findViewById(R.id.input_drugfactory);
        input_phone = (EditText) findViewById(R.id.input_phone);
        input_person = (EditText) findViewById(R.id.input_person);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        switch_share = (ImageView) findViewById(R.id.switch_share);
        pricemode = (LinearLayout) findViewById(R.id.pricemode);
        input_distrumethod = (EditText) findViewById(R.id.input_distrumethod);
        input_price1 = (EditText) findViewById(R.id.input_price1);
        // The MoneyUtils watcher is configured with setDigits(2) for the retail price input.
        input_price1.addTextChangedListener(new MoneyUtils(input_price1).setDigits(2));
    }

    private void setView() {
        methodList.clear();
        methodList.add("自主配送");
        methodList.add("平台代发");
        tv_submit.setOnClickListener(this);
        switch_share.setOnClickListener(this);
        picAdapter = new AgentPicAdapter(this);
        // Dispatches on the callback type: 1 opens the picture source popup, 2 removes the tapped
        // picture, and any other value previews pictures.
        picAdapter.setAddOrDelPicLister((type, data, position) -> {
            if (type == 1) {
                showPicPopWindow();
            } else if (type == 2) {
                removeItem(position);
            } else {//预览图片
                // The array is one shorter than data to leave out the trailing placeholder; with
                // data = [A, B, placeholder] it has length 2, and i = 0 and 1 fill it while i = 2
                // is skipped by the pkid check, so indices match the grid positions passed as pos.
                String[] imgs = new String[SelfActivity.this.data.size() - 1];
                for (int i = 0; i < SelfActivity.this.data.size(); i++) {
                    AgentFile agentFile = SelfActivity.this.data.get(i);
                    if (agentFile.getPkid() != -1) {
                        imgs[i] = agentFile.getFilePath();
                    }
                }
                Intent intent = new Intent(mContext, ImageViewActivity.class);
                intent.putExtra("imgs", imgs);
                intent.putExtra("pos", position);
                mContext.startActivity(intent);
            }
        });
        // Seeds the list with only the placeholder so a new listing starts with an empty grid
        // showing just the add slot.
        AgentFile agentFile = new AgentFile();
        agentFile.setPkid(-1);
        agentFile.setFilePath("");
        data.add(agentFile);
        picAdapter.setData(data);
        data_gv.setAdapter(picAdapter);
        // Prefill runs after the adapter is attached, so initView can rebuild data in place and
        // just notify the adapter.
        if (selfShelveBean != null)
            initView();
    }

    private void initView() {
        input_commondrugname.setText(selfShelveBean.getDrugCommonName());
        input_commondrugname.setSelection(input_commondrugname.getText().toString().length());
        input_drugname.setText(selfShelveBean.getDrugName());
        input_spec.setText(selfShelveBean.getDrugSpec());
        input_drugfactory.setText(selfShelveBean.getFactoryName());
        input_phone.setText(selfShelveBean.getTel());
        input_person.setText(selfShelveBean.getContacts());
        if (!StringUtil.isEmpty(selfShelveBean.getRetailPrice())) {
            input_price1.setText(selfShelveBean.getRetailPrice());
        }
        if (!StringUtil.isEmpty(selfShelveBean.getDeliveryType())) {
            input_distrumethod.setText(selfShelveBean.getDeliveryType());
        } else {
            input_distrumethod.setText("");
        }
        // Existing pictures replace the default list; each gets pkid 0 so it is treated as a real
        // picture, and a fresh placeholder is appended last to keep the list layout.
        if (!ListUtils.isEmpty(selfShelveBean.getPicPath())) {
            data.clear();
            for (String path : selfShelveBean.getPicPath()) {
                AgentFile a = new AgentFile();
                a.setPkid(0);
                a.setFilePath(path);
                data.add(a);
            }
            AgentFile agentFile = new AgentFile();
            agentFile.setPkid(-1);
            agentFile.setFilePath("");
            data.add(agentFile);
            picAdapter.notifyDataSetChanged();
        }
        // changeShare is called after isShare is set so the switch image and price row match the
        // bean's distributed flag.
        isShare = selfShelveBean.isDistributed();
        changeShare();
    }

    /**
     * 代理商分享
     */
    private void changeShare() {
        // Sharing hides the price row; the submit checks likewise skip the retail price when
        // isShare is true.
        if (isShare) {
            switch_share.setBackgroundResource(R.drawable.sw_right);
            pricemode.setVisibility(View.GONE);
        } else {
            switch_share.setBackgroundResource(R.drawable.sw_left);
            pricemode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sel_distrumethod://选择配送方式
                break;
            // The same button either saves or re-applies, depending on the isReApply extra read in
            // onCreate.
            case R.id.tv_submit://提交
                if (isReApply)
                    reApply();
                else
                    saveProductListings();
                break;
            // Tapping the switch only shows a toast; isShare is not changed here.
            case R.id.switch_share://共享切换
                ViewHub.showToast("暂未开放招商哦");
                break;
        }
    }

    /**
     * 选择配送方式
     */
    private void selMethod() {
        ChangeDatePopwindow mChangeBirthDialog = new ChangeDatePopwindow(XHThis, methodList);
        mChangeBirthDialog.setOutsideTouchable(true);
        mChangeBirthDialog.showAtLocation(tv_distrumethod, Gravity.BOTTOM, 0, 0);
        mChangeBirthDialog.setBirthdayListener(method -> {
            tv_distrumethod.setText(method);
        });
    }

    /**
     * 删除图片
     *
     * @param position
     */
    public void removeItem(int position) {
        // Only the entry at position is considered, and the placeholder (pkid -1) is never
        // removed, so the add slot stays in the grid.
        if (!ListUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                AgentFile a = data.get(i);
                if (i == position) {
                    if (a.getPkid() != -1) {
                        data.remove(i);
                    }
                }
            }
        }
        picAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled pick, are ignored, and super still
        // receives every result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.SELECT_FROM_CAMERA://拍照
                    // outputImage is the camera target file from the base activity; a missing file
                    // means no photo was written, so nothing is uploaded.
                    if (null != outputImage && outputImage.exists()) {
                        picPath = outputImage.getAbsolutePath();
                        if (!StringUtil.isEmpty(picPath)) {
                            uploadImage(picPath, new OnUploadCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    // OkHttp delivers enqueue callbacks off the main thread, so
                                    // dialog dismissal and grid or toast updates are posted to the
                                    // UI thread.
                                    runOnUiThread(() -> {
                                        BWApplication.getInstance().dismissDialog();
                                        uploadImageSuccess(result);
                                    });
                                }

                                @Override
                                public void onFailed() {
                                    runOnUiThread(() -> {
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
                case Constants.SELECT_FROM_PHOTO://相册选择
                    // Copying the picked content Uri to a local file can throw; such failures are
                    // logged, a hint is shown and nothing is uploaded.
                    try {
                        picPath = getCopyFilePath(data.getData());
                        if (!StringUtil.isEmpty(picPath)) {
                            uploadImage(picPath, new OnUploadCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    runOnUiThread(() -> {
                                        BWApplication.getInstance().dismissDialog();
                                        uploadImageSuccess(result);
                                    });
                                }

                                @Override
                                public void onFailed() {
                                    runOnUiThread(() -> {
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
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Expects a body such as {"retcode":0,"data":[{"Url":"..."}]}; only a zero retcode with a
     * non-empty first Url adds a picture, and every other shape, including malformed JSON, shows
     * the upload-failed toast.
     */
    private void uploadImageSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // optInt yields 0 when retcode is absent, so a body without retcode passes this check
            // and is then decided by the data array.
            int retCode = object.optInt("retcode");
            if (retCode == 0) {
                JSONArray dataSet = object.optJSONArray("data");
                if (dataSet != null && dataSet.length() > 0) {
                    String url = dataSet.optJSONObject(0).optString("Url");
                    if (!StringUtil.isEmpty(url)) {
                        AgentFile agentFile = new AgentFile();
                        agentFile.setFilePath(url);
                        agentFile.setPkid(0);
                        addFileData(agentFile);
                        return;
                    }
                }
                Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void addFileData(AgentFile agentFile) {
        // Inserting at size-1 keeps the placeholder last: [A, placeholder] becomes [A, new,
        // placeholder].
        data.add(data.size() - 1, agentFile);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading dialog before the request; every path through the callback must dismiss
     * it, which the callers do in both onSuccess and onFailed.
     */
    private void uploadImage(String path, final OnUploadCallback myCallback) {
        BWApplication.getInstance().showDialog(SelfActivity.this, BWApplication.getInstance().resourceString(R.string.tips_loading));
        OkHttpClient okHttpClient = new OkHttpClient();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(path);
        // Files over 1 MiB (1048576 bytes) are passed to compressFile; if it returns null the
        // original file is uploaded as is.
        if (file.exists() && file.length() > 1024 * 1024) {//大于1M压缩
            CommonUtils util = new CommonUtils();
            File compressFile = util.compressFile(path);
            if (compressFile != null)
                file = compressFile;
        }
        // MediaType.parse() 里面是上传的文件类型。
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // A missing file adds no file part, so the request then carries only the type field.
        if (file.exists())
            builder.addFormDataPart("file", file.getName(), body);
        builder.addFormDataPart("type", ConstData.TYPE_AGSJPZ);
        RequestBody fileBody = builder.build();

        Request request = new Request.Builder()
                .url(ConstData.GENERAL_URL + "MasterData/uploadImage")
                .header("Cookie", BWApplication.getmMyCookie())
                .header("Content-Type", "application/json;charset=UTF-8")
                .header("Accept", "application/json")
                .header("Connection", "keep-alive")
                .post(fileBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myCallback.onFailed();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result;
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    myCallback.onFailed();
                    return;
                }
                myCallback.onSuccess(result);
            }
        });
    }

    public void saveProductListings() {
        String commonName = input_commondrugname.getText().toString();
        String drugName = input_drugname.getText().toString();
        String factoryName = input_drugfactory.getText().toString();
        String spec = input_spec.getText().toString();
        String deliveryType = input_distrumethod.getText().toString();
        String retailPrice = input_price1.getText().toString();
        String tel = input_phone.getText().toString();
        String contacts = input_person.getText().toString();
        // Checks run in this order and stop at the first empty field, so only one hint toast is
        // shown per tap.
        if (StringUtil.isEmpty(commonName)) {
            ViewHub.showToast("请输入药品通用名");
        } else if (StringUtil.isEmpty(drugName)) {
            ViewHub.showToast("请输入商品名");
        } else if (StringUtil.isEmpty(spec)) {
            ViewHub.showToast("请输入规格");
        } else if (StringUtil.isEmpty(factoryName)) {
            ViewHub.showToast("请输入厂家");
        } else if (StringUtil.isEmpty(tel)) {
            ViewHub.showToast("请输入厂家联系方式");
        } else if (StringUtil.isEmpty(contacts)) {
            ViewHub.showToast("请输入联系人");
        } else if (StringUtil.isEmpty(deliveryType)) {
            ViewHub.showToast("请选择配送方式");
        } else if (ListUtils.isEmpty(data) || data.size() == 1) {
            ViewHub.showToast("请添加商品图片");
        } else if (!isShare && StringUtil.isEmpty(retailPrice)) {
            ViewHub.showToast("请输入零售价");
        } else {
            BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
                @Override
                public Object onGo() {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("commonName", commonName);//药品通用名
                        object.put("deliveryType", deliveryType);//配送方式
                        object.put("distributed", isShare);//是否参与招商
                        // When not shared the price is sent as the typed string; when shared a
                        // numeric 0 is sent instead, and doctorProfit is 0 in both cases.
                        if (!isShare) {
                            object.put("retailPrice", retailPrice);//零售价
                            object.put("doctorProfit", 0);//推荐-医生返点
                        } else {
                            object.put("retailPrice", 0);//零售价
                            object.put("doctorProfit", 0);//推荐-医生返点
                        }
                        object.put("drugName", drugName);//商品名
                        object.put("factoryName", factoryName);//厂家
                        object.put("contacts", contacts);//联系人
                        object.put("tel", tel);//联系电话
                        JSONArray picFiles = new JSONArray();
                        // The placeholder is skipped, so picFiles holds only uploaded or prefilled
                        // picture URLs, in grid order.
                        for (AgentFile agentFile : data) {
                            if (agentFile.getPkid() != -1)
                                picFiles.put(agentFile.getFilePath());
                        }
                        object.put("picFiles", picFiles);//商品照片
                        // A pkid of "0" is sent for a new listing; an edit sends the bean's pkid
                        // as a string.
                        if (selfShelveBean == null)
                            object.put("pkid", String.valueOf(0));
                        else
                            object.put("pkid", String.valueOf(selfShelveBean.getPkid()));
                        object.put("spec", spec);//规格
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
                        addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).saveProductListings(requestBody)
                                .compose(RxUtil.rxSchedulerHelper())
                                .compose(RxUtil.handleResult())
                                .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "加载数据...") {
                                    @Override
                                    public void onNext(Object o) {
                                        super.onNext(o);
                                        // A null result does not count as success, so the screen
                                        // stays open.
                                        if (o != null) {
                                            ViewHub.showToast("提交成功");
                                            startActivity(new Intent(mContext, MyshelvesAty.class)
                                                    .putExtra("tabPos", 0));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // A NullPointerException reaching onError is handled
                                        // exactly like success: the same toast, navigation to tab
                                        // 0 and finish.
                                        if (e instanceof NullPointerException) {
                                            ViewHub.showToast("提交成功");
                                            startActivity(new Intent(mContext, MyshelvesAty.class)
                                                    .putExtra("tabPos", 0));
                                            finish();
                                        }
                                    }
                                }));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }, XHThis);
        }
    }

    /**
     * Runs the same checks and body as saveProductListings, but adds reType from the type extra,
     * posts to ReApply, and opens MyshelvesAty on tab 1 instead of 0.
     */
    public void reApply() {
        String commonName = input_commondrugname.getText().toString();
        String drugName = input_drugname.getText().toString();
        String factoryName = input_drugfactory.getText().toString();
        String spec = input_spec.getText().toString();
        String deliveryType = input_distrumethod.getText().toString();
        String retailPrice = input_price1.getText().toString();
        String tel = input_phone.getText().toString();
        String contacts = input_person.getText().toString();
        if (StringUtil.isEmpty(commonName)) {
            ViewHub.showToast("请输入药品通用名");
        } else if (StringUtil.isEmpty(drugName)) {
            ViewHub.showToast("请输入商品名");
        } else if (StringUtil.isEmpty(spec)) {
            ViewHub.showToast("请输入规格");
        } else if (StringUtil.isEmpty(factoryName)) {
            ViewHub.showToast("请输入厂家");
        } else if (StringUtil.isEmpty(tel)) {
            ViewHub.showToast("请输入厂家联系方式");
        } else if (StringUtil.isEmpty(contacts)) {
            ViewHub.showToast("请输入联系人");
        } else if (StringUtil.isEmpty(deliveryType)) {
            ViewHub.showToast("请选择配送方式");
        } else if (ListUtils.isEmpty(data) || data.size() == 1) {
            ViewHub.showToast("请添加商品图片");
        } else if (!isShare && StringUtil.isEmpty(retailPrice)) {
            ViewHub.showToast("请输入零售价");
        } else {
            BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
                @Override
                public Object onGo() {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("commonName", commonName);//药品通用名
                        object.put("deliveryType", deliveryType);//配送方式
                        object.put("distributed", isShare);//是否参与招商

                        if (!isShare) {
                            object.put("retailPrice", retailPrice);//零售价
                            object.put("doctorProfit", 0);//推荐-医生返点
                        } else {
                            object.put("retailPrice", 0);//零售价
                            object.put("doctorProfit", 0);//推荐-医生返点
                        }
                        object.put("drugName", drugName);//商品名
                        object.put("reType", type);
                        object.put("factoryName", factoryName);//厂家
                        JSONArray picFiles = new JSONArray();
                        for (AgentFile agentFile : data) {
                            if (agentFile.getPkid() != -1)
                                picFiles.put(agentFile.getFilePath());
                        }
                        object.put("picFiles", picFiles);//商品照片
                        if (selfShelveBean == null)
                            object.put("pkid", String.valueOf(0));
                        else
                            object.put("pkid", String.valueOf(selfShelveBean.getPkid()));
                        object.put("spec", spec);//规格
                        object.put("contacts", contacts);//联系人
                        object.put("tel", tel);//联系电话
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
                        addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).ReApply(requestBody)
                                .compose(RxUtil.rxSchedulerHelper())
                                .compose(RxUtil.handleResult())
                                .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "加载数据...") {
                                    @Override
                                    public void onNext(Object o) {
                                        super.onNext(o);
                                        if (o != null) {
                                            ViewHub.showivToast("操作成功");
                                            startActivity(new Intent(mContext, MyshelvesAty.class)
                                                    .putExtra("tabPos", 1));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // As in saveProductListings, a NullPointerException here
                                        // is handled the same as success.
                                        if (e instanceof NullPointerException) {
                                            ViewHub.showivToast("操作成功");
                                            startActivity(new Intent(mContext, MyshelvesAty.class)
                                                    .putExtra("tabPos", 1));
                                            finish();
                                        }
                                    }
                                }));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }, XHThis);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant the pending camera or gallery pick is resumed by request code; any refusal
        // shows a retry hint and no pick starts.
        if (FunctionHelper.isGrant(grantResults)) {
            switch (requestCode) {
                case Constants.REQ_CAMERA:
                    selectPicFromCamera();
                    break;
                case Constants.REQ_PHOTO:
                    selectPicFromPhoto();
                    break;
            }
        } else {
            showShort("请授予权限后重试");
        }
    }

    /**
     * Receives the outcome of uploadImage on OkHttp's callback thread; onSuccess gets the raw
     * response body text, and onFailed covers both network failure and an unreadable body.
     */
    public interface OnUploadCallback {
        void onSuccess(String result);

        void onFailed();
    }
}
