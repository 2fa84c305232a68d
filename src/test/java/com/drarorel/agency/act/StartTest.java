package com.drarorel.agency.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start: splash, consent, login with its checks, and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() throws Exception {
        Stand.seed("/seeds/start.json");
    }

    @Test
    public void firstStartAsksConsentThenGoesToLogin() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppLoadingActivity splash = Stand.open(AppLoadingActivity.class, launch);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        PopupWindow consent = shadowOf(app).getLatestPopupWindow();
        assertTrue(Stand.texts(consent.getContentView()).contains("服务协议与隐私政策"));
        consent.getContentView().findViewById(R.id.btn_ok).performClick();
        assertTrue(!PreferenceUtils.getInstance().getProtocol());
        splash.findViewById(R.id.tv_skip2next).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    private LoginActivity login(String phone, String password) {
        LoginActivity login = Stand.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.findViewById(R.id.agreeMode).performClick();
        ((EditText) login.findViewById(R.id.et_logon_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_logon_password)).setText(password);
        login.findViewById(R.id.tv_logon_submit).performClick();
        return login;
    }

    @Test
    public void loginOpensTheFourTabs() throws Exception {
        PreferenceUtils.getInstance().saveProtocol(false);
        login("13800000001", "123456");
        Stand.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity tabs = Stand.open(MainActivity.class, main);
        Stand.waitFor(() -> PreferenceUtils.getInstance().getAgentUserInfo().getName().equals("张明"));
        String shown = Stand.texts(tabs);
        assertTrue(shown, shown.contains("首页") && shown.contains("我的"));
        tabs.findViewById(R.id.btn_person).performClick();
        Stand.idle();
        assertNotNull(tabs.getSupportFragmentManager().getFragments());
    }

    @Test
    public void loginChecksItsInput() throws Exception {
        login("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("13800000001", "bad");
        Stand.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !"请输入手机号".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
