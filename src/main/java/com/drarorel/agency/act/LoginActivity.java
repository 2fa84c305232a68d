/*
 * Runs the login screen: it fills the account and password fields from saved preferences, checks
 * the account format as the user types, and sends a login request on the application's executor
 * once the agreement box is ticked and both fields are non-empty. LogonAsyncTask parses the JSON
 * reply and branches on data.status. Status 0 goes through goNext to logonSuccess, which closes
 * other activities and opens MainActivity. Statuses 1 to 3 open a popup from showNoSafe, and for
 * status 1 that popup can send an activation request through activationApp. The static mInstance
 * lets other screens reach the live instance.
 */
package com.drarorel.agency.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.drarorel.agency.AppManager;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.register.AgreementActivity;
import com.drarorel.agency.act.register.ForgetPassowrdActivity;
import com.drarorel.agency.act.register.RegisterActivity;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.LoadingDialog;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.ViewHub;
import com.drarorel.agency.presenter.api.UserApi;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

// 登录界面Activity类
public class LoginActivity extends BaseActivity {

    private EditText mAccountEt; // 账号输入框
    private EditText mPasswordEt; // 密码输入框

    private TextView mLogonBtn; // 登录按钮
    private TextView mRegisterTv; // 注册按钮
    private TextView mForgetPwdTv; // 忘记密码按钮

    private ImageView mAccCheckIv; // 账号格式检查图标
    private ImageView mAccClearIv; // 账号清空图标
    private ImageView mPwdShowIv; // 密码可见图标
    private ImageView mPwdClearIv; // 密码清空图标

    private boolean isShowPwd = false; // 是否显示密码

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this object, so a
     * newer LoginActivity is not wiped by an older one being destroyed.
     */
    public static LoginActivity mInstance;

    TextView tv_protocol, tv_privacy;
    /**
     * Starts false on every new instance, so the user must tap agreeMode before loginEvent will
     * send anything.
     */
    boolean isAgree;
    RelativeLayout agreeMode;
    ImageView ivAgree;

    // Activity创建时调用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_logon);

        // Publishes this instance before the application data is reset and the views are bound.
        mInstance = this;

        // 清空所有数据
        BWApplication.getInstance().logoutResetData();

        // 获取各组件句柄
        findViews();

        // 设置各组件句柄监听
        setViews();
    }

    // 获取各组件句柄
    private void findViews() {
        mAccountEt = (EditText) findViewById(R.id.et_logon_account);
        mPasswordEt = (EditText) findViewById(R.id.et_logon_password);
        mLogonBtn = (TextView) findViewById(R.id.tv_logon_submit);
        mRegisterTv = (TextView) findViewById(R.id.tv_logon_register);
        mForgetPwdTv = (TextView) findViewById(R.id.tv_logon_forgotpwd);
        mAccCheckIv = (ImageView) findViewById(R.id.iv_account_check);
        mAccClearIv = (ImageView) findViewById(R.id.iv_account_clear);
        mPwdShowIv = (ImageView) findViewById(R.id.iv_pwd_show);
        mPwdClearIv = (ImageView) findViewById(R.id.iv_pwd_clear);
        agreeMode = findViewById(R.id.agreeMode);
        tv_protocol = findViewById(R.id.tv_protocol);
        tv_privacy = findViewById(R.id.tv_privacy);
        ivAgree = findViewById(R.id.ivAgree);
        // Underlines the register link by replacing the paint flags with the underline flag.
        mRegisterTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    // 设置各组件句柄监听
    @SuppressLint("ClickableViewAccessibility")
    private void setViews() {
        mLogonBtn.setOnClickListener(onClick);
        mForgetPwdTv.setOnClickListener(onClick);
        mRegisterTv.setOnClickListener(onClick);
        mAccClearIv.setOnClickListener(onClick);
        mPwdShowIv.setOnClickListener(onClick);
        mPwdClearIv.setOnClickListener(onClick);
        agreeMode.setOnClickListener(onClick);
        tv_protocol.setOnClickListener(onClick);
        tv_privacy.setOnClickListener(onClick);

        // 设置历史登录用户名
        String account = PreferenceUtils.getInstance().getAccount();
        // Only a non-null, non-empty saved account is shown, and the cursor is moved to its end.
        if (account != null && !account.equals("")) {
            mAccountEt.setText(account);
            mAccountEt.setSelection(account.length());
        }

        // 设置历史登录密码
        String pwd = PreferenceUtils.getInstance().getPwd();
        if (pwd != null && !pwd.equals("")) {
            mPasswordEt.setText(pwd);
            mPasswordEt.setSelection(pwd.length());
        } else {
            mPasswordEt.setText("");
        }

        // Submits on the keyboard's send action or on a hardware Enter press; checking ACTION_DOWN
        // keeps one key press from sending twice, since key-up arrives as a separate event.
        mPasswordEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                loginEvent();
                return true;
            }
            return false;
        });

        // 添加输入账号输入框监听
        mAccountEt.addTextChangedListener(new TextWatcher() {
            // 文本变化阶段
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 显示账号清空按钮
                if (s.length() > 0) {
                    mAccClearIv.setVisibility(View.VISIBLE);
                } else {
                    mAccClearIv.setVisibility(View.GONE);
                }

                // 检查账号格式是否正确
                if (!checkAccountFormat()) {
                    mAccCheckIv.setImageResource(R.drawable.ic_acc_wrong);
                } else {
                    mAccCheckIv.setImageResource(R.drawable.ic_acc_ok);
                }
            }

            // 文本将变化阶段
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 文本变化完成阶段
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 添加输入密码输入框监听
        mPasswordEt.addTextChangedListener(new TextWatcher() {
            // 文本变化阶段
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 显示密码清空按钮
                if (s.length() > 0) {
                    mPwdClearIv.setVisibility(View.VISIBLE);
                } else {
                    mPwdClearIv.setVisibility(View.GONE);
                }
            }

            // 文本将变化阶段
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 文本变化完成阶段
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 检查账号格式是否正确
    private boolean checkAccountFormat() {
        // Reads the field live, so the result matches what is on screen at the moment of the call.
        String account = mAccountEt.getText().toString();
        if (account.equals("")) {
            return false;
        }

        // Accepts exactly 11 digits starting with 1: "13812345678" matches, while "1381234567" (10
        // digits) and "23812345678" do not.
        String regExp = "^1[0-9][0-9]\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(account);
        return m.matches();
    }

    // 刷新显示密码UI
    private void refreshPwdUI() {
        if (isShowPwd) {
            mPwdShowIv.setImageResource(R.drawable.ic_eye_show);
            // The visible-password variation shows plain text, and the password variation masks
            // it; TYPE_CLASS_TEXT is kept in both.
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mPwdShowIv.setImageResource(R.drawable.ic_eye_hide);
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Changing the input type moves the cursor, so it is put back at the end. The trimmed
        // length is never longer than the text, so the index stays in range.
        mPasswordEt.setSelection(mPasswordEt.getText().toString().trim().length());

    }

    //设置是否协议
    private void changeAgreeUI() {
        ivAgree.setBackgroundResource(isAgree ? R.drawable.fang_sel : R.drawable.fang_unsel);
    }

    // 登录事件
    private void loginEvent() {
        // The agreement check runs before the empty-field checks, so an unticked box is reported
        // first even when both fields are empty.
        if (!isAgree) {
            Toast.makeText(XHThis, "请先阅读并同意服务协议与用户隐私", Toast.LENGTH_SHORT).show();
            return;
        }
        String account = mAccountEt.getText().toString();
        String password = mPasswordEt.getText().toString();

        if (account.equals("")) {
            Toast.makeText(getApplicationContext(), resourceString(R.string.logon_error_account), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (password.equals("")) {
            Toast.makeText(getApplicationContext(), resourceString(R.string.logon_error_password), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // 关闭输入键盘
        closeInputMethod(mPasswordEt);

        // 缓存用户信息
        PreferenceUtils.getInstance().saveAccount(account);
        PreferenceUtils.getInstance().savePassword(password);

        // 异步登录
        new LogonAsyncTask().executeOnExecutor(BWApplication.getInstance().getExecutorService());
    }

    // 登录成功，跳转至菜单界面
    private void logonSuccess() {
        // 关闭所有Activity
        AppManager.getInstance().killAllActivity();
        try {
            if (MainActivity.mInstance != null) {
                MainActivity.mInstance.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(XHThis, MainActivity.class);
        intent.putExtra("fromLogon", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Closes any dialog the application is showing when the screen leaves the foreground;
            // exceptions are printed and ignored.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Closes the same application dialog again when the screen returns.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A retcode of 0 stores data.check_status and logs in whatever that value is. Any other code
     * shows retmsg, or a fallback built from the code when retmsg is empty, for example
     * "请求失败,错误码:5" when retcode is 5.
     */
    private void goNext(JSONObject jobj) {
        if (jobj.optInt("retcode") == 0) {
            JSONObject info = jobj.optJSONObject("data");
            int checkState = info.optInt("check_status");
            PreferenceUtils.getInstance().saveCheckState(checkState);
            //不管审核是哪种状态都可以进去操作
            logonSuccess();
        } else {
            int errCode = jobj.optInt("retcode");
            String errMsg = "请求失败,错误码:" + errCode;
            if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
                errMsg = jobj.optString("retmsg");
            }
            ViewHub.showShortToast(XHThis, errMsg);
        }
    }


    // 无安全
    private void showNoSafe(String servicePhone, String checkMsg, String pkid, int type) {
        View v = LayoutInflater.from(this).inflate(R.layout.pop_nosafe, null);
        PopupWindow pairDevicePopupWindow = new PopupWindow(v, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT, true);
        RelativeLayout all = v.findViewById(R.id.all);
        TextView tv1 = v.findViewById(R.id.tv1);
        TextView tv2 = v.findViewById(R.id.tv2);
        TextView tv3 = v.findViewById(R.id.tv3);
        switch (type) {
            case 1:
                //未激活
                tv1.setText("账号未激活");
                tv2.setText("联系客服:" + servicePhone);
                tv3.setText("申请激活");
                tv3.setTextColor(ContextCompat.getColor(this, R.color.text_mainblue));
                break;
            case 2:
                //激活中
                tv1.setText("账号激活审核中");
                tv2.setText("联系客服:" + servicePhone);
                tv3.setText("确定");
                tv3.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                break;
            case 3:
                //激活审核不通过
                tv1.setText("账号激活不通过");
                tv2.setText("原因:" + checkMsg + "\n联系客服:" + servicePhone);
                tv3.setText("确定");
                tv3.setTextColor(ContextCompat.getColor(this, R.color.text_black));
                break;

        }

        // Only the type 1 button sends an activation request after closing the popup; for types 2
        // and 3 it only closes it.
        tv3.setOnClickListener(view -> {
            pairDevicePopupWindow.dismiss();
            if (type == 1) {
                activationApp(pkid);
            }
        });
        // A tap anywhere on the root layout closes the popup, as does a touch outside it.
        all.setOnClickListener(view -> pairDevicePopupWindow.dismiss());
        pairDevicePopupWindow.setOutsideTouchable(true);
        try {
            v.measure(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The window is dimmed to 0.7 while the popup shows, and the dismiss listener sets it back
        // to 1.
        backgroundAlpha(0.7f);
        pairDevicePopupWindow.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        pairDevicePopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));

    }

    // 登录异步线程
    private class LogonAsyncTask extends AsyncTask<String, String, String> {

        UserApi userApi = new UserApi();

        // 异步线程执行前调用
        protected void onPreExecute() {
            super.onPreExecute();
            // 显示登录等待进度对话框
            LoadingDialog.getInstance(XHThis).start("登录中...");
        }

        // 异步线程执行任务
        @Override
        protected String doInBackground(String... params) {
            // Returns the raw response text, or the sentinel string "解析异常" that onPostExecute
            // checks before parsing.
            return userApi.LogonPost();
        }

        // 异步线程执行任务完成后调用
        protected void onPostExecute(String result) {
            // 关闭登录等待进度对话框
            LoadingDialog.getInstance(XHThis).stop();
            // Resets the application's isShowExpire flag after each login attempt, whatever the
            // outcome.
            BWApplication.isShowExpire = false;
            if (result.equals("解析异常")) {
                ViewHub.showToast("解析异常");
                return;
            }

            try {
                JSONObject jobj = new JSONObject(result);
                JSONObject data = jobj.optJSONObject("data");
                if (data != null) {
                    // optInt returns 0 when status is missing, so a data object without status is
                    // handled as normal use and goes to goNext.
                    int status = data.optInt("status");
                    String servicePhone = data.optString("servicePhone");
                    String checkMsg = data.optString("checkMsg");
                    String pkid = data.optString("pkid");
                    // A status outside 0 to 3 matches no case and does nothing after the dialog
                    // closes.
                    switch (status) {
                        case 0: //正常使用
                            goNext(jobj);
                            break;
                        case 1: //未激活
                            showNoSafe(servicePhone, checkMsg, pkid, 1);

                            break;
                        case 2: //激活中
                            showNoSafe(servicePhone, checkMsg, pkid, 2);

                            break;
                        case 3: //激活审核不通过
                            showNoSafe(servicePhone, checkMsg, pkid, 3);

                            break;
                    }
                } else {
                    String errMsg = "请求失败,错误码:" + jobj.optInt("retcode");
                    if (!StringUtil.isEmpty(jobj.optString("retmsg"))) {
                        errMsg = jobj.optString("retmsg");
                    }
                    ViewHub.showToast(errMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ViewHub.showToast("解析异常");
            }
            super.onPostExecute(result);
        }
    }

    /**
     * One listener serves all clickable views and dispatches on the view id, so a new button needs
     * both a setOnClickListener call in setViews and a branch here.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_logon_submit) {
                // 登录事件
                loginEvent();
            } else if (id == R.id.agreeMode) { //同意协议
                // Flips the agreement flag and redraws the checkbox image to match.
                isAgree = !isAgree;
                changeAgreeUI();
            } else if (id == R.id.tv_protocol) { //服务协议
                // Both links open AgreementActivity, and the extra picks the document:
                // TYPE_PROTOCOL here, TYPE_PERSONAL_INFO below.
                startActivity(new Intent(XHThis, AgreementActivity.class).putExtra(AgreementActivity.Extra_Type, AgreementActivity.TYPE_PROTOCOL));
            } else if (id == R.id.tv_privacy) { //用户隐私
                startActivity(new Intent(XHThis, AgreementActivity.class).putExtra(AgreementActivity.Extra_Type, AgreementActivity.TYPE_PERSONAL_INFO));
            } else if (id == R.id.iv_account_clear) {
                // 清空账号
                mAccountEt.setText("");
            } else if (id == R.id.iv_pwd_show) {
                // 切换显示密码
                isShowPwd = !isShowPwd;
                // Each tap flips the flag, and refreshPwdUI applies the matching icon and input
                // type.
                refreshPwdUI();
            } else if (id == R.id.iv_pwd_clear) {
                // 清空密码
                mPasswordEt.setText("");
            } else if (id == R.id.tv_logon_register) {
                Intent intent = new Intent(XHThis, RegisterActivity.class);
                startActivity(intent);
            } else if (id == R.id.tv_logon_forgotpwd) {
                Intent intent2 = new Intent(XHThis, ForgetPassowrdActivity.class);
                startActivity(intent2);
            }
        }
    };

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole window's attributes; showNoSafe uses it to dim and
        // restore the screen around the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //申请激活
    private void activationApp(String pkid) {
        // The request is built inside onGo of the PerformNextLister passed to goAuthorization. The
        // body is JSON holding only pkid, sent as application/json with UTF-8.
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                JSONObject jobj = new JSONObject();
                try {
                    jobj.put("pkid", pkid);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jobj.toString());

                    // The call is passed through rxSchedulerHelper and handleResult, and the
                    // subscription is registered with addSubscribe. The subscriber is created with
                    // the loading text "提交申请中...".
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi("TAG").activationApp(body).compose(RxUtil.rxSchedulerHelper()).compose(RxUtil.handleResult()).subscribeWith(new CommonSubscriber<Object>(XHThis, true, "提交申请中...") {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            ViewHub.showivToast("已申请");
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // A NullPointerException is reported with the same "已申请" toast as
                            // onNext; every other error shows "申请失败".
                            if (t instanceof NullPointerException) {
                                ViewHub.showivToast("已申请");
                            } else {
                                ViewHub.showErrorToast("申请失败");

                            }
                        }
                    }));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // onGo returns null in every case, including when building the JSON fails.
                return null;
            }
        }, XHThis);
    }
}
