/*
 * Walks the app from its launcher entry: the splash with its consent popup, the login form with
 * its checks and the activation popup, and MainActivity's four tabs. Every test starts from
 * freshly seeded server data, and agent returns a seeded agent object from the server's live data,
 * so a test can read what the app's requests changed there or change it itself. Login runs through
 * LoginActivity's own fields and submit button, except in the last test, which uses Stand.login
 * and opens MainActivity directly.
 */
package com.drarorel.agency.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;

/** The start: splash, consent, login with its checks, and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/StartTest.json");
    }

    /**
     * Returns the server's live object, so reads see updates made by requests and writes change
     * what later replies carry.
     */
    private JsonObject agent(int index) {
        return server.data().getAsJsonArray("agents").get(index).getAsJsonObject();
    }

    @Test
    public void firstStartAsksConsentThenGoesToLogin() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppLoadingActivity splash = Stand.open(AppLoadingActivity.class, launch);
        // Advances the main looper's clock by 900 ms so the work the splash delayed runs and its
        // consent popup appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        PopupWindow consent = shadowOf(app).getLatestPopupWindow();
        assertTrue(Stand.texts(consent.getContentView()).contains("服务协议与隐私政策"));
        consent.getContentView().findViewById(R.id.btn_ok).performClick();
        // Confirming the popup still leaves the saved protocol flag false.
        assertFalse(PreferenceUtils.getInstance().getProtocol());
        // The skip control then starts LoginActivity.
        splash.findViewById(R.id.tv_skip2next).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConsentGoesWithTheSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A splash taken through its whole lifecycle before the delay ends must leave no popup,
        // while a live splash shows it and finishes once that popup is dismissed.
        Robolectric.buildActivity(AppLoadingActivity.class, launch).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(app).getLatestPopupWindow());
        AppLoadingActivity splash = Stand.open(AppLoadingActivity.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        shadowOf(app).getLatestPopupWindow().dismiss();
        assertTrue(splash.isFinishing());
    }

    /**
     * Ticks agreeMode, fills both fields and submits; the helper does not wait for any reply.
     */
    private void login(String phone, String password) {
        LoginActivity login = Stand.open(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.findViewById(R.id.agreeMode).performClick();
        ((EditText) login.findViewById(R.id.et_logon_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_logon_password)).setText(password);
        login.findViewById(R.id.tv_logon_submit).performClick();
    }

    @Test
    public void loginOpensTheFourTabs() throws Exception {
        login("13800000001", "123456");
        // peekNextStartedActivity only looks, so the intent stays queued for the get below.
        Stand.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity tabs = Stand.open(MainActivity.class, main);
        // The notice text, the clientId on the first agent, the saved service phone and the saved
        // agent name all come from the opening requests, so all four are waited on together.
        Stand.waitFor(() -> Stand.texts(tabs).contains("关于积分兑换规则调整的通知")
                && agent(0).has("clientId") && "400-800-1234".equals(PreferenceUtils.getInstance().getServicePhone())
                && "张明".equals(PreferenceUtils.getInstance().getAgentUserInfo().getName()));
        // The clientId the app sent must be the JPush registration id of this device.
        assertEquals(JPushInterface.getRegistrationID(app), agent(0).get("clientId").getAsString());
        String shown = Stand.texts(tabs);
        assertTrue(shown, shown.contains("首页") && shown.contains("代理") && shown.contains("医生") && shown.contains("我的"));
    }

    @Test
    public void loginChecksThePhoneAndShowsTheServersRefusal() throws Exception {
        login("", "123456");
        // An empty phone is rejected at once with a toast, so no wait is needed.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A wrong password shows the server's refusal as a toast, and nothing is started.
        login("13800000001", "bad");
        Stand.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void inactiveAccountCanApplyForActivation() throws Exception {
        // The fourth account is inactive: login shows a popup with the service phone instead of
        // opening MainActivity.
        login("13800000004", "123456");
        Stand.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        String shown = Stand.texts(popup.getContentView());
        assertTrue(shown, shown.contains("账号未激活") && shown.contains("联系客服:400-800-1234"));
        // tv3 applies for activation, after which the third agent holds status 2 on the server.
        popup.getContentView().findViewById(R.id.tv3).performClick();
        Stand.waitFor(() -> "已申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, agent(2).get("status").getAsInt());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void switchingBackToTheMeTabRefreshesIt() throws Exception {
        Stand.login("13800000001", "123456");
        MainActivity tabs = Stand.open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("fromLogon", true));
        tabs.findViewById(R.id.btn_person).performClick();
        // The null check covers the me tab's layout before the tab has been built.
        Stand.waitFor(() -> tabs.findViewById(R.id.tv_dr_05) != null
                && "2人".equals(((TextView) tabs.findViewById(R.id.tv_dr_05)).getText().toString()));
        Stand.quiet(); // the me tab asks twice as it opens: both replies land before the team changes
        tabs.findViewById(R.id.btn_index).performClick();
        Stand.idle();
        agent(2).addProperty("teamId", 1001); // a third member joins the team
        // Selecting tab 3 after leaving it must show the new count, so the tab fetches its figures
        // again when revisited and the count goes from 2 to 3.
        tabs.selectTab(3);
        Stand.waitFor(() -> "3人".equals(((TextView) tabs.findViewById(R.id.tv_dr_05)).getText().toString()));
    }
}
