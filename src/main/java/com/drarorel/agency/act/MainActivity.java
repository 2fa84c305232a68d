/*
 * Hosts the four-tab home screen. The index, agent, doctors and me fragments share one container
 * and are swapped by hide/show transactions driven by the tab buttons. On creation it finishes any
 * live LoginActivity, registers with EventBus and sends authorized requests for push-client
 * registration and global data. On each resume and each accepted tab click it reloads the agent
 * profile into PreferenceUtils and asks the fragments to refresh. A head-picture flow runs from
 * the bottom popup through permission checks, the camera or gallery, onActivityResult and a
 * multipart upload, and ends in HeadPostAsyncTask, which writes the returned URL into the cached
 * UserBean.
 */
package com.drarorel.agency.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseFragmentActivity;
import com.drarorel.agency.ConstData;
import com.drarorel.agency.R;
import com.drarorel.agency.SDCardPath;
import com.drarorel.agency.act.globaldata.GlobalDataBean;
import com.drarorel.agency.act.index.eventbus.EvShowLive;
import com.drarorel.agency.fragments.AgentFragment;
import com.drarorel.agency.fragments.DoctorsFragment;
import com.drarorel.agency.fragments.IndexFragment;
import com.drarorel.agency.fragments.MeFragment;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.GsonHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.model.UserBean;
import com.drarorel.agency.log.LogUtil;
import com.drarorel.agency.upgrade.UCheckUpdate;
import com.drarorel.agency.utils.CommonUtils;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;
import com.drarorel.agency.constants.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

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

public class MainActivity extends BaseFragmentActivity {
    protected static final String TAG = "TabMainActivity";
    /**
     * Static reference to the running activity, assigned in onCreate and not cleared in onDestroy.
     */
    public static MainActivity mInstance = null;
    TextView unreadIndexTv;
    TextView unreadMsgTv;
    TextView unreadMineTv;
    /**
     * Indexed like mTabs (0 index, 1 agent, 2 doctors, 3 me). It is built in onCreate after
     * initView has run, so it is still null during the first selectTab call.
     */
    private Fragment[] fragments;
    /**
     * Sized 10, but only slots 0–3 are filled. Any tab index passed to selectTab must stay within
     * 0–3, since both arrays are read with it.
     */
    private Button[] mTabs;
    /**
     * Static, so onEvent, the head-upload flow and the profile callback all reach the same
     * IndexFragment; every use here is null-checked.
     */
    public static IndexFragment indexFragment;
    AgentFragment agentFragment;
    DoctorsFragment msgFragment;
    MeFragment personFragment;
    /**
     * Last tab requested. onTabClicked compares it with the clicked tab to ignore repeated taps,
     * while currentTabIndex records the tab whose fragment is actually shown.
     */
    private int index;
    // 当前fragment的index
    private int currentTabIndex;
    /**
     * Tab shown first; initView passes it to selectTab.
     */
    int pos = 0;
    /**
     * Absolute path of the last image handed to uploadImage, taken either from the camera file or
     * from the gallery copy.
     */
    String picPath = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Pairs with the unregister in onDestroy; onEvent receives EvShowLive posts only while
        // registered.
        EventBus.getDefault().register(this);
        // Finishes a LoginActivity instance still held in its static field.
        if (LoginActivity.mInstance != null) {
            LoginActivity.mInstance.finish();
        }
        // initView calls selectTab before the fragments array exists. This is harmless only
        // because pos and currentTabIndex are both 0, so no transaction is built and only the
        // buttons and null-checked refreshes are touched.
        initView();
        getglobalData();
        // Must be assigned before the update check below, which receives mInstance rather than
        // this.
        mInstance = this;
        initFolder();
        PreferenceUtils.getInstance().setLogout(false);
        new UCheckUpdate(mInstance, true).executeOnExecutor(BWApplication.getInstance().getExecutorService());

        // The fragments are created fresh on each onCreate, and only the index fragment is added
        // now. The others are added lazily by the first tab switch that shows them.
        indexFragment = new IndexFragment();
        agentFragment = new AgentFragment();
        msgFragment = new DoctorsFragment();
        personFragment = new MeFragment();
        fragments = new Fragment[]{indexFragment, agentFragment, msgFragment, personFragment};
        // 添加显示第一个fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, indexFragment).show(indexFragment)
                .commit();
        saveClient();
    }

    /**
     * Sends this device's JPush registration ID together with device_type "1" through the no-cache
     * API, wrapped in BaseHttpUtils.goAuthorization like the other requests here. The response is
     * only handed to CommonSubscriber's default handlers; nothing is stored.
     */
    private void saveClient() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cid", JPushInterface.getRegistrationID(BWApplication.getInstance()));
                    jsonObject.put("device_type", String.valueOf(1));
                    RequestBody headBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                            .saveClient(headBody)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XThis) {
                                @Override
                                public void onNext(Object model) {
                                    super.onNext(model);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }
                            })
                    );
                } catch (Exception e) {
                    // Errors while building the JSON body or the request are only logged, so
                    // registration is skipped for this launch.
                    e.printStackTrace();
                }
                return null;
            }
        }, XThis);
    }

    /**
     * Fetches the agent profile for the current user ID. It copies the review flag and count,
     * on-shelf unread count, check state, name, head and level into PreferenceUtils, also stores
     * the whole bean as JSON, then asks the index and me fragments to refresh. It is called from
     * onResume and after each accepted tab click.
     */
    private void getAgentInfo() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                Log.e("curUserId", "userId------>" + BWApplication.getCurrentUserId());
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getAgentInfo(BWApplication.getCurrentUserId())
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<UserBean>(XThis, false, "加载中...") {
                            @Override
                            public void onNext(UserBean userBean) {
                                super.onNext(userBean);
                                if (userBean != null) {
                                    PreferenceUtils.getInstance().saveCheckFlag(userBean.isCooperation_check_flag());
                                    PreferenceUtils.getInstance().saveCheckNum(userBean.getCooperation_check_num());
                                    PreferenceUtils.getInstance().saveShelvesNum(userBean.getOnshelf_unread_num());
                                    PreferenceUtils.getInstance().saveCheckState(userBean.getCheck_status());
                                    // String concatenation turns a null name, head or level into
                                    // the text "null" rather than passing null to the preferences.
                                    PreferenceUtils.getInstance().saveNickname(userBean.getName() + "");
                                    PreferenceUtils.getInstance().savePhoto(userBean.getHead() + "");
                                    PreferenceUtils.getInstance().saveLevel(userBean.getAgentLevel() + "");
                                    try {
                                        // Both a failed serialization and a null bean store an
                                        // empty string in place of the cached profile JSON.
                                        String agentJson = GsonHelper.objectXHToJson(userBean);
                                        PreferenceUtils.getInstance().saveAgentUserInfo(agentJson);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        PreferenceUtils.getInstance().saveAgentUserInfo("");
                                    }
                                } else {
                                    PreferenceUtils.getInstance().saveAgentUserInfo("");
                                }
                                // These refreshes run whether or not the bean was null.
                                if (indexFragment != null) {
                                    indexFragment.refreshHead();
                                    indexFragment.refreshData();
                                }
                                if (personFragment != null) {
                                    personFragment.refreshHead();
                                }
                            }
                        })
                );
                return null;
            }
        }, XThis);
    }

    /**
     * Creates the image and APK cache directories under SDCardPath when missing. The mkdirs
     * results are ignored, and any exception is only logged.
     */
    private void initFolder() {
        // 初始化缓存文件夹
        File dir = null;
        try {
            dir = new File(SDCardPath.IMAGE_PATH_CACHE);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            dir = new File(SDCardPath.APK_PATH_CACHE);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // Unread badge views; they are looked up here but not updated anywhere in this class.
        unreadIndexTv = findViewById(R.id.unread_index_number);
        unreadMsgTv = findViewById(R.id.unread_msg_number);
        unreadMineTv = findViewById(R.id.unread_person_number);
        mTabs = new Button[10];
        mTabs[0] = findViewById(R.id.btn_index);
        mTabs[1] = findViewById(R.id.btn_msg_agent);
        mTabs[2] = findViewById(R.id.btn_msg);
        mTabs[3] = findViewById(R.id.btn_person);
        // 把第一个tab设为选中状态
        mTabs[0].setSelected(true);
        selectTab(pos);
    }

    /**
     * Public tab switch. It hides the shown fragment, adds the target on first use, shows it,
     * moves the selected state between buttons, and refreshes the index or me data when those tabs
     * become current. It commits with commitAllowingStateLoss, so a call after state has been
     * saved does not throw.
     */
    public void selectTab(int index) {
        this.index = index;
        // Reselecting the current tab skips the transaction but still reapplies the button state
        // and runs the refreshes below.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Adding only on the first show keeps a single instance of each fragment in the
            // container; later switches just hide and show.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
        // Example: selectTab(3) from tab 0 hides the index fragment, adds the me fragment if
        // needed and calls personFragment.refreshData(); the index fragment is not refreshed.
        if (currentTabIndex == 0 && indexFragment != null) {
            indexFragment.refreshData();
        }
        if (personFragment != null) {
            if (currentTabIndex == 3) {
                personFragment.refreshData();
            }
        }
    }


    /**
     * button点击事件
     *
     * @param view
     */
    public void onTabClicked(View view) {
        // Click handler for the four tab buttons. It maps the button to 0–3, returns early when
        // that tab was already requested, repeats selectTab's switch with a plain commit, and then
        // reloads the agent profile. An unknown view id leaves index unchanged, so no switch
        // happens but the refreshes and the profile reload still run.
        switch (view.getId()) {
            case R.id.btn_index: {
                if (index == 0) {
                    return;
                }
                index = 0;
                break;
            }
            case R.id.btn_msg_agent: {
                if (index == 1) {
                    return;
                }
                index = 1;
                break;
            }
            case R.id.btn_msg: {
                if (index == 2) {
                    return;
                }
                index = 2;
                break;
            }
            case R.id.btn_person: {
                if (index == 3) {
                    return;
                }
                index = 3;
                break;
            }


        }
        // commit() throws if the activity state has already been saved; selectTab uses
        // commitAllowingStateLoss for that case.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
        mTabs[currentTabIndex].setSelected(false);
        // 把当前tab设为选中状态
        mTabs[index].setSelected(true);
        currentTabIndex = index;
        if (currentTabIndex == 0 && indexFragment != null) {
            indexFragment.refreshData();
        }
        if (personFragment != null) {
            if (currentTabIndex == 3) {
                personFragment.refreshData();
            }
        }
        // Each accepted tab click re-requests the agent profile, and its success callback
        // refreshes the index and me fragments again.
        getAgentInfo();
    }

    /**
     * An EvShowLive post makes the index fragment run changeLiveDetail; posts arrive only between
     * the register in onCreate and the unregister in onDestroy.
     */
    @Subscribe
    public void onEvent(EvShowLive evShowLive) {
        if (indexFragment != null) {
            indexFragment.changeLiveDetail();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is only logged, so destruction continues.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen bottom popup offering camera, gallery or cancel. Choosing a source dismisses it,
     * then either starts that source directly or requests permissions, in which case
     * onRequestPermissionsResult resumes the same source by request code. The window is dimmed to
     * 0.7 while shown and reset to 1 by the dismiss listener, whichever way the popup is closed.
     */
    public void showHeaderPopWindow() {
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_select_pic, null);
        //得到popupwindow对象
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tvTakePhoto = contentView.findViewById(R.id.takePhoto);
        TextView tvSelPic = contentView.findViewById(R.id.selPic);
        TextView tvCancel = contentView.findViewById(R.id.cancel);
        //拍照
        tvTakePhoto.setOnClickListener(v -> {
            popupWindow.dismiss();
            // Below API 23, permissions are granted at install time, so the picker starts
            // immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                /*版本大等于23即6.0以上*/
                if (ContextCompat.checkSelfPermission(XHThis, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Only CAMERA is checked, but the whole list from getNeedPermission(1) is
                    // requested; the answer arrives in onRequestPermissionsResult under
                    // REQ_CAMERA.
                    String[] perms = FunctionHelper.getNeedPermission(1);
                    ActivityCompat.requestPermissions(XHThis, perms, Constants.REQ_CAMERA);
                } else {
                    selectPicFromCamera();
                }
            } else {
                selectPicFromCamera();
            }

        });
        //从相册选择
        tvSelPic.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                /*版本大等于23即6.0以上*/
                if (ContextCompat.checkSelfPermission(XHThis, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Only READ_EXTERNAL_STORAGE is checked; the list for index 5 is requested and
                    // answered under REQ_PHOTO.
                    String[] perms = FunctionHelper.getNeedPermission(5);
                    ActivityCompat.requestPermissions(XHThis, perms, Constants.REQ_PHOTO);
                } else {
                    selectPicFromPhoto();
                }
            } else {
                selectPicFromPhoto();
            }
        });
        //取消
        tvCancel.setOnClickListener(v -> popupWindow.dismiss());
        //空白页
        contentView.findViewById(R.id.view_empty).setOnClickListener(v -> popupWindow.dismiss());
        //popupwindow设置背景内容变暗
        backgroundAlpha(0.7f);
        //设置外部是否能够点击
        popupWindow.setOutsideTouchable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style_bottom);
        //从底部弹出
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //取消时恢复
        popupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
        });
    }


    /**
     * Handles both picker results and ignores any result code other than RESULT_OK (-1). The
     * camera branch uploads the file prepared by selectPicFromCamera, while the gallery branch
     * first copies the picked URI into app storage. Both callbacks are invoked on OkHttp's thread,
     * so each one switches with runOnUiThread before dismissing the dialog or touching UI.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != -1) {
            // 用户没有进行有效的设置操作，返回
            return;
        }
        if (requestCode == Constants.SELECT_FROM_CAMERA) {
            // exists() is true even when the camera wrote nothing, because selectPicFromCamera
            // creates the empty file in advance.
            if (outputImage != null && outputImage.exists()) {
                picPath = outputImage.getAbsolutePath();
                if (!StringUtil.isEmpty(picPath)) {
                    uploadImage(picPath, new OnUploadCallback() {
                        @Override
                        public void onSuccess(String data) {
                            runOnUiThread(() -> {
                                BWApplication.getInstance().dismissDialog();
                                uploadImageSuccess(data);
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
        } else if (requestCode == Constants.SELECT_FROM_PHOTO) {
            try {
                // A null result intent throws here and is only logged by the catch below, without
                // a toast.
                picPath = getCopyFilePath(data.getData());
                if (!StringUtil.isEmpty(picPath)) {
                    uploadImage(picPath, new OnUploadCallback() {
                        @Override
                        public void onSuccess(String data) {
                            runOnUiThread(() -> {
                                BWApplication.getInstance().dismissDialog();
                                uploadImageSuccess(data);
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the upload response on the UI thread. Only a retcode of 0 with a non-empty data array
     * whose first object has a non-empty Url continues; every other shape, including invalid JSON,
     * shows the same upload-failed toast.
     */
    private void uploadImageSuccess(String data) {
        try {
            LogUtil.log("i", "---->uploadImage", "json=" + data);
            JSONObject jsonObject = new JSONObject(data);
            // optInt yields 0 when retcode is absent, so a body such as {"data":[{"Url":"x"}]}
            // also proceeds and starts HeadPostAsyncTask with "x".
            int errorCode = jsonObject.optInt("retcode");
            if (errorCode == 0) {
                JSONArray array = jsonObject.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    JSONObject json = array.optJSONObject(0);
                    String imgPath = json.optString("Url");
                    if (!StringUtil.isEmpty(imgPath)) {
                        BaseHttpUtils.goAuthorization(() -> {
                            // The URL is passed as the task's single parameter; the task saves it
                            // as the new head.
                            new HeadPostAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService(), imgPath);
                            return null;
                        }, XThis);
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

    /**
     * Result sink for uploadImage; both methods are called from OkHttp's callback thread, not the
     * UI thread.
     */
    public interface OnUploadCallback {
        void onSuccess(String data);

        void onFailed();
    }


    /**
     * Posts the image as multipart form data to MasterData/uploadImage, with the type field
     * ConstData.TYPE_AGZZ and the app's cookie and authorization headers, asynchronously via
     * enqueue. The raw body goes to onSuccess without checking the HTTP status; error detection
     * happens in uploadImageSuccess.
     */
    private void uploadImage(String filePath, OnUploadCallback myCallback) {
        BaseHttpUtils.goAuthorization(() -> {
            OkHttpClient client = new OkHttpClient();
            MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File userSign = new File(filePath);
            // Files over 1 MiB (1,048,576 bytes) are compressed: a 3 MB photo goes through
            // CommonUtils.compressFile, while a 900 KB one is sent as is. A null compression
            // result falls back to the original file.
            if (userSign.exists() && userSign.length() > 1024 * 1024) {
                File compressedImage = new CommonUtils().compressFile(filePath);
                if (compressedImage != null) {
                    userSign = compressedImage;
                }
            }
            RequestBody filepart = RequestBody.create(MediaType.parse("application/octet-stream"), userSign);
            // A missing file is not added as a part, which leaves only the type field in the form.
            if (userSign.exists()) {
                requestBody.addFormDataPart("file", userSign.getName(), filepart);
            }
            requestBody.addFormDataPart("type", ConstData.TYPE_AGZZ);
            MultipartBody multipartBody = requestBody.build();
            client.newCall(new Request.Builder().url(ConstData.GENERAL_URL + "MasterData/uploadImage").header("Cookie", BWApplication.getmMyCookie())
                    .header("Content-Type", "application/json;charset=UTF-8")
                    .header("Accept", "application/json")
                    .header("Connection", "keep-alive")
                    .header("Authorization", BWApplication.getAuthorization())
                    .post(multipartBody).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    myCallback.onFailed();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String data;
                    // Any HTTP status reaches this point; only a failure to read the body becomes
                    // onFailed.
                    try {
                        data = response.body().string();
                    } catch (IOException e) {
                        myCallback.onFailed();
                        return;
                    }
                    myCallback.onSuccess(data);
                }
            });
            return null;
        }, XThis);
    }

    /**
     * Sends the uploaded image URL to user/updateAgentHead on a background thread. On success it
     * writes the URL into the cached agent UserBean and refreshes both head views. doInBackground
     * returns the literal "Request Success" for retcode 0 and an error text otherwise, which
     * onPostExecute shows as a toast.
     */
    private class HeadPostAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Kept from doInBackground so that onPostExecute stores the same URL that was sent.
         */
        String headUrl = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading dialog opened here is closed first thing in onPostExecute, on both
            // success and error.
            BWApplication.getInstance().showDialog(MainActivity.this, BWApplication.getInstance().resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            headUrl = params[0];
            String returnStr = "Request Success";
            try {
                OkHttpClient client = new OkHttpClient();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("head", headUrl);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
                Response response = client.newCall(new Request.Builder().post(body)
                        .url(ConstData.GENERAL_URL + "user/updateAgentHead")
                        .header("Cookie", BWApplication.getmMyCookie())
                        .header("Content-Type", "application/json;charset=UTF-8")
                        .header("Accept", "application/json")
                        .header("Connection", "keep-alive")
                        .header("Authorization", BWApplication.getAuthorization()).build()).execute();
                String data = response.body().string();
                response.body().close();
                LogUtil.log("i", "---->updateHeader", "json=" + data);
                JSONObject json = new JSONObject(data);
                // Example: a reply of {"retcode":5} with no retmsg yields "请求失败,错误码:5", while a
                // non-empty retmsg is returned as it is.
                final int errorCode = json.optInt("retcode");
                if (errorCode == 0) {
                    // Request Success
                    return returnStr;
                } else {
                    LogUtil.log("i", "UserApi=============>updateDrHeadPost", "" + json.optString("retmsg"));
                    returnStr = !StringUtil.isEmpty(json.optString("retmsg")) ? json.optString("retmsg") : "请求失败,错误码:" + errorCode;
                }
            } catch (Exception e) {
                // Network, IO and JSON errors all collapse into the same parse-error text.
                e.printStackTrace();
                returnStr = "解析异常";
            }
            return returnStr;
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Only the exact success literal counts as success; any other string is treated as a
            // message to show.
            if (result.equals("Request Success")) {
                // Without a cached profile, a new UserBean holding only the head is saved, so
                // later reads get a bean with just that field set.
                UserBean userBean = PreferenceUtils.getInstance().getAgentUserInfo();
                if (userBean != null) {
                    userBean.setHead(headUrl);
                } else {
                    userBean = new UserBean();
                    userBean.setHead(headUrl);
                }
                try {
                    String agentJson = GsonHelper.objectXHToJson(userBean);
                    PreferenceUtils.getInstance().saveAgentUserInfo(agentJson);
                } catch (Exception e) {
                    e.printStackTrace();
                    PreferenceUtils.getInstance().saveAgentUserInfo("");
                }
                if (indexFragment != null) {
                    indexFragment.refreshHead();
                }
                if (personFragment != null) {
                    personFragment.refreshHead();
                }
            } else {
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Camera output file and its URI. selectPicFromCamera sets both, and onActivityResult reads
     * outputImage when the camera returns.
     */
    File outputImage;
    Uri imageUri;

    /**
     * Creates an empty JPEG, named with the current milliseconds, in the external cache dir and
     * asks a camera app to write into it through EXTRA_OUTPUT. onActivityResult then reads the
     * file under SELECT_FROM_CAMERA.
     */
    public void selectPicFromCamera() {
        outputImage = new File(getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        if (outputImage.exists()) {
            outputImage.delete();
        }
        try {
            outputImage.createNewFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, XHThis.getPackageName() + ".fileProvider", outputImage);
            } else {
                imageUri = Uri.fromFile(outputImage);
            }
            // 启动拍照,并保存到临时文件
            Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(mIntent, Constants.SELECT_FROM_CAMERA);
        } catch (IOException e) {
            // If the file cannot be created, the camera is never started and only a stack trace is
            // logged.
            e.printStackTrace();
        }
    }

    /**
     * 从图库获取
     */
    public void selectPicFromPhoto() {
        // The picked URI comes back in onActivityResult under SELECT_FROM_PHOTO and is copied by
        // getCopyFilePath before upload.
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(i, Constants.SELECT_FROM_PHOTO);
    }




    /**
     * Also runs right after onCreate, so on first launch the profile request is issued after the
     * global-data and push-registration requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAgentInfo();
    }

    /**
     * Frees image-loader memory whenever the screen stops being visible; System.gc() is only a
     * request that the VM may ignore.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    private long firstTime = 0;

    /**
     * Double-back exit. A back release more than 2000 ms after the last hint shows the hint again
     * and consumes the key. Example: with a hint at t=10,000 ms, a release at 11,500 ms (gap
     * 1,500) calls System.exit(0), while one at 13,000 ms (gap 3,000) shows the hint again.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Resumes the source chosen in showHeaderPopWindow once FunctionHelper.isGrant accepts the
     * results; otherwise it shows a retry hint. Other request codes that pass the check are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (FunctionHelper.isGrant(grantResults)) {
            switch (requestCode) {
                case Constants.REQ_CAMERA:
                    selectPicFromCamera();
                    break;
                case Constants.REQ_PHOTO:
                    selectPicFromPhoto();
                    break;
                default:
                    break;
            }
        } else {
            Toast.makeText(XHThis, "请授予权限后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads global settings with an empty parameter map and keeps only the service phone. It saves
     * the phone only when non-empty, so an empty reply never overwrites a stored number.
     */
    private void getglobalData() {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                HashMap<String, Object> params = new HashMap<>();
                addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG)
                        .getglobalData(params)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<GlobalDataBean>(XHThis, false, "") {
                            @Override
                            public void onNext(GlobalDataBean data) {
                                super.onNext(data);
                                if (data != null) {
                                    if (!StringUtil.isEmpty(data.getServicePhone())) {
                                        PreferenceUtils.getInstance().saveServicePhone(data.getServicePhone());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                            }
                        })
                );
                return null;
            }
        }, XHThis);
    }


    /**
     * 设置背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.7 dims it behind the popup and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * The picked content is copied into the app's external "image" folder under a millisecond
     * name, in 1024-byte chunks. If opening or copying throws, "" is returned.
     */
    public String getCopyFilePath(Uri xhUri) {
        File dir = getExternalFilesDir("image");
        if (!dir.exists()) {
            dir.mkdir();
        }

        // This local shadows the camera field of the same name, so a gallery copy leaves the
        // camera file reference untouched.
        File outputImage = null;
        try {
            outputImage = new File(dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
            try (InputStream inputStream = getContentResolver().openInputStream(xhUri);
                 OutputStream outputStream = new FileOutputStream(outputImage)) {
            byte[] bytes = new byte[1024];
            int len;
            while (true) {
                {
                    // read returns -1 at end of stream, and each pass writes only the len bytes
                    // actually read; for example, 2,500 bytes are copied as 1024, 1024 and 452.
                    if (!(-1 != (len = inputStream.read(bytes)))) break;
                }
                outputStream.write(bytes, 0, len);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return outputImage != null ? outputImage.getAbsolutePath() : "";
    }
}
