/*
 * Splash screen that decides at launch whether the service-agreement and privacy popup must be
 * answered before anything else runs. Without a stored answer, it keeps push collection disabled
 * and shows the popup after 800 ms. Otherwise, or once the user taps agree, initDate starts push,
 * logging, the X5 web engine and the network-listening service. It then either finishes at once,
 * when the launch only brought a task to the front, or waits three seconds or for a skip tap
 * before goMain. The timer and handler are shared state that onDestroy clears.
 */
package com.drarorel.agency.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.R;
import com.drarorel.agency.act.register.AgreementActivity;
import com.drarorel.agency.act.web.X5NetService;
import com.drarorel.agency.service.ListenNetState;
import com.drarorel.agency.utils.PreferenceUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 */
public class AppLoadingActivity extends Activity {
    /**
     * Delay in milliseconds before the TimerTask from skip2NextAct calls goMain.
     */
    private final int Wait_Time = 3000; // 默认延迟3秒钟
    /**
     * Created only by skip2NextAct, so it stays null while the agreement popup is still waiting
     * for an answer; hence the null checks before cancel.
     */
    private Timer timer;
    /**
     * Main-thread handler that delays the popup; its pending callbacks are removed in onDestroy.
     */
    private final Handler handler = new Handler();
    /**
     * Set by the agree button before it dismisses the popup, so the dismiss listener can tell
     * agreeing apart from any other dismissal, which finishes the activity.
     */
    private boolean protocolAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注意这里是全屏的实现
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_apploading);
        // Collection is switched off first and switched on only once a protocol answer is on
        // record or has just been given.
        JCollectionAuth.setAuth(this, false);
        if (BWApplication.isNoProtocol()) {
            // showAtLocation needs the activity window to be attached, which it is not yet during
            // onCreate; the 800 ms delay runs the popup after that.
            handler.postDelayed(this::showAgreePopWindow,800);
        } else {
            JCollectionAuth.setAuth(this, true);
            initDate();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null here if the popup was never answered.
        if (null != timer) {
            timer.cancel();
        }
        // Drops a popup still pending from onCreate so it is not shown on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void initDate() {
        initSDK();
        checkNet();
        // When this launch only brought an existing task to the front, the activity finishes
        // without scheduling goMain; the SDK setup above has already run by then.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        skip2NextAct();
        findViewById(R.id.tv_skip2next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the pending TimerTask keeps the delayed goMain from starting a second
                // screen after this tap has already started one.
                if (null != timer) {
                    timer.cancel();
                }
                goMain();
            }
        });
    }

    private void initSDK() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);     //初始化极光推送
        MultiDex.install(this);
        startMSService();
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // Whether to show thread info or not
                .methodCount(2)         // How many method lines to show
                .methodOffset(0)        // Hides internal method calls up to offset
                .tag(BWApplication.QICKSALE_LOGGER)   // Global tag
                .build();
        // isLoggable always returns false, so messages routed through this adapter are never
        // printed.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        initX5WebView();
    }

    private void initX5WebView() {
        HashMap<String, Object> map = new HashMap<>();
        // Settings are handed to the X5 (Tencent TBS) SDK before X5NetService is started.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        Intent intent = new Intent(this, X5NetService.class);
        startService(intent);
    }

    private void skip2NextAct() {
        // goMain runs on the Timer's own background thread, not on the main thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                goMain();
            }
        };
        timer = new Timer();
        // One-shot: fires once after Wait_Time (3000 ms) unless cancelled first.
        timer.schedule(task, Wait_Time);
    }

    /**
     * 启动网络广播监听
     */
    public void startMSService() {
        // A failure to start the service is printed and ignored, so initSDK carries on with
        // logging and X5 setup.
        try {
            Intent intentService = new Intent(this, ListenNetState.class);
            startService(intentService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goMain() {
        // isLogout false leads to MainActivity and true to LoginActivity; either way this activity
        // finishes, so Back does not return to the splash.
        if (!PreferenceUtils.getInstance().isLogout()) {
            startActivity(new Intent(AppLoadingActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(AppLoadingActivity.this, LoginActivity.class));
        }
        finish();
    }

    private void checkNet() {
        Intent intentService = new Intent(this, ListenNetState.class);
        startService(intentService);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取进程名称
     */
    private static String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline; trim also strips the trailing NUL
        // characters that file uses as separators; any failure yields null.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // The reader is closed in finally on both the return path and the exception path.
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    private void showAgreePopWindow() {
        // Inflates the same layout that CDialog uses, but drives its views directly here.
        View content = LayoutInflater.from(this).inflate(R.layout.light_popwindow_dialog, null);
        // Full-screen and focusable, so it takes key input; with a background drawable set below,
        // Back dismisses it, and the dismiss listener then finishes the activity.
        final PopupWindow window = new PopupWindow(content,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv_title = (TextView) content.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) content.findViewById(R.id.tv_message);
        TextView tv_cancle = (TextView) content.findViewById(R.id.btn_cancle);
        TextView tv_ok = (TextView) content.findViewById(R.id.btn_ok);
        tv_ok.setText("同意");
        tv_ok.setTextColor(ContextCompat.getColor(this, R.color.text_mainblue));
        tv_cancle.setTextColor(ContextCompat.getColor(this, R.color.text_black));
        tv_cancle.setText("暂不使用");


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString agreementString = new SpannableString("《服务协议》");
        // Each span covers its whole bracketed title (0 to length), so only the title text is
        // tappable, opening AgreementActivity with the matching type.
        agreementString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);// 去掉下划线
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(AppLoadingActivity.this, AgreementActivity.class);
                intent.putExtra(AgreementActivity.Extra_Type, AgreementActivity.TYPE_PROTOCOL);
                startActivity(intent);
            }
        }, 0, agreementString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString  privacyPolicyString = new SpannableString("《隐私政策》");
        privacyPolicyString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);// 去掉下划线
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppLoadingActivity.this, AgreementActivity.class);
                intent.putExtra(AgreementActivity.Extra_Type, AgreementActivity.TYPE_PERSONAL_INFO);
                startActivity(intent);
            }
        }, 0, privacyPolicyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，为了保护你的账号数据安全，" +
                "更好的向你提供医疗信息服务,需要收集包括但不限于你的设备信息(设备MAC地址、软件安装列表)等个人信息，你可以在\"设置\"中查看、变更、" +
                "删除个人信息并管理你的授权。  请阅读");
        spannableStringBuilder.append(agreementString);
        spannableStringBuilder.append("，");
        spannableStringBuilder.append(privacyPolicyString);
        spannableStringBuilder.append("了解详细信息。如果你同意，请点击\"同意\"开始接受我们的服务。");

        tv_title.setText("服务协议与隐私政策");

        tv_content.setText(spannableStringBuilder);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it they would
        // render but not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());



        tv_ok.setOnClickListener(v -> {
            // Must be set before dismiss, which triggers the dismiss listener that would otherwise
            // finish the activity.
            protocolAnswered = true;
            window.dismiss();
            // The answer is stored through PreferenceUtils before initDate starts the SDKs.
            PreferenceUtils.getInstance().saveProtocol(false);
            JCollectionAuth.setAuth(this, true);
            initDate();
        });

        tv_cancle.setOnClickListener(v -> {
            // dismiss fires the listener, which finishes the activity because protocolAnswered is
            // still false; System.exit then ends the process.
            window.dismiss();
            JCollectionAuth.setAuth(this, false);
            System.exit(0);
        });

        window.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再show
        window.setOutsideTouchable(false);
        try {
            // measure(0, 0) passes UNSPECIFIED specs; a failure is only printed, and the popup is
            // still shown.
            content.measure(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dims the whole activity window to 70% opacity behind the popup; the dismiss listener
        // restores it to 1.
        backgroundAlpha(0.7f);
        window.showAtLocation((View) findViewById(R.id.parent_ll), Gravity.CENTER, 0, 0);
        window.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            // Any dismissal other than agree, such as Back or the cancel button, ends the splash
            // screen.
            if (!protocolAnswered) {
                finish();
            }
        });
    }

    /**
     * lp.alpha applies to the activity's entire window; 1f is fully opaque and 0f invisible.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
