/*
 * Lets a user replace the account's mobile number: they enter the new number, request an SMS
 * verification code, type the code and tap the save button in the title bar. The number format is
 * checked live while typing and again, with toasts, before each request. Getting a code and saving
 * both run as AsyncTasks on the application's executor, with the global loading dialog shown while
 * the UserApi call runs. A successful code request starts a countdown driven by a Handler that
 * keeps the code button disabled, and a successful save opens LoginActivity and then closes all
 * activities through AppManager.
 */
package com.drarorel.agency.act.register;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarorel.agency.AppManager;
import com.drarorel.agency.BWApplication;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.LoginActivity;
import com.drarorel.agency.presenter.api.UserApi;
import com.drarorel.agency.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Activity - 更换手机号
 */
public class ChangeMobileActivity extends BaseActivity {

    boolean isShowPwd = false;
    TextView mRightTv;
    ImageView mTopLeftIv;

    private EditText mAccountEt;
    private EditText mCodeEt;
    private ImageView mAccCheckIv;
    private ImageView mAccClearIv;
    private TextView mCodeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_change_mobile);

        findViews();
        setViews();
    }

    private void findViews() {

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("更换手机号码");
        mTopLeftIv = (ImageView) findViewById(R.id.left_iv);
        mTopLeftIv.setVisibility(View.VISIBLE);
        mTopLeftIv.setImageResource(R.drawable.topbar_back);
        mTopLeftIv.setOnClickListener(onClick);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("保存");
        mRightTv.setOnClickListener(onClick);
        mAccountEt = (EditText) findViewById(R.id.mobile_et);
        mCodeEt = (EditText) findViewById(R.id.code_et);
        mAccCheckIv = (ImageView) findViewById(R.id.iv_account_check);
        mAccClearIv = (ImageView) findViewById(R.id.iv_account_clear);
        mCodeTv = (TextView) findViewById(R.id.code_tv);

    }

    private void setViews() {
        mCodeTv.setOnClickListener(onClick);
        mAccClearIv.setOnClickListener(onClick);

        mAccountEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon appears only while the field holds text; the check icon switches
                // between the wrong and ok images on every keystroke, with no toast.
                if (s.length() > 0) {
                    mAccClearIv.setVisibility(View.VISIBLE);
                } else {
                    mAccClearIv.setVisibility(View.GONE);
                }

                if (!checkAccountFormatNoTip()) {
                    mAccCheckIv.setImageResource(R.drawable.ic_acc_wrong_blue);
                } else {
                    mAccCheckIv.setImageResource(R.drawable.ic_acc_ok);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Silent variant of checkAccountFormat used for the live icon; an empty field counts as
     * invalid.
     */
    private boolean checkAccountFormatNoTip() {
        String acc = mAccountEt.getText().toString();
        if (acc.equals("")) {

            return false;
        }

        // Accepts exactly 11 digits beginning with 1: 10000000000 matches, while a 10-digit entry
        // or one with a space fails because of the ^ and $ anchors.
        Pattern p = Pattern.compile("^1[0-9][0-9]\\d{8}$");
        Matcher m = p.matcher(acc);
        return m.matches();
    }

    /**
     * Same rule as checkAccountFormatNoTip, but explains the failure in a toast: one message for
     * an empty field, another for a malformed number.
     */
    private boolean checkAccountFormat() {
        String acc = mAccountEt.getText().toString();
        if (acc.equals("")) {

            Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }

        Pattern p = Pattern.compile("^1[0-9][0-9]\\d{8}$");
        Matcher m = p.matcher(acc);
        if (!m.matches()) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Only rejects an empty code; no length or digit check is made here.
     */
    private boolean checkAuthCode() {
        String txt = mCodeEt.getText().toString();
        if (txt.equals("")) {

            Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * COUNTSEC is the countdown start value; count holds the remaining ticks, isAsked records that
     * a code has been sent, and isAuthCodeBtnEnable gates new code requests in the click handler.
     */
    private final int COUNTSEC = 60;
    private boolean isAsked = false;
    private int count = COUNTSEC;
    private boolean isAuthCodeBtnEnable = true;
    /**
     * Created with the looper of the thread building the activity, the main thread, so
     * TimeCountingTask runs where it may touch views.
     */
    Handler mHandler = new Handler(Looper.myLooper());
    Runnable TimeCountingTask = new Runnable() {
        @Override
        public void run() {

            // Decrements before refreshing, so the first tick shows 59 after count was reset to
            // 60; ticks repeat every second until count reaches 0, about a minute after the code
            // request succeeds.
            count--;
            refreshGetAuthCodeBtn();
            // stop ticking once the countdown has finished
            if (count > 0) {
                mHandler.postDelayed(TimeCountingTask, 1000);
            }
        }
    };

    private void startCountingTask() {
        try {
            // Removing any pending tick first keeps a single chain of the runnable alive; the
            // first tick then fires after 300 ms.
            mHandler.removeCallbacks(TimeCountingTask);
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

    private void refreshGetAuthCodeBtn() {
        if (isAsked) {
            // While ticking, the button shows the remaining seconds, turns gray and ignores taps;
            // at 0 it reverts to the request label and orange style, becomes clickable and cancels
            // any pending tick.
            if (count > 0) {
                isAuthCodeBtnEnable = false;
                mCodeTv.setText("" + count);
                mCodeTv.setBackgroundResource(R.drawable.gray_stoke_btn);
                mCodeTv.setClickable(false);
            } else {
                isAuthCodeBtnEnable = true;
                mCodeTv.setText("获取验证码");
                mCodeTv.setClickable(true);
                mCodeTv.setBackgroundResource(R.drawable.orange_stoke_btn);
                removeCountingTask();
            }
        } else {
            isAuthCodeBtnEnable = true;
            mCodeTv.setText("获取验证码");
            mCodeTv.setBackgroundResource(R.drawable.orange_stoke_btn);
            mCodeTv.setClickable(true);
        }
    }

    private void requestSuccess() {
        // LoginActivity is started before killAllActivity is called, so the user lands on the
        // login screen.
        Intent intent = new Intent(ChangeMobileActivity.this, LoginActivity.class);
        startActivity(intent);
        AppManager.getInstance().killAllActivity();
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_iv:
                    finish();
                    break;
                case R.id.iv_account_clear:
                    mAccountEt.setText("");
                    break;
                case R.id.right_tv:

                    String account = mAccountEt.getText().toString();
                    String authCode = mCodeEt.getText().toString();

                    // Validation runs in order, number then code, and each failure shows its own
                    // toast and stops before any request is sent.
                    if (!checkAccountFormat()) {
                        return;
                    }//check account format
                    if (!checkAuthCode()) {
                        return;
                    }

                    // Passes account and code as params[0] and params[1] of RequestAsyncTask, both
                    // read from the fields before validation.
                    new RequestAsyncTask().executeOnExecutor(BWApplication.getInstance()
                            .getExecutorService(), account, authCode);


                    break;
                case R.id.code_tv:

                    String username = mAccountEt.getText().toString();

                    if (!checkAccountFormat()) {
                        return;
                    }//check account format

                    // During a countdown this flag is false, so a tap sends no second request even
                    // if the view receives it.
                    if (isAuthCodeBtnEnable) {
                        new AuthCodeGetAsyncTask().executeOnExecutor(BWApplication.getInstance()
                                .getExecutorService(), username);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            BWApplication.getInstance().dismissDialog();
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the pending tick stops the runnable from rescheduling itself and updating
        // views after the activity is destroyed.
        removeCountingTask();
        super.onDestroy();
    }

    /**
     * 异步任务 更换手机号
     */
    private class RequestAsyncTask extends AsyncTask<String, String, String> {

        UserApi userApi = new UserApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance()
                    .showDialog(ChangeMobileActivity.this,
                            resourceString(R.string.logon_loading));
        }

        @Override
        protected String doInBackground(String... params) {

            // Blocking network call made off the UI thread; the string it returns decides success
            // in onPostExecute.
            String result = userApi.updateMobilePost(params[0], params[1]);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();

            // Only the exact sentinel "Request Success" triggers requestSuccess; any other string
            // is shown to the user as the error text.
            if (result.equals("Request Success")) {
                requestSuccess();
            } else {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * 异步任务 获取验证码
     */
    private class AuthCodeGetAsyncTask extends AsyncTask<String, String, String> {

        UserApi restApi = new UserApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BWApplication.getInstance()
                    .showDialog(ChangeMobileActivity.this,
                            BWApplication.getInstance().resourceString(R.string.tips_loading));
        }

        @Override
        protected String doInBackground(String... params) {

            // Requests an SMS code for the number in params[0]; the 7 is passed through to UserApi
            // unchanged.
            String result = restApi.authCodeGetCheck(params[0], 7);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            BWApplication.getInstance().dismissDialog();

            if (result.equals("Request Success")) {
                String data = restApi.getDataContent();
                try {
                    // A transport-level success can still carry retcode 1 in the body, which is
                    // treated as a refusal: the server message or a send-failed fallback is
                    // toasted and the method returns without starting the countdown.
                    JSONObject infoObj = new JSONObject(data);
                    int retCode = infoObj.optInt("retcode");
                    String retMsg = infoObj.optString("retmsg");
                    if (retCode == 1) {

                        Toast.makeText(getApplicationContext(),
                                StringUtil.isEmpty(retMsg) ? "发送失败，请稍后重试" : retMsg,
                                Toast.LENGTH_SHORT).show();

                        return;
                    }
                } catch (Exception e) {
                    // If the body is not valid JSON the error is only logged and the code is
                    // treated as sent.
                    e.printStackTrace();
                }

                mCodeEt.setText("");//清空短信验证码
                // Resetting count to COUNTSEC and setting isAsked before starting the task makes
                // refreshGetAuthCodeBtn take the countdown branch on the first tick.
                count = COUNTSEC;
                isAsked = true;
                startCountingTask();
                Toast.makeText(getApplicationContext(), "验证码已发送，请查收",
                        Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(BWApplication.getInstance(), result, Toast.LENGTH_SHORT)
                        .show();
            }

            super.onPostExecute(result);
        }
    }

}
