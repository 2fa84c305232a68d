/*
 * Lets an agent attach front and back identity-card photos, upload each one as a multipart image,
 * and then submit the two returned image URLs as a JSON array. Saved user info seeds the
 * authentication status and any earlier image paths, and refreshUI draws both from the fields. A
 * tap on a photo slot sets selectFlag and opens the picker. onActivityResult then calls
 * uploadImage, and uploadSuccessEvent writes the returned URL into the slot that selectFlag names.
 * The confirm button checks that both URLs are present and posts them through DataPostAsyncTask,
 * which closes the screen with RESULT_OK on success.
 */
package com.drarorel.agency.act.person;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.R;
import com.drarorel.agency.act.MainActivity;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.AgentFile;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.presenter.api.UserApi;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.utils.image.AnimateFirstDisplayListener;
import com.drarorel.agency.utils.image.DisplayImageOptionConfig;
import com.drarorel.agency.constants.Constants;

import java.io.File;
import java.io.IOException;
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

public class AuthCardActivity extends BaseActivity {

    ImageView mTopLeftIv;
    private TextView tv_doctor_auth_add,tv_doctor_auth_tip,tv_workcard_add,tv_workcard_tip,tv_confirm, tv_result;
    /**
     * Despite the names, the workcard views show and pick the front image (id_card_face,
     * selectFlag 0), and the doctor_auth views show and pick the back image (id_card_con,
     * selectFlag 1).
     */
    private ImageView iv_doctor_auth_add, iv_doctor_auth_pic, iv_workcard_add, iv_workcard_pic;//身份证正面,背面


    /**
     * Only the first two entries are read: index 0 fills the front image and index 1 fills the
     * back image.
     */
    List<AgentFile> authItems;   //认证图片
    /**
     * Starts empty and is not changed here, so refreshUI shows tv_result only if a non-empty
     * remark is present.
     */
    String idt_auth_remark = "";
    /**
     * Each holds a saved file path from authItems, or the URL returned by the latest upload; an
     * empty string means the slot has no image yet.
     */
    private String id_card_face = "", id_card_con = "";
    int idt_auth_status = 0;//认证状态(0，待认证，1待审核，2已认证，3认证失败)
    /**
     * Set when a slot is tapped and read later in uploadSuccessEvent, so the flag's value when the
     * upload response arrives decides which slot receives the URL.
     */
    private int selectFlag = 0;//身份证正面，背面选择
    /**
     * Read during instance construction, before onCreate runs, and may be null, in which case
     * status stays 0 and both images stay empty.
     */
    UserBean userBean = PreferenceUtils.getInstance().getAgentUserInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_auth_card);
        findViews();
        setViews();

        // With three saved items the third is ignored; with one item only the front is filled and
        // the back stays empty until the user adds it.
        if (null != userBean) {
            idt_auth_status = userBean.getAuthStatus();
            authItems = userBean.getAuthItems();
            if (!ListUtils.isEmpty(authItems)) {
                for (int i = 0; i < authItems.size(); i++) {
                    if (i == 0) {
                        id_card_face = authItems.get(i).getFilePath();
                    }else if(i == 1){
                        id_card_con = authItems.get(i).getFilePath();
                    }
                }
            }
        }
        // Runs after the fields are seeded so that saved images and the status text appear on
        // first display.
        refreshUI();
    }

    private void findViews() {
        TextView mTopTv = findViewById(R.id.title_tv);
        mTopTv.setText("身份认证");
        mTopLeftIv = findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        tv_workcard_add = findViewById(R.id.tv_workcard_add);
        tv_workcard_tip = findViewById(R.id.tv_workcard_tip);
        tv_doctor_auth_add = findViewById(R.id.tv_doctor_auth_add);
        tv_doctor_auth_tip = findViewById(R.id.tv_doctor_auth_tip);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_result = findViewById(R.id.tv_result);

        iv_workcard_pic = findViewById(R.id.iv_workcard_pic);
        iv_workcard_add = findViewById(R.id.iv_workcard_add);
        iv_doctor_auth_pic = findViewById(R.id.iv_doctor_auth_pic);
        iv_doctor_auth_add = findViewById(R.id.iv_doctor_auth_add);
    }

    private void setViews() {
        tv_confirm.setOnClickListener(onClick);
        iv_workcard_add.setOnClickListener(onClick);
        iv_doctor_auth_add.setOnClickListener(onClick);
        iv_workcard_pic.setOnClickListener(onClick);
        iv_doctor_auth_pic.setOnClickListener(onClick);
    }

    private void refreshUI() {
        // Reset on every call so a remark shown by an earlier refresh does not linger when the
        // remark is now empty.
        tv_result.setVisibility(View.GONE);
        switch (idt_auth_status) {
            case 0://待认证
            case 1://待审核
                if (!StringUtil.isEmpty(idt_auth_remark)) {
                    tv_result.setVisibility(View.VISIBLE);
                    tv_result.setText(idt_auth_remark);
                }
                tv_confirm.setText("提交申请");
                break;
            case 2://已经认证
                // Status 2 hides the add and tip labels; the click handler also ignores taps in
                // this state, so approved images cannot be replaced or resubmitted.
                tv_confirm.setText("已通过验证");
                tv_workcard_add.setVisibility(View.INVISIBLE);
                tv_workcard_tip.setVisibility(View.INVISIBLE);
                tv_doctor_auth_add.setVisibility(View.INVISIBLE);
                tv_doctor_auth_tip.setVisibility(View.INVISIBLE);
                break;
            case 3://认证失败
                if (!StringUtil.isEmpty(idt_auth_remark)) {
                    tv_result.setVisibility(View.VISIBLE);
                    tv_result.setText(idt_auth_remark);
                }
                tv_confirm.setText("提交申请");
                break;
            // Unknown status values leave the confirm text as the layout defines it and only show
            // the remark.
            default:
                if (!StringUtil.isEmpty(idt_auth_remark)) {
                    tv_result.setVisibility(View.VISIBLE);
                    tv_result.setText(idt_auth_remark);
                }
                break;
        }

        // An empty value leaves the add button visible and the picture hidden. The front image
        // loads through the Glide helper with a nopic placeholder, and the back image loads
        // through imageLoader with an alpha_bg option.
        if (!StringUtil.isEmpty(id_card_face)) {
            iv_workcard_pic.setVisibility(View.VISIBLE);
            iv_workcard_add.setVisibility(View.GONE);
            GlideUtls.glideCommonPhotos(mContext, id_card_face, iv_workcard_pic, R.drawable.nopic);
        }
        if (!StringUtil.isEmpty(id_card_con)) {
            iv_doctor_auth_pic.setVisibility(View.VISIBLE);
            iv_doctor_auth_add.setVisibility(View.GONE);
            imageLoader.displayImage(id_card_con, iv_doctor_auth_pic, DisplayImageOptionConfig.optionInfoImage(R.drawable.alpha_bg), new AnimateFirstDisplayListener());
        }
    }

    /**
     * 提交申请
     */
    private void submitData() {
        // Both checks run before any JSON is built, so a missing image stops submission with a
        // toast and no request is sent.
        if (StringUtil.isEmpty(id_card_face)) {
            Toast.makeText(BWApplication.getInstance(), "请添加身份证正面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtil.isEmpty(id_card_con)) {
            Toast.makeText(BWApplication.getInstance(), "请添加身份证背面照片", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONArray array = new JSONArray();
        JSONObject frontFile = new JSONObject();
        // Each object has its own try block, so a failing put leaves that object partly filled
        // while it is still added to the array.
        try {
            // Both entries use pkid 0 and file_type 1; the server can tell front from back only by
            // their order in the array.
            frontFile.put("pkid",0);
            frontFile.put("file_type", 1);
            frontFile.put("file_path", id_card_face);
            frontFile.put("agent_id", BWApplication.getCurrentUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject backFile = new JSONObject();
        try {
            backFile.put("pkid",0);
            backFile.put("file_type", 1);
            backFile.put("file_path",id_card_con);
            backFile.put("agent_id",BWApplication.getCurrentUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Order is front then back, and the array is sent as one string parameter.
        array.put(frontFile);
        array.put(backFile);
        // Runs on the application's shared executor service instead of AsyncTask's default serial
        // executor.
        new DataPostAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), array.toString());
    }

    View.OnClickListener onClick = v -> {
        int id = v.getId();
        if (id == R.id.left_iv) {//返回
            finish();
        } else if (id == R.id.tv_confirm) {//确定
            // Approved status (2) turns the confirm button into a no-op.
            if(idt_auth_status == 2){
                return;
            }
            submitData();
        } else if (id == R.id.iv_workcard_add || id == R.id.iv_workcard_pic) {//身份证正面
            if (idt_auth_status == 2) {
                return;
            }
            // The slot must be recorded before the picker opens, because the upload result comes
            // back asynchronously and uses this flag.
            selectFlag = 0;
            showPicPopWindow();
        } else if (id == R.id.iv_doctor_auth_add || id == R.id.iv_doctor_auth_pic) {//添加图片
            if (idt_auth_status == 2) {
                return;
            }
            selectFlag = 1;
            showPicPopWindow();
        }
    };

    /**
     * 异步提交数据
     */
    private class DataPostAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Created on the UI thread in the constructor and used only in doInBackground.
         */
        UserApi restApi;

        DataPostAsyncTask() {
            restApi = new UserApi();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog stays up until onPostExecute, onPause or onResume dismisses it.
            BWApplication.getInstance().showDialog(XHThis, BWApplication.getInstance().resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the JSON array string built in submitData.
            String result = restApi.setIdtAuthFilesPost(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Success is recognised only by the exact text "Request Success"; any other returned
            // string is shown to the user as the error message.
            if (result.equals("Request Success")) {
                Toast.makeText(BWApplication.getInstance(), "提交成功", Toast.LENGTH_SHORT).show();
                // Reports RESULT_OK to the caller before closing, so the opening screen can
                // refresh the authentication state.
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant, the pending pick is resumed according to the request code; a denial of
        // either request gives the same retry toast.
        if (FunctionHelper.isGrant(grantResults)) {
            if (requestCode == Constants.REQ_CAMERA) {//相机
                selectPicFromCamera();
            } else if (requestCode == Constants.REQ_PHOTO) {//相册
                selectPicFromPhoto();
            }
        } else {
            Toast.makeText(XHThis, "请授予权限后重试", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Applies the alpha to the whole window, from 0.0 (transparent) to 1.0 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks fall through with no message; only RESULT_OK is handled.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case Constants.SELECT_FROM_CAMERA://相机
                        // The camera writes to outputImage, so the file must exist after capture;
                        // otherwise an error toast is shown.
                        if (outputImage != null && outputImage.exists()) {
                            picPath = outputImage.getAbsolutePath();
                            if (!StringUtil.isEmpty(picPath)) {
                                uploadImage(picPath, new MainActivity.OnUploadCallback() {
                                    @Override
                                    public void onSuccess(String requestUrl) {
                                        // OkHttp calls back on a worker thread, so the dialog and
                                        // any toasts are moved to the UI thread.
                                        runOnUiThread(() -> {
                                            BWApplication.getInstance().dismissDialog();
                                            uploadSuccessEvent(requestUrl);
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
                                Toast.makeText(XHThis, "图片获取失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(XHThis, "图片获取失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case Constants.SELECT_FROM_PHOTO://相册
                        if (data != null) {
                            Uri imageUri = data.getData();
                            // The gallery Uri is turned into a file path through getCopyFilePath;
                            // if that path is empty, nothing happens and no toast is shown, unlike
                            // the camera branch.
                            picPath = getCopyFilePath(imageUri);
                            if (!StringUtil.isEmpty(picPath)) {
                                uploadImage(picPath, new MainActivity.OnUploadCallback() {
                                    @Override
                                    public void onSuccess(String requestUrl) {
                                        runOnUiThread(() -> {
                                            BWApplication.getInstance().dismissDialog();
                                            uploadSuccessEvent(requestUrl);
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
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Path of the most recently picked image; it is overwritten by each pick.
     */
    String picPath = "";

    /**
     * Expects a body like {"retcode":0,"data":[{"Url":"..."}]}; only the first element of data is
     * used. A non-zero retcode, an empty array, a blank Url or unparsable text each show the same
     * upload-failed toast.
     */
    private void uploadSuccessEvent(String result) {
        LogUtil.log("i", "httpPost=============>requestUrl", result + "");
        try {
            JSONObject jsonObj = new JSONObject(result);
            int retcode = jsonObj.optInt("retcode");
            if(retcode == 0){
                JSONArray array = jsonObj.optJSONArray("data");
                if(array != null && array.length() > 0){
                    JSONObject item = array.optJSONObject(0);
                    String url = item.optString("Url");
                    if(!StringUtil.isEmpty(url)){
                        // With selectFlag 1 and Url "u", id_card_con becomes "u" and the back
                        // picture is redrawn; any other flag value stores nothing but still
                        // refreshes.
                        switch (selectFlag){
                            case 0://身份证正面
                                id_card_face = url;
                                break;
                            case 1://身份证背面
                                id_card_con = url;
                                break;
                        }
                        // This method already runs on the UI thread through the callback, so this
                        // only queues refreshUI instead of calling it at once.
                        this.runOnUiThread(this::refreshUI);
                    } else {
                        Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            Toast.makeText(XHThis, "上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadImage(String filePath, MainActivity.OnUploadCallback myCallback) {
        // The upload body runs inside the lambda passed to goAuthorization together with XHThis;
        // the lambda's null return value is not used here.
        BaseHttpUtils.goAuthorization(() -> {
            BWApplication.getInstance().showDialog(AuthCardActivity.this, BWApplication.getInstance().resourceString(R.string.tips_loading));
            OkHttpClient client = new OkHttpClient();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File file = new File(filePath);
            // 大于1MB的图片先压缩
            if (file.exists() && file.length() > 1 * 1024 * 1024) {
                File tempFile = new CommonUtils()
                        .compressFile(filePath);
                if (tempFile != null) {
                    file = tempFile;
                }
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // The file part is added only when the file exists, while the type field is always
            // sent, so a missing file still produces a request without an image.
            if (file.exists()) {
                builder.addFormDataPart("file", file.getName(), body);
            }
            builder.addFormDataPart("type", ConstData.TYPE_AGZZ);
            MultipartBody body1 = builder.build();
            // A new OkHttpClient is built for each upload and carries the session cookie and the
            // authorization header.
            client.newCall(new Request.Builder()
                    .url(ConstData.GENERAL_URL + "MasterData/uploadImage")
                    .header("Cookie", BWApplication.getmMyCookie())
                    .header("Content-Type", "application/json;charset=UTF-8")
                    .header("Accept", "application/json")
                    .header("Connection", "keep-alive")
                    .header("Authorization", BWApplication.getAuthorization())
                    .post(body1)
                    .build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myCallback.onFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The dialog is dismissed here and again in the UI-thread callbacks.
                    BWApplication.getInstance().dismissDialog();
                    String ResponseString;
                    try {
                        // The body is passed on without checking the HTTP status, so a server
                        // error page reaches uploadSuccessEvent and fails JSON parsing or the
                        // retcode check there.
                        ResponseString = response.body().string();
                    } catch (IOException e) {
                        myCallback.onFailed();
                        return;
                    }
                    myCallback.onSuccess(ResponseString);
                }
            });
            return null;
        }, XHThis);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Dismissal errors are swallowed so a dialog that is already gone cannot crash the
            // lifecycle change.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Also clears any loading dialog left from before the camera or gallery screen was
            // opened.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
