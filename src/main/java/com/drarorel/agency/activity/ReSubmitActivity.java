/*
 * Lets the user attach authorization-proof images for a drug agency application and then submit
 * them. A positive appId extra selects resubmission of an existing application; otherwise a new
 * application is built from the passed AgentAddBean. Each image is taken with the camera or picked
 * from the gallery, then uploaded on its own through OkHttp, and the returned URL is inserted into
 * the grid's list, which always ends with an add tile. On submit, the drug fields from the
 * matching source and every uploaded path are combined into one JSON body and posted through the
 * Rx HTTP layer, and the activity finishes with RESULT_OK.
 */
package com.drarorel.agency.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.adapter.PicAdapter;
import com.drarorel.agency.http.model.AgentAddBean;
import com.drarorel.agency.http.model.CertsBean;
import com.drarorel.agency.http.model.ProductAgentDetail;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.StringUtil;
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

public class ReSubmitActivity extends BaseActivity {

    /**
     * Application id from the intent. A value above zero selects resubmission mode, and zero (the
     * default when the extra is missing) selects new-application mode; onCreate and submit both
     * branch on it.
     */
    private int appId;

    GridView data_gv;
    TextView tv_01;
    TextView tv_02;
    TextView tv_03;
    TextView tv_04;
    private PicAdapter picAdapter;

    /**
     * Backing list of the picture grid. Its last entry is the add tile created in onCreate with
     * applyId -1 and an empty path. Loaded certs go in at index 0 and uploads go in just before
     * the last index, so the tile stays last.
     */
    List<CertsBean> data = new ArrayList<>();
    /**
     * Detail fetched from the server in resubmission mode. It stays null until the request
     * returns, and submit refuses to send while it is null.
     */
    ProductAgentDetail bean = null;
    /**
     * Drug data passed in as the "bean" extra in new-application mode; it is not read in
     * resubmission mode.
     */
    AgentAddBean agentAddBean = null;
    TextView tv_submit;
    /**
     * List position from the "pos" extra, or -1 when absent. It is echoed back unchanged in the
     * result intent after a successful new application.
     */
    private int pos = -1;
    /**
     * Local path of the most recently captured or picked image, overwritten on each pick.
     */
    String picPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_submit);
        // A missing extra yields 0, which falls into the new-application branch.
        appId = getIntent().getIntExtra("appId", 0);
        if (appId <= 0) {
            pos = getIntent().getIntExtra("pos", -1);
            agentAddBean = (AgentAddBean) getIntent().getSerializableExtra("bean");
            TextView title_tv = findViewById(R.id.title_tv);
            title_tv.setText("上传授权证明");
        } else {
            TextView title_tv = findViewById(R.id.title_tv);
            title_tv.setText("重新提交");
        }

        ImageView left_iv = findViewById(R.id.left_iv);
        left_iv.setImageResource(R.drawable.topbar_back);
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(view -> finish());
        data_gv = findViewById(R.id.data_gv);
        picAdapter = new PicAdapter(this);
        // Adapter events: type 1 opens the picture chooser, type 2 removes the tapped entry, and
        // any other type opens the full-screen preview at that position.
        picAdapter.setAddOrDelPicLister((type, item, position) -> {
            if (type == 1) {
                showPicPopWindow();
            } else if (type == 2) {
                removeItem(position);
            } else {
                // The array is one shorter than the list so the trailing add tile is left out. For
                // example, two certs plus the tile give size 3 and an array of 2, and the applyId
                // check skips the tile at index 2, so no write goes past the end.
                String[] imageUrls = new String[data.size() - 1];
                for (int i = 0; i < data.size(); i++) {
                    CertsBean bean = data.get(i);
                    if (bean.getApplyId() != -1)
                        imageUrls[i] = bean.getFilePath();
                }
                Intent intent = new Intent(this, ImageViewActivity.class);
                intent.putExtra("imgs", imageUrls);
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        });
        // Seeds the add tile. applyId -1 is the marker that the preview, remove and submit loops
        // use to skip it.
        CertsBean bean = new CertsBean();
        bean.setApplyId(-1);
        bean.setFilePath("");
        data.add(bean);
        picAdapter.setData(data);
        data_gv.setAdapter(picAdapter);
        tv_01 = findViewById(R.id.tv_01);
        tv_02 = findViewById(R.id.tv_02);
        tv_03 = findViewById(R.id.tv_03);
        tv_04 = findViewById(R.id.tv_04);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(view -> {
            submit();
        });
        // Resubmission mode fetches the existing application so its drug text and earlier certs
        // fill the screen.
        if (appId > 0) {
            BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
                @Override
                public Object onGo() {
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .getAgDrugAppDetail(appId)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<ProductAgentDetail>(ReSubmitActivity.this, true, "加载中...") {
                                @Override
                                public void onNext(ProductAgentDetail bean) {
                                    super.onNext(bean);
                                    ReSubmitActivity.this.bean = bean;
                                    if (bean != null) {
                                        tv_01.setText("名称：" + bean.getDrugNm() + "(" + bean.getCommoname() + ")");
                                        tv_02.setText("规格：" + bean.getSpec());
                                        tv_03.setText("厂商：" + bean.getProducer());
                                        // tv_04 is visible only when getUnreason() is non-empty.
                                        // The text is set either way, so a null value becomes the
                                        // string "null" but only while the view is hidden.
                                        if (TextUtils.isEmpty(bean.getUnreason())) {
                                            tv_04.setVisibility(View.GONE);
                                        } else {
                                            tv_04.setVisibility(View.VISIBLE);
                                        }
                                        tv_04.setText(bean.getUnreason() + "");
                                        if (!ListUtils.isEmpty(ReSubmitActivity.this.bean.getCerts())) {
                                            // Existing certs are inserted at the front so the add
                                            // tile remains the last entry.
                                            ReSubmitActivity.this.data.addAll(0, ReSubmitActivity.this.bean.getCerts());
                                        }

                                    }
                                    // This runs even when the detail is null, which leaves only
                                    // the add tile shown.
                                    picAdapter.setData(data);
                                    picAdapter.notifyDataSetChanged();
                                }


                            }));
                    return null;
                }
            }, XHThis);
        } else {
            // New-application mode fills the same text views from the passed bean without any
            // request and always hides tv_04.
            if (agentAddBean != null) {
                tv_01.setText("名称：" + agentAddBean.getDrugName() + "(" + agentAddBean.getCommonName() + ")");
                tv_02.setText("规格：" + agentAddBean.getStandard());
                tv_03.setText("厂商：" + agentAddBean.getProducer());
                tv_04.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored without a message.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // photo taken with the camera
            case Constants.SELECT_FROM_CAMERA:
                // outputImage is the camera target file from the base class; it is used only if it
                // exists after the camera returns.
                if (outputImage != null && outputImage.exists()) {
                    picPath = outputImage.getAbsolutePath();
                    if (!StringUtil.isEmpty(picPath)) {
                        uploadImage(picPath, new OnUploadCallback() {
                            @Override
                            public void onSuccess(String json) {
                                // OkHttp delivers its callbacks on a background thread, so
                                // dismissing the dialog and updating the list are moved to the UI
                                // thread.
                                runOnUiThread(() -> {
                                    BWApplication.getInstance().dismissDialog();
                                    uploadImageSuccess(json);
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
            // image picked from the gallery
            case Constants.SELECT_FROM_PHOTO:
                try {
                    Uri uri = data.getData();
                    // The gallery URI is copied to a local file by the base class's
                    // getCopyFilePath so uploadImage can read it as a File. Any exception here,
                    // including one from a null result intent, shows the failure toast.
                    picPath = getCopyFilePath(uri);
                    if (!StringUtil.isEmpty(picPath)) {
                        uploadImage(picPath, new OnUploadCallback() {
                            @Override
                            public void onSuccess(String json) {
                                runOnUiThread(() -> {
                                    BWApplication.getInstance().dismissDialog();
                                    uploadImageSuccess(json);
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

    /**
     * Accepts the upload reply only when retcode is 0 and data is a non-empty array whose first
     * object has a non-empty Url. Every other shape, including malformed JSON, shows the same
     * failure toast. A missing retcode reads as 0 through optInt.
     */
    private void uploadImageSuccess(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int retcode = jsonObject.optInt("retcode");
            if (retcode == 0) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject jsonObject2 = jsonArray.optJSONObject(0);
                    String url = jsonObject2.optString("Url");
                    if (!StringUtil.isEmpty(url)) {
                        // Only the server URL, pkid 0 and a millisecond timestamp are set here;
                        // applyId keeps the bean's default.
                        CertsBean bean = new CertsBean();
                        bean.setFilePath(url);
                        bean.setPkid(0);
                        bean.setCreateTime(System.currentTimeMillis() + "");
                        addFileData(bean);
                    } else {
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

    private void addFileData(CertsBean bean) {
        // Inserting at size()-1 keeps the add tile last. For example, with size 3 the new bean
        // lands at index 2 and the tile moves to index 3.
        data.add(data.size() - 1, bean);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the entry at the given grid position unless it is the add tile (applyId -1). An
     * out-of-range position removes nothing, and only one index can match, so removing inside the
     * loop skips nothing that matters.
     */
    public void removeItem(int position) {
        if (!ListUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                CertsBean bean = data.get(i);
                if (i == position) {
                    if (bean.getApplyId() != -1) {
                        data.remove(i);
                    }
                }
            }
        }
        // The grid is refreshed even when nothing was removed.
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Result hook for uploadImage. Both methods are called on OkHttp's worker thread, not on the
     * UI thread.
     */
    public interface OnUploadCallback {
        void onSuccess(String json);

        void onFailed();
    }

    private void uploadImage(String path, OnUploadCallback myCallback) {
        // The loading dialog shown here is dismissed by the callers' callbacks, not by this
        // method.
        BWApplication.getInstance().showDialog(this, BWApplication.getInstance().resourceString(R.string.tips_loading)); // 显示正在加载...
        OkHttpClient client = new OkHttpClient();//创建OkHttpClient对象
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(path);
        // Files over 1 MiB (1,048,576 bytes) are compressed first. If compressFile returns null,
        // the original file is sent.
        if (file.exists() && file.length() > 1024 * 1024) {
            File resFile = new CommonUtils().compressFile(path);
            if (resFile != null) {
                file = resFile;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file part is added only when the file exists, but the type field is always sent.
        if (file.exists()) {
            builder.addFormDataPart("file", file.getName(), body);
        }
        builder.addFormDataPart("type", ConstData.TYPE_AGPZZZ);
        MultipartBody body1 = builder.build();
        Request request = new Request.Builder()
                .url(ConstData.GENERAL_URL + "MasterData/uploadImage")//地址
                .header("Cookie", BWApplication.getmMyCookie())
                .header("Content-Type", "application/json;charset=UTF-8")
                .header("Accept", "application/json")
                .header("Connection", "keep-alive")
                .post(body1)//添加请求体
                .build();
        client.newCall(request).enqueue(new Callback() {
            //回调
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

    /**
     * Builds the JSON body from the source that matches the mode, requires at least one uploaded
     * path, and posts it to the resubmit endpoint or the new-application endpoint.
     */
    private void submit() {

        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                JSONObject jsonObject = new JSONObject();
                try {

                    if (appId > 0) {
                        // The detail request may not have returned yet, so submission is blocked
                        // until bean is set.
                        if (bean == null) {
                            ViewHub.showLongToast(ReSubmitActivity.this, "信息为空");
                            return null;
                        }
                        jsonObject.put("appId", bean.getAppId());
                        jsonObject.put("drug_id", bean.getDrugId());
                        jsonObject.put("drug_name", bean.getDrugNm());
                        jsonObject.put("commoname", bean.getCommoname());
                        jsonObject.put("producer", bean.getProducer());
                        jsonObject.put("spec", bean.getSpec());
                        jsonObject.put("form", "");
                        jsonObject.put("unit", "");
                        jsonObject.put("approval", "");
                        // In both modes form, unit and approval are sent empty and type is sent as
                        // 0.
                        jsonObject.put("type", 0);

                    } else {
                        if (agentAddBean == null) {
                            ViewHub.showLongToast(ReSubmitActivity.this, "信息为空");
                            return null;
                        }
                        jsonObject.put("appId", 0);
                        jsonObject.put("drug_id", agentAddBean.getDrugId());
                        jsonObject.put("drug_name", agentAddBean.getDrugName());
                        jsonObject.put("commoname", agentAddBean.getCommonName());
                        jsonObject.put("producer", agentAddBean.getProducer());
                        jsonObject.put("spec", agentAddBean.getStandard());
                        jsonObject.put("form", "");
                        jsonObject.put("unit", "");
                        jsonObject.put("approval", "");
                        jsonObject.put("type", 0);
                    }
                    JSONArray jsonArray = new JSONArray();
                    // Collects the file paths of all entries except the add tile. Because the tile
                    // is last, the indices passed to put(i, ...) run from 0 to n-1 without gaps.
                    for (int i = 0; i < data.size(); i++) {
                        CertsBean bean = data.get(i);
                        if (bean.getApplyId() != -1)
                            jsonArray.put(i, bean.getFilePath());
                    }
                    // When only the add tile is present the array is empty and nothing is sent.
                    if (jsonArray.length() <= 0) {
                        ViewHub.showLongToast(ReSubmitActivity.this, "请选择上传授权证明");
                        return null;
                    }
                    jsonObject.put("certs", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());

                if (appId > 0) {
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .postReAppDrugAgent(requestBody)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(ReSubmitActivity.this, true, "提交信息中....") {
                                @Override
                                public void onNext(Object object) {
                                    super.onNext(object);
                                    // Success sets RESULT_OK with no data and closes the screen.
                                    setResult(RESULT_OK);
                                    ReSubmitActivity.this.finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    // A NullPointerException from the chain is handled like
                                    // success; any other error leaves the screen open.
                                    if (e instanceof NullPointerException) {
                                        setResult(RESULT_OK);
                                        ReSubmitActivity.this.finish();
                                    }
                                }
                            }));
                } else {
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .postAgentDrugApp(requestBody)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(ReSubmitActivity.this, true, "提交信息中....") {
                                @Override
                                public void onNext(Object object) {
                                    super.onNext(object);
                                    // New applications return the pos value that was received, so
                                    // the caller gets back the row index it passed in.
                                    setResult(RESULT_OK, new Intent().putExtra("pos", pos));
                                    ReSubmitActivity.this.finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (e instanceof NullPointerException) {
                                        setResult(RESULT_OK, new Intent().putExtra("pos", pos));
                                        ReSubmitActivity.this.finish();
                                    }
                                }
                            }));
                }
                return null;
            }
        }, XHThis);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the requested permission is granted, the matching picker opens directly; a denial
        // only shows a toast.
        if (FunctionHelper.isGrant(grantResults)) {
            switch (requestCode) {
                // camera permission
                case Constants.REQ_CAMERA:
                    selectPicFromCamera();
                    break;
                // gallery permission
                case Constants.REQ_PHOTO:
                    selectPicFromPhoto();
                    break;
            }
        } else {
            showShort("请授予权限后重试");
        }
    }
}
