/*
 * Shows a user's certification images in a list, lets them add images from the camera or gallery,
 * uploads each image, and submits the collected file paths for review. The list `data` always ends
 * with a placeholder entry (pkid -1) that the adapter uses as the "add" row. Existing items from
 * the stored user info are inserted in front of it in onCreate, and each uploaded image goes just
 * before it. The picker result arrives in onActivityResult, which calls uploadImage and then
 * uploadImageSuccess on the UI thread to grow the list. submitData later turns every
 * non-placeholder entry into JSON and posts it on a background task.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.R;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.act.register.RegisterSuccessActivity;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.http.adapter.AuthPicAdapter;
import com.drarorel.agency.http.model.AgentFile;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.presenter.api.UserApi;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.ListviewUtls;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.utils.image.AnimateFirstDisplayListener;
import com.drarorel.agency.utils.image.DisplayImageOptionConfig;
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

/**
 *  资格认证
 */

public class AuthProfessionActivity extends BaseActivity {

    private ListView lv;
    private AuthPicAdapter picAdapter;
    /**
     * Each add/tip text pair belongs to one of the three card slots; refreshUI hides all of these
     * pairs once the status is 2.
     */
    private TextView tv_workcard_add,tv_workcard_tip,tv_doctor_auth_add,tv_doctor_auth_tip,
            tv_doctor_work_add,tv_doctor_work_tip,tv_confirm,                  //提交
            tv_result;                    //申请失败理由
    private ImageView iv_workcard_pic,iv_doctor_auth_pic,iv_doctor_work_pic,
            iv_workcard_add,iv_doctor_auth_add,iv_doctor_work_add;

    /**
     * Shown in tv_result by refreshUI only when it is non-empty.
     */
    String auth_remark = "";                       //审核意见
    List<AgentFile> certificationItems;
    String emp_card = "";                          //个人执业卡路径
    String practice_card = "";                  //执业证路径
    String qualification_card = "";             //资格证路径
    /**
     * Review state from the stored user: 0 not submitted, 1 under review, 2 passed, 3 failed, as
     * labelled in refreshUI; 1 and 2 lock editing.
     */
    int status = 0;
    /**
     * Records which of the three card slots the picker was opened for, just before
     * showPicPopWindow runs.
     */
    int selectFlag = 0;           //0个人执业卡，1执业证 2资格证
    private boolean isFromRegister = false;//是否来自注册
    /**
     * Read once, when the activity object is created; onCreate falls back to an empty list holding
     * only the placeholder when this is null.
     */
    UserBean userBean = PreferenceUtils.getInstance().getAgentUserInfo();
    ImageView mTopLeftIv;
    /**
     * Keeps the placeholder (pkid -1) as its last element, because the image viewer, addFileData
     * and submitData all rely on that position.
     */
    List<AgentFile> data = new ArrayList<>();

    View.OnClickListener onClick = view -> {
        int id = view.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.tv_confirm) {
            // Status 1 (under review) and 2 (passed) make every submit and picker click a no-op,
            // so nothing can change while a review is pending or done.
            if (status == 1 || status == 2) return;
            submitData();
        } else if (id == R.id.iv_workcard_add || id == R.id.iv_workcard_pic) {
            if (status == 1 || status == 2) return;
            selectFlag = 0;
            showPicPopWindow();
        } else if (id == R.id.iv_doctor_auth_add || id == R.id.iv_doctor_auth_pic) {
            if (status == 1 || status == 2) return;
            selectFlag = 1;
            showPicPopWindow();
        } else if (id == R.id.iv_doctor_work_add || id == R.id.iv_doctor_work_pic) {
            if (status == 1 || status == 2) return;
            selectFlag = 2;
            showPicPopWindow();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_auth_profession);
        isFromRegister = getIntent().getBooleanExtra("regFlag",false);
        lv = (ListView) findViewById(R.id.lv);
        picAdapter = new AuthPicAdapter(this);
        // Adapter callback types: 1 opens the picker, 2 deletes the row at position, and any other
        // value opens the full-screen viewer.
        picAdapter.setAddOrDelPicLister((type, file, position) -> {
            if (type == 1) {//添加
                showPicPopWindow();
            } else if (type == 2) {//删除
                removeItem(position);
            } else { //大图
                // The array has one slot fewer than data because the placeholder is always last
                // and is skipped. For example, 3 images plus the placeholder gives size 4, and
                // imgs[0..2] is filled.
                String[] imgs = new String[data.size()-1];
                for (int i = 0; i < data.size(); i++) {
                    AgentFile pFiles = data.get(i);
                    if (pFiles.getPkid() != -1) {
                        imgs[i] = pFiles.getFilePath();
                    }
                }
                Intent intent = new Intent(this, ImageViewActivity.class);
                intent.putExtra("imgs", imgs);
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        });
        // placeholder entry used as the "add" item at the end of the list
        AgentFile aFile = new AgentFile();
        // pkid -1 marks this entry as the "add" row; every other method skips entries with this
        // id.
        aFile.setPkid(-1);
        aFile.setFilePath("");
        data.add(aFile);


        findViews();
        setViews();

        // Stored items go in at index 0, so they come before the placeholder and keep the
        // placeholder last.
        if (userBean != null) {
            status = userBean.getCertificationStatus();
            // The adapter receives the status before setData, so it can render rows in the
            // matching editable or locked state.
            picAdapter.setStatus(status);
            certificationItems = userBean.getCertificationItems();
            if (!ListUtils.isEmpty(certificationItems)) {
                if (!ListUtils.isEmpty(certificationItems))
                    data.addAll(0, certificationItems);
            }
        }
        picAdapter.setData(data);
        lv.setAdapter(picAdapter);
        // Re-measures the list after the adapter is attached; addFileData repeats this after
        // inserting a row.
        ListviewUtls.setListViewHeightBasedOnChildren(lv);
        // Runs after status is set, so the button label matches the stored review state.
        refreshUI();
    }



    private void findViews() {
        ((TextView)findViewById(R.id.title_tv)).setText("资格认证");
        mTopLeftIv = (ImageView)findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);

        tv_workcard_add = (TextView) findViewById(R.id.tv_workcard_add);
        tv_workcard_tip = (TextView) findViewById(R.id.tv_workcard_tip);
        tv_doctor_auth_add = (TextView) findViewById(R.id.tv_doctor_auth_add);
        tv_doctor_auth_tip = (TextView) findViewById(R.id.tv_doctor_auth_tip);
        tv_doctor_work_add = (TextView) findViewById(R.id.tv_doctor_work_add);
        tv_doctor_work_tip = (TextView) findViewById(R.id.tv_doctor_work_tip);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_result = (TextView) findViewById(R.id.tv_result);

        iv_workcard_pic = (ImageView) findViewById(R.id.iv_workcard_pic);
        iv_workcard_add = (ImageView) findViewById(R.id.iv_workcard_add);
        iv_doctor_auth_pic = (ImageView) findViewById(R.id.iv_doctor_auth_pic);
        iv_doctor_auth_add = (ImageView) findViewById(R.id.iv_doctor_auth_add);
        iv_doctor_work_pic = (ImageView) findViewById(R.id.iv_doctor_work_pic);
        iv_doctor_work_add = (ImageView) findViewById(R.id.iv_doctor_work_add);
    }

    private void setViews() {
        tv_confirm.setOnClickListener(onClick);
        iv_workcard_add.setOnClickListener(onClick);
        iv_doctor_auth_add.setOnClickListener(onClick);
        iv_doctor_work_add.setOnClickListener(onClick);
        iv_workcard_pic.setOnClickListener(onClick);
        iv_doctor_auth_pic.setOnClickListener(onClick);
        iv_doctor_work_pic.setOnClickListener(onClick);

    }

    private void refreshUI() {
        // Only the button label changes for status 0, 1 and 3. Status 2 also hides the add/tip
        // texts of all three slots, and any other value leaves the label unchanged.
        switch (status) {
            case 0://未提交
                tv_confirm.setText("提交申请");

                break;
            case 1://审核中不可修改
                tv_confirm.setText("身份验证中");
                break;
            case 2://审核通过
                tv_confirm.setText("已通过验证");
                tv_workcard_add.setVisibility(View.INVISIBLE);
                tv_workcard_tip.setVisibility(View.INVISIBLE);
                tv_doctor_auth_add.setVisibility(View.INVISIBLE);
                tv_doctor_auth_tip.setVisibility(View.INVISIBLE);
                tv_doctor_work_add.setVisibility(View.INVISIBLE);
                tv_doctor_work_tip.setVisibility(View.INVISIBLE);
                break;
            case 3://审核失败
                tv_confirm.setText("提交申请");
                break;

        }

        // Hidden first, so an empty remark never leaves an earlier message on screen.
        tv_result.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(auth_remark)) {
            tv_result.setVisibility(View.VISIBLE);
            tv_result.setText(auth_remark);
        }
        //个人执业卡
        if (!StringUtil.isEmpty(emp_card)) {
            iv_workcard_pic.setVisibility(View.VISIBLE);
            iv_workcard_add.setVisibility(View.GONE);
            imageLoader.displayImage(emp_card, iv_workcard_pic,
                    DisplayImageOptionConfig.optionInfoImage(R.drawable.alpha_bg),
                    new AnimateFirstDisplayListener());
        }

        //执业证
        if (!StringUtil.isEmpty(practice_card)) {
            iv_doctor_auth_pic.setVisibility(View.VISIBLE);
            iv_doctor_auth_add.setVisibility(View.GONE);
            imageLoader.displayImage(practice_card, iv_doctor_auth_pic,
                    DisplayImageOptionConfig.optionInfoImage(R.drawable.alpha_bg),
                    new AnimateFirstDisplayListener());
        }

        //资格证
        if (!StringUtil.isEmpty(qualification_card)){
            iv_doctor_work_pic.setVisibility(View.VISIBLE);
            iv_doctor_work_add.setVisibility(View.GONE);
            imageLoader.displayImage(qualification_card, iv_doctor_work_pic,
                    DisplayImageOptionConfig.optionInfoImage(R.drawable.ic_auth_camera),
                    new AnimateFirstDisplayListener());
        }
    }

    /**
     * Sends every real entry of data (pkid not -1) as one JSON array string. For example, two
     * uploaded images plus the placeholder give an array of two objects, each with file_type 0 and
     * the current user id.
     */
    private void submitData() {

        try {
            /**
             * 格式如下：
             * {
             "pkid":0,
             "file_path":"...",
             "file_type":0,
             "agent_id":"..."
             }
             */
            JSONArray array = new JSONArray();
            for (int i = 0; i <data.size() ; i++) {
                AgentFile bean = data.get(i);
                if (bean.getPkid() != -1) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pkid", bean.getPkid());
                    jsonObject.put("file_type", 0);
                    jsonObject.put("file_path", bean.getFilePath());
                    jsonObject.put("agent_id", BWApplication.getCurrentUserId());
                    array.put(jsonObject);
                }
            }

            // With only the placeholder left, the array is empty, so the user gets a prompt and
            // nothing is posted.
            if (array.length() <= 0) {
                ViewHub.showLongToast(this,"请选择相关资质");
                return;
            }

            new DataPostAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the certification POST off the UI thread, with a loading dialog that appears before the
     * request and is dismissed when the result comes back.
     */
    private class DataPostAsyncTask extends AsyncTask<String, String, String> {
        UserApi restApi = new UserApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance().showDialog(AuthProfessionActivity.this, BWApplication.getInstance().resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";
            // The API returns a plain string; onPostExecute treats exactly "Request Success" as
            // success and any other text as an error message.
            response = restApi.setCertFicateFilesPost(params[0]);
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // On success, a flow that came from registration (regFlag extra) first opens the
            // register-success screen, and then this activity reports RESULT_OK and closes.
            if (result.equals("Request Success")) {
                Toast.makeText(BWApplication.getInstance(), "提交成功", Toast.LENGTH_SHORT).show();
                if (isFromRegister){
                    Intent intent = new Intent(AuthProfessionActivity.this,RegisterSuccessActivity.class);
                    startActivity(intent);
                }
                setResult(RESULT_OK, new Intent());
                finish();
            } else {

                // The failure text returned by the API is shown to the user as it is.
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();

            }
            super.onPostExecute(result);
        }


    }

    /**
     * Removes the entry at pos unless it is the placeholder, which keeps the "add" row in place. A
     * pos outside the list removes nothing, but the adapter is still notified.
     */
    public void removeItem(int pos){
        if(!ListUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                AgentFile bean = data.get(i);
                if (i == pos) {
                    if (bean.getPkid() != -1) {
                        data.remove(i);
                    }
                }
            }
        }
        picAdapter.notifyDataSetChanged();

    }


    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Dims or restores the whole window by setting its alpha, from 0.0 (transparent) to 1.0
        // (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Holds the local path of the most recently picked image, for both camera and gallery results.
     */
    String picPath = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker returns without touching the list.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case Constants.SELECT_FROM_CAMERA: // get picture from Camera
                // The camera writes to outputImage; a missing file means no photo was taken, so
                // nothing is uploaded.
                if (outputImage == null || !outputImage.exists()) {
                    showShort("图片获取失败");
                } else {
                    picPath = outputImage.getAbsolutePath();
                    if (StringUtil.isEmpty(picPath)) {
                        showShort("图片获取失败");
                        return;
                    }
                    uploadImage(picPath, new OnUploadCallback() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtil.log("i", "httpPost=============>requestUrl", "" + result);

                            // Upload callbacks run on the OkHttp network thread, so dismissing the
                            // dialog and changing the list must be posted to the UI thread.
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
                }
                break;
            case Constants.SELECT_FROM_PHOTO: // get picture from gallery
                try {
                    Uri selectedImageUri = data.getData();
                    // Gallery images come back as a content Uri and are turned into a file path
                    // first, because uploadImage needs a File. Any exception here, including a
                    // null result intent, is caught and shown as a pick failure.
                    picPath = getCopyFilePath(selectedImageUri);
                    if (StringUtil.isEmpty(picPath)) {
                        showShort("图片获取失败");
                        return;
                    }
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

                } catch (Exception e) {
                    e.printStackTrace();
                    showShort("图片获取失败");
                }
                break;
        }
    }

    /**
     * Parses the upload reply, expecting retcode 0 and a non-empty "data" array whose first object
     * has a non-empty "Url". Any other shape, and any JSON parse error, shows the same
     * upload-failed toast and leaves the list unchanged.
     */
    private void uploadImageSuccess(String result) {
        try {
           JSONObject jsonObject = new JSONObject(result);
           int retcode = jsonObject.optInt("retcode");
           if (retcode == 0) {
               JSONArray dataArray = jsonObject.optJSONArray("data");
               if (dataArray != null && dataArray.length() > 0) {
                   JSONObject object = dataArray.optJSONObject(0);
                   String url = object.optString("Url");
                   if (!StringUtil.isEmpty(url)) {
                      AgentFile agentFile = new AgentFile();
                       agentFile.setFilePath(url);
                       // pkid 0 marks a newly uploaded file that is not yet stored, which sets it
                       // apart from both the placeholder (-1) and items loaded from the user info.
                       agentFile.setPkid(0);
                       addFileData(agentFile);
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

    // inserts before the trailing placeholder entry
    private void addFileData(AgentFile agentFile) {
       // Inserting at size-1 places the new image just before the placeholder. For example, size 3
       // inserts at index 2, and the placeholder moves to index 3.
       data.add(data.size()-1, agentFile);
        picAdapter.notifyDataSetChanged();
        // The list is measured again because a row was added.
        ListviewUtls.setListViewHeightBasedOnChildren(lv);
    }

    private void uploadImage(String picPath, OnUploadCallback callback) {
        // The request is built inside the goAuthorization callback, so the multipart upload only
        // starts from there; the lambda returns null.
        BaseHttpUtils.goAuthorization(() -> {
            BWApplication.getInstance().showDialog(AuthProfessionActivity.this,
                    BWApplication.getInstance().resourceString(R.string.tips_loading));
            OkHttpClient client = new OkHttpClient();
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            File file = new File(picPath);
            // compress images larger than 1 MB
            if (file.exists() && file.length() > 1024 * 1024) {
                File compressFile = new CommonUtils().compressFile(picPath);
                if (compressFile != null) {
                    file = compressFile;
                }
            }
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // If the file is missing, no "file" part is added, and the form carries only the
            // "type" field.
            if (file.exists()) {
                builder.addFormDataPart("file", file.getName(), fileBody);
            }
            builder.addFormDataPart("type", ConstData.TYPE_AGZZ);
            RequestBody build = builder
                    .build();

            // The request carries the app's stored cookie and authorization values.
            Request request1 = new Request.Builder()
                    .url(ConstData.GENERAL_URL + "MasterData/uploadImage")
                    .header("Cookie", BWApplication.getmMyCookie())
                    .header("Content-Type", "application/json;charset=UTF-8")
                    .header("Accept", "application/json")
                    .header("Connection", "keep-alive")
                    .header("Authorization", BWApplication.getAuthorization())
                    .post(build)
                    .build();
            client.newCall(request1).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result;
                    try {
                        // The HTTP status code is not checked; any body that can be read goes to
                        // onSuccess, and uploadImageSuccess then decides from the retcode.
                        result = response.body().string();
                    } catch (IOException e) {
                        // A failure while reading the body is reported the same way as a network
                        // failure, so the UI thread still dismisses the dialog.
                        callback.onFailed();
                        return;
                    }
                    callback.onSuccess(result);
                }
            });

            return null;
        }, XHThis);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When permission is granted, the camera or gallery picker is started again for the
        // request that asked for it; otherwise the user is told to grant the permission and try
        // again.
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
     * Bridges the OkHttp callbacks to the activity. Both methods are called on the network thread,
     * and onSuccess receives the raw response body.
     */
    public interface OnUploadCallback{
        void onSuccess(String result);
        void onFailed();
    }
}
