/*
 * Drives the account-removal screen: the user ticks agreement, either directly or by confirming
 * the notice screen opened from the inline link, then presses confirm, and a bottom popup asks for
 * a verification code sent to the stored account. The popup's get-code button calls getMobileCode,
 * whose success starts a countdown on mHandler that disables the button until it runs out, while
 * the popup's confirm calls cancellation to post the code. isAgree, the countdown fields and the
 * popup view fields inputCode and mCodeTv are shared across these callbacks, and showGetCode must
 * bind the popup fields before any request or countdown uses them. On a successful removal the
 * beforeMode layout is hidden and successMode shown, whose goLogin button sends the user back to
 * login.
 */
package com.drarorel.agency.act.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarorel.agency.AppManager;
import com.drarorel.agency.BaseActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.act.LoginActivity;
import com.drarorel.agency.http.BaseHttpUtils;
import com.drarorel.agency.http.CommonSubscriber;
import com.drarorel.agency.http.FunctionHelper;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.http.RxUtil;
import com.drarorel.agency.http.exception.ApiException;
import com.drarorel.agency.utils.PreferenceUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RemoveAccountActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout lineAgree;
    TextView goLogin;
    LinearLayout beforeMode;
    LinearLayout successMode;
    TextView agreeTip;
    ImageView ivAgree;
    TextView sure;
    /**
     * Request code shared by the notice link and onActivityResult; only a RESULT_OK reply carrying
     * it sets agreement.
     */
    final int REQ_AGREE = 132;
    /**
     * Starts unchecked each time the activity is created; lineAgree toggles it and the notice
     * screen forces it true.
     */
    boolean isAgree = false;
    /**
     * Both fields point at views inside the most recent popup; each showGetCode call rebinds them,
     * so the countdown and requests act on the latest popup.
     */
    EditText inputCode;
    TextView mCodeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_account);
        // findView must run before setView, which reads agreeTip, goLogin, lineAgree and sure.
        findView();
        setView();
    }

    private void findView() {
        findViewById(R.id.left_iv).setVisibility(View.VISIBLE);
        findViewById(R.id.left_iv).setOnClickListener(v -> finish());
        ((ImageView) findViewById(R.id.left_iv)).setImageResource(R.drawable.topbar_back);
        ((TextView) findViewById(R.id.title_tv)).setText("注销账号");
        lineAgree = findViewById(R.id.lineAgree);
        goLogin = findViewById(R.id.goLogin);
        beforeMode = findViewById(R.id.beforeMode);
        successMode = findViewById(R.id.successMode);
        agreeTip = findViewById(R.id.agreeTip);
        ivAgree = findViewById(R.id.ivAgree);
        sure = findViewById(R.id.sure);
    }

    private void setView() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("确认注销表示您已阅读以上内容并同意");
        // Only this bracketed title is clickable; the span covers 0 to its full length and the
        // leading sentence stays plain.
        SpannableString ss = new SpannableString("《账号注销须知》");
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link keeps the main color without underline; super runs first so the rest of
                // the default link paint stays.
                ds.setColor(RemoveAccountActivity.this.getResources().getColor(R.color.color_main));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // The notice screen's confirm returns RESULT_OK, which onActivityResult turns into
                // a ticked agreement.
                startActivityForResult(new Intent(XHThis, RemoveAccountTipActivity.class), REQ_AGREE);
            }
        }, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(ss);
        agreeTip.setText(builder);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        agreeTip.setMovementMethod(LinkMovementMethod.getInstance());
        goLogin.setOnClickListener(this);
        lineAgree.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.goLogin) {
            // Clears the activities kept by AppManager, then opens login as the next screen.
            AppManager.finishAllActivity();
            startActivity(new Intent(XHThis, LoginActivity.class));
        } else if (v.getId() == R.id.lineAgree) {
            // Toggles rather than sets, so a second tap unticks the box.
            isAgree = !isAgree;
            changeAgreeUI();
        } else if (v.getId() == R.id.sure) {
            // Until agreement is ticked, confirm only shows a toast.
            if (!isAgree) {
                showShort("请勾选同意协议");
                return;
            }
           showGetCode();
        }
    }

    private void changeAgreeUI() {
        ivAgree.setBackgroundResource(isAgree ? R.drawable.oval_sel : R.drawable.oval_unsel);
    }

    public void showGetCode() {
        // If FunctionHelper.isFastClick(1000) reports true the tap is ignored and no second popup
        // is built.
        if (FunctionHelper.isFastClick(1000))
            return;
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_get_code, null);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Passing true makes the popup focusable so the code field can take keyboard input.
        PopupWindow popupWindow = new PopupWindow(popupView, width, height, true);
        TextView phoneTv = popupView.findViewById(R.id.phone);
        inputCode = popupView.findViewById(R.id.inputCode);
        mCodeTv = popupView.findViewById(R.id.mCodeTv);
        TextView sure = popupView.findViewById(R.id.sure);
        TextView cancel = popupView.findViewById(R.id.cancel);

        String account = PreferenceUtils.getInstance().getAccount();
        // Accounts of 11 or more characters show the first three, four asterisks, then everything
        // from index 7, e.g. "abcdefghijk" becomes "abc****hijk"; shorter or empty accounts are
        // shown as stored.
        phoneTv.setText(!StringUtil.isEmpty(account) && account.length() >= 11 ? account.substring(0, 3) + "****" + account.substring(7) : account);

        LinearLayout ll_popup = popupView.findViewById(R.id.ll_popup);
        RelativeLayout all = popupView.findViewById(R.id.all);
        // Returning true consumes every touch on the panel after hiding the keyboard, so taps on
        // its blank area go no further.
        ll_popup.setOnTouchListener((v, event) -> {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        });

        // Same for the full-screen root; any exception from the input service is only printed.
        all.setOnTouchListener((v, event) -> {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        });

        cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        sure.setOnClickListener(v -> {
            String code = inputCode.getText().toString();
            // An empty code stops here with a toast, and the popup stays open.
            if (StringUtil.isEmpty(code)) {
                showShort("请输入验证码");
                return;
            }

            // cancellation reads inputCode again and starts the request; the popup is dismissed
            // right after, without waiting for the reply.
            cancellation();
            popupWindow.dismiss();
        });
        mCodeTv.setOnClickListener(v -> {
            // The flag is false while a countdown is above zero, so repeated taps cannot request a
            // new code early.
            if (isAuthCodeBtnEnable) {
                String account1 = PreferenceUtils.getInstance().getAccount();
                getMobileCode(account1);
            }
        });

        // backgroundAlpha dims the activity while the popup shows; the dismiss listener restores 1
        // whichever way the popup closes.
        backgroundAlpha(0.7f);
        //点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //消失
        popupWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);//设置屏幕透明度
        });
    }

    /**
     * 获取验证码
     */
    public void getMobileCode(final String mobileStr) {
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    Map<String, Object> options = new HashMap<>();
                    options.put("mobileno", mobileStr);
                    // The request sends the raw stored account as mobileno, not the masked text.
                    options.put("type", String.valueOf(11));
                    addSubscribe(HttpManager.getInstance().getPinHuoNetCacheApi(TAG).getMobileCode(options)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "发送中") {
                                @Override
                                public void onNext(Object result) {
                                    super.onNext(result);
                                    // Success clears the previous entry and restarts the countdown
                                    // from COUNT_DESC; the NullPointerException branch below runs
                                    // the same steps.
                                    inputCode.setText("");
                                    count = COUNT_DESC;
                                    isAsked = true;
                                    startCountingTask();//开始计数
                                    showShort("验证码已发送，请查收");
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    if (throwable instanceof NullPointerException) {
                                        inputCode.setText("");
                                        count = COUNT_DESC;
                                        isAsked = true;
                                        startCountingTask();//开始计数
                                        showShort("验证码已发送，请查收");
                                    } else if (throwable instanceof ApiException) {
                                        String errorMsg = ((ApiException) throwable).getErrorMessage();
                                        showShort(errorMsg);
                                    }
                                }
                            }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // onGo returns a plain false; the request outcome is handled by the subscriber.
                return false;
            }
        }, XHThis);
    }

    /**
     * Countdown length in ticks; with the 300 ms first delay and 1000 ms between ticks, count
     * reaches 0 about 59.3 seconds after startCountingTask.
     */
    final int COUNT_DESC = 60;
    boolean isAsked = false;
    int count = COUNT_DESC;
    boolean isAuthCodeBtnEnable = true;
    /**
     * Created with the looper of the thread constructing the activity, so ticks run where the
     * views can be touched.
     */
    Handler mHandler = new Handler(Looper.myLooper());
    Runnable TimeCountingTask = new Runnable() {
        @Override
        public void run() {
            // Decrements before refreshing, so the first tick shows 59s; at 0
            // refreshGetAuthCodeBtn re-enables the button and no further tick is posted.
            count--;
            refreshGetAuthCodeBtn();
            // stop ticking once the countdown has run out
            if (count > 0) {
                mHandler.postDelayed(TimeCountingTask, 1000);
            }
        }
    };

    private void startCountingTask() {
        try {
            // Removing pending ticks first keeps a single chain running when a new code is
            // requested mid-countdown.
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

    /**
     * Description: 刷新获取验证码按钮显示
     */
    private void refreshGetAuthCodeBtn() {
        // isAsked is set before the first tick, so the else branch shows the idle state only when
        // no code has been requested.
        if (isAsked) {
            if (count > 0) {
                isAuthCodeBtnEnable = false;
                mCodeTv.setText(count + "s");
                mCodeTv.setClickable(false);
                mCodeTv.setTextColor(ContextCompat.getColor(XHThis, R.color.text_999));
                mCodeTv.setBackgroundResource(R.drawable.verification_tv_bg_un);
            } else {
                isAuthCodeBtnEnable = true;
                mCodeTv.setText("获取验证码");
                mCodeTv.setClickable(true);
                mCodeTv.setTextColor(ContextCompat.getColor(XHThis, R.color.color_main));
                mCodeTv.setBackgroundResource(R.drawable.verification_tv_bg);
                // Also drops any tick still queued once count has run out.
                removeCountingTask();
            }
        } else {
            mCodeTv.setTextColor(ContextCompat.getColor(XHThis, R.color.color_main));
            mCodeTv.setBackgroundResource(R.drawable.verification_tv_bg);
            isAuthCodeBtnEnable = true;
            mCodeTv.setText("获取验证码");
            mCodeTv.setClickable(true);
        }
    }
    private void cancellation() {
        final String code = inputCode.getText().toString();
        // Checked here too since cancellation is its own entry point.
        if (StringUtil.isEmpty(code)) {
            showShort("请输入验证码");
            return;
        }
        BaseHttpUtils.goAuthorization(new BaseHttpUtils.PerformNextLister() {
            @Override
            public Object onGo() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", code);
                    // The body is a JSON object with the single field code, posted as UTF-8 JSON.
                    RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
                    addSubscribe(HttpManager.getInstance().getPinHuoNoCacheApi(TAG).cancellation(jsonBody)
                            .compose(RxUtil.rxSchedulerHelper())
                            .compose(RxUtil.handleResult())
                            .subscribeWith(new CommonSubscriber<Object>(XHThis, true, "正在注销") {
                                @Override
                                public void onNext(Object result) {
                                    super.onNext(result);
                                    // Hides the form and shows the success layout with its goLogin
                                    // button.
                                    beforeMode.setVisibility(View.GONE);
                                    successMode.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    if (throwable instanceof ApiException) {
                                        String errorMsg = ((ApiException) throwable).getErrorMessage();
                                        showShort(errorMsg);
                                    } else if (throwable instanceof NullPointerException) {
                                        beforeMode.setVisibility(View.GONE);
                                        successMode.setVisibility(View.VISIBLE);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_AGREE) {
                // Sets rather than toggles, so confirming the notice always leaves the box ticked.
                isAgree = true;
                changeAgreeUI();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Queued ticks are removed before the activity goes, so none fire after onDestroy.
        removeCountingTask();
        super.onDestroy();
    }
}
