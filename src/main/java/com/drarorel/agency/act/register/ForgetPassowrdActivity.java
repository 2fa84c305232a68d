/*
 * Lets a user reset a password by phone number, or change it when launched with the isChange
 * extra. The number's format is checked as it is typed, a verification code is requested from the
 * server, and then the number, new password and code are posted. Both requests run as AsyncTasks
 * on the application's executor and show the application dialog until onPostExecute runs on the UI
 * thread. After a code is sent, a Handler-driven countdown built on the shared count and isAsked
 * fields locks the code button, and onDestroy removes any pending tick. One shared onClick
 * listener routes taps by view id.
 */
package com.drarorel.agency.act.register;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.presenter.api.UserApi;
import com.drarorel.agency.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 忘记密码页面
 */

public class ForgetPassowrdActivity extends BaseActivity {
    ImageView mTopLeftIv, mAccCheckIv, mAccClearIv, mPwdShowIv, mPwdClearIv;
    EditText mAccountEt, mPasswordEt, mCodeEt;
    TextView mCodeTv, mSubmitTv;
    /**
     * True shows the password as plain text; it starts false, so the field starts masked and the
     * iv_pwd_show tap flips it.
     */
    boolean isShowPwd = false;
    /**
     * Read from the intent in findViews; here it only chooses the title text.
     */
    boolean isChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_password_forget);
        findViews();
        setViews();
    }

    private void findViews() {
        // With no extra, getBooleanExtra falls back to false, so the title shows the
        // forgot-password text.
        if(getIntent() != null)
            isChange = getIntent().getBooleanExtra("isChange", false);

        if(isChange)
            ((TextView) findViewById(R.id.title_tv)).setText("修改密码");
        else
            ((TextView) findViewById(R.id.title_tv)).setText("忘记密码");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        // The back arrow goes through the shared listener, whose left_iv case just finishes the
        // activity.
        mTopLeftIv.setOnClickListener(onClick);
        mAccountEt = (EditText) findViewById(R.id.mobile_et);
        mPasswordEt = (EditText) findViewById(R.id.password_et);
        mCodeEt = (EditText) findViewById(R.id.code_et);
        mAccCheckIv = (ImageView) findViewById(R.id.iv_account_check);
        mAccClearIv = (ImageView) findViewById(R.id.iv_account_clear);
        mPwdShowIv = (ImageView) findViewById(R.id.iv_pwd_show);
        mPwdClearIv = (ImageView) findViewById(R.id.iv_pwd_clear);
        mCodeTv = (TextView) findViewById(R.id.code_tv);
        mSubmitTv = (TextView) findViewById(R.id.tv_confirm);
    }

    private void setViews() {
        mCodeTv.setOnClickListener(onClick);
        mSubmitTv.setOnClickListener(onClick);
        mAccClearIv.setOnClickListener(onClick);
        mPwdShowIv.setOnClickListener(onClick);
        mPwdClearIv.setOnClickListener(onClick);

        mAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds at least one character.
                if (s.length() > 0) {
                    mAccClearIv.setVisibility(View.VISIBLE);
                } else {
                    mAccClearIv.setVisibility(View.GONE);
                }

                // This runs on every keystroke, so a partly typed number shows the wrong icon
                // until all 11 digits match.
                if (!checkAccountFormatNoTip()) {
                    mAccCheckIv.setImageResource(R.drawable.ic_acc_wrong_blue);
                } else {
                    mAccCheckIv.setImageResource(R.drawable.ic_acc_ok);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // As with the account field, the clear icon tracks whether the password is empty.
                if (s.length() > 0) {
                    mPwdClearIv.setVisibility(View.VISIBLE);
                } else {
                    mPwdClearIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 刷新密码UI
     */
    private void refreshPwdUI() {
        if (isShowPwd) {
            mPwdShowIv.setImageResource(R.drawable.ic_eye_show);
            // Changing the input type moves the cursor, so setSelection puts it back at the end.
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // The trimmed length never exceeds the text length, so the index is always valid. With
            // trailing spaces, though, the cursor stops before them.
            mPasswordEt.setSelection(mPasswordEt.getText().toString().trim().length());
        } else {
            mPwdShowIv.setImageResource(R.drawable.ic_eye_hide);
            mPasswordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPasswordEt.setSelection(mPasswordEt.getText().toString().trim().length());
        }

    }

    /**
     * This is the same match as checkAccountFormat but without toasts, so it can run silently for
     * the live status icon.
     */
    private boolean checkAccountFormatNoTip() {
        String phoneNumber = mAccountEt.getText().toString();
        if (phoneNumber.equals(""))
            return false;
        // The pattern accepts exactly 11 digits starting with 1. A 10-digit string or one starting
        // with 2 fails.
        Pattern pattern = Pattern.compile("^1[0-9][0-9]\\d{8}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }

    /**
     * Both the code request and the submit call this first; it toasts the reason and returns false
     * on an empty or malformed number.
     */
    private boolean checkAccountFormat() {
        String phoneNumber = mAccountEt.getText().toString();
        if (phoneNumber.equals("")) {
            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            Pattern pattern = Pattern.compile("^1[0-9][0-9]\\d{8}$");
            Matcher matcher = pattern.matcher(phoneNumber);
            boolean flg = matcher.matches();
            if (flg)
                return true;
            else {
                Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    /**
     * Any non-empty password passes; no length or character rule is applied here.
     */
    private boolean checkPwdFormat() {
        String pwd = mPasswordEt.getText().toString();
        if (pwd.equals("")) {
            Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean checkAuthCode() {
        String code = mCodeEt.getText().toString();
        if (code.equals("")) {
            Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private final int COUNTSEC = 60;
    /**
     * This stays false until the first code is sent. While it is false, refreshGetAuthCodeBtn
     * always shows the enabled button.
     */
    private boolean isAsked = false;
    /**
     * Seconds left on the countdown; it is reset to COUNTSEC each time a code is sent
     * successfully.
     */
    private int count = COUNTSEC;
    /**
     * This blocks a second code request while one is in flight or the countdown is running.
     */
    private boolean isAuthCodeBtnEnable = true;

    /**
     * The handler is bound to the looper of the thread building the activity, which is the main
     * thread, so ticks can touch views directly.
     */
    Handler mHandler = new Handler(Looper.myLooper());

    private void startCountingTask() {
        try {
            // The first tick comes after 300 ms, not a full second, so the button locks almost at
            // once.
            mHandler.postDelayed(TimeCountingTask, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeCountingTask() {
        try {
            mHandler.removeCallbacks(TimeCountingTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新获取验证码按钮UI
     */
    private void refreshGetAuthCodeBtn() {
        // Example: after a send, count is 60. The first tick makes it 59 and shows "59" on a gray,
        // unclickable button. Ticks repeat each second until count reaches 0, which restores the
        // orange "获取验证码" button.
        if (isAsked) {
            if (count > 0) {
                isAuthCodeBtnEnable = false;
                mCodeTv.setText(count + "");
                mCodeTv.setClickable(false);
                mCodeTv.setBackgroundResource(R.drawable.gray_stoke_btn);
            } else {
                isAuthCodeBtnEnable = true;
                mCodeTv.setText("获取验证码");
                mCodeTv.setBackgroundResource(R.drawable.orange_stoke_btn);
                mCodeTv.setClickable(true);
                // Removes any tick still queued once the count is spent. run also stops reposting
                // at 0.
                removeCountingTask();
            }
        } else {
            isAuthCodeBtnEnable = true;
            mCodeTv.setText("获取验证码");
            mCodeTv.setBackgroundResource(R.drawable.orange_stoke_btn);
            mCodeTv.setClickable(true);
        }
    }

    Runnable TimeCountingTask = new Runnable() {
        @Override
        public void run() {
            // Ticks only ever arrive after isAsked is set, so the decrement always refreshes into
            // the countdown branch.
            count--;
            refreshGetAuthCodeBtn();
            // keep ticking only while the countdown is running
            if (count > 0)
                mHandler.postDelayed(TimeCountingTask, 1000);
        }
    };

    /**
     * 请求成功
     */
    private void requestSuccess() {
        Toast.makeText(getApplicationContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
        // Closing this screen after success returns the user to whatever launched it.
        finish();
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String phoneNumber;
            String code;
            String pwd;
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.code_tv:
                    // The raw text is captured before validation, and the same string is sent once
                    // the check passes.
                    phoneNumber = mAccountEt.getText().toString();
                    if (!checkAccountFormat())
                        return;
                    // The flag turns off at once; the clickability only turns off on the first
                    // tick, 300 ms after the send succeeds.
                    if (isAuthCodeBtnEnable) {
                        isAuthCodeBtnEnable = false;
                        AuthCodeGetAsyncTask activationTask = new AuthCodeGetAsyncTask();
                        // The request goes out only if the flag is still set. The task's callbacks
                        // set it back to true on failure, and the countdown does so at zero.
                        activationTask.executeOnExecutor(BWApplication.getInstance().getExecutorService(), phoneNumber);
                    }
                    break;
                case R.id.tv_confirm:
                    phoneNumber = mAccountEt.getText().toString();
                    pwd = mPasswordEt.getText().toString();
                    code = mCodeEt.getText().toString();
                    if (!checkAccountFormat())
                        return;
                    if(!checkPwdFormat())
                        return;
                    if(!checkAuthCode())
                        return;

                    // The values are passed in the order phone, password, code, which the task's
                    // doInBackground relies on.
                    RequestAsyncTask registAsyncTask = new RequestAsyncTask();
                    registAsyncTask.executeOnExecutor(BWApplication.getInstance().getExecutorService(), phoneNumber, pwd, code);
                    break;
                case R.id.iv_account_clear:
                    // Clearing the text fires the TextWatcher, which hides this icon and shows the
                    // wrong-format mark.
                    mAccountEt.setText("");
                    break;
                case R.id.iv_pwd_show:
                    isShowPwd = !isShowPwd;
                    refreshPwdUI();
                    break;
                case R.id.iv_pwd_clear:
                    mPasswordEt.setText("");
                    break;
            }
        }
    };

    /**
     * 获取验证码
     */
    private class AuthCodeGetAsyncTask extends AsyncTask<String, String, String> {
        /**
         * The same instance makes the request and later supplies getDataContent, so each task
         * needs its own.
         */
        UserApi restApi = new UserApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance().showDialog(ForgetPassowrdActivity.this,
                    BWApplication.getInstance().resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            // The number 6 is passed unchanged as the second argument.
            return restApi.authCodeGetCheck(params[0], 6);
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Only this exact string counts as transport success. Any other result is shown to the
            // user as the error text.
            if (result.equals("Request Success")) {
                String dataString = restApi.getDataContent();
                try {
                    JSONObject obj = new JSONObject(dataString);
                    // optInt yields 0 when retcode is absent, so only an explicit 1 takes the
                    // failure branch.
                    int retcode = obj.optInt("retcode");
                    String retmsg = obj.optString("retmsg");
                    if (retcode == 1) {
                        if (StringUtil.isEmpty(retmsg))
                            Toast.makeText(getApplicationContext(), "发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(getApplicationContext(), retmsg, Toast.LENGTH_SHORT).show();
                        isAuthCodeBtnEnable = true;
                        // On a server-side failure, this returns early without starting the
                        // countdown and re-enables requests.
                        return;
                    }
                } catch (Exception ex) {
                }
                // A JSON parse failure is swallowed and falls through here, so it is treated as a
                // successful send.
                mCodeEt.setText("");
                // Resetting count before setting isAsked makes the next tick start from 59.
                count = COUNTSEC;
                isAsked = true;
                startCountingTask();
                Toast.makeText(getApplicationContext(), "验证码已发送，请查收", Toast.LENGTH_SHORT).show();
            } else {
                // After a transport failure the countdown never starts, so only the flag needs
                // restoring.
                isAuthCodeBtnEnable = true;
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 请求
     */
    private class RequestAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Its own UserApi instance, used only by this task's background call.
         */
        UserApi userApi = new UserApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance().showDialog(ForgetPassowrdActivity.this,
                    resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... params) {
            return userApi.forgetPwdPost(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();
            // Success closes the screen through requestSuccess. Any other string is shown as a
            // toast and the user can retry.
            if (result.equals("Request Success"))
                requestSuccess();
            else
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // This removes a loading dialog left up by a task when the screen goes to the
            // background. Any exception is ignored.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The same cleanup runs on return to the foreground, so a stale dialog never stays on
            // screen.
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the queued tick first stops a later run from touching views of a destroyed
        // activity.
        removeCountingTask();
        super.onDestroy();
    }
}
