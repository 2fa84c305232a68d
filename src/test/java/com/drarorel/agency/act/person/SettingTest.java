package com.drarorel.agency.act.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.LoginActivity;
import com.drarorel.agency.act.register.AgreementActivity;
import com.drarorel.agency.act.register.ForgetPassowrdActivity;
import com.drarorel.agency.http.HttpManager;
import com.drarorel.agency.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import standin.StandInServer;

/** The settings screen: agreements, about, the contact popup, change password, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity settings;

    @Before
    public void open() throws Exception {
        Stand.seed("/seeds/SettingTest.json");
        Stand.login("13800000001", "123456");
        // MainActivity keeps the service phone from MasterData/globalData.
        PreferenceUtils.getInstance().saveServicePhone(HttpManager.getInstance().getPinHuoNoCacheApi("test")
                .getglobalData(new HashMap<>()).blockingFirst().getData().getServicePhone());
        settings = Stand.open(SettingActivity.class, new Intent(app, SettingActivity.class));
    }

    /** The html the screen's web view was last given, once the reply has come. */
    private static String page(android.app.Activity screen) throws Exception {
        WebView web = screen.findViewById(R.id.webview);
        // The html is given through loadDataWithBaseURL once the reply has come, so the wait polls
        // for the last such call.
        Stand.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void agreementsAboutAndContact() throws Exception {
        assertTrue(Stand.texts(settings).contains("13800000001"));
        settings.findViewById(R.id.view_protocol).performClick();
        AgreementActivity protocol = Stand.next(AgreementActivity.class);
        // Both the loaded page content and the screen's title text must match.
        assertTrue(page(protocol).contains("服务协议") && Stand.texts(protocol).contains("服务协议"));
        settings.findViewById(R.id.view_yin).performClick();
        AgreementActivity privacy = Stand.next(AgreementActivity.class);
        assertTrue(page(privacy).contains("我们仅在必要范围内") && Stand.texts(privacy).contains("用户隐私"));

        settings.findViewById(R.id.et_about).performClick();
        AboutUsActivity about = Stand.next(AboutUsActivity.class);
        assertEquals("为医药代理提供客户管理、业绩查询和积分服务。", page(about));
        assertTrue(Stand.texts(about).contains("2.0.6"));

        settings.findViewById(R.id.et_change_pwd).performClick();
        assertTrue(Stand.texts(Stand.next(ForgetPassowrdActivity.class)).contains("修改密码"));

        settings.findViewById(R.id.et_contactus).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(Stand.texts(pop).contains("400-800-1234"));
        pop.findViewById(R.id.tv_item_ok).performClick();
        // The popup's OK button starts a dial intent carrying the service number in a tel: URI.
        assertEquals("tel:400-800-1234", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        // The token is kept so it can be restored after logout to probe the server.
        String token = PreferenceUtils.getInstance().getAccessToken();
        settings.findViewById(R.id.tv_logout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The flag and the cleared token are awaited rather than read at once, since they may be
        // set only after the login screen has started.
        Stand.waitFor(() -> PreferenceUtils.getInstance().isLogout() && PreferenceUtils.getInstance().getAccessToken().isEmpty());
        assertEquals("", PreferenceUtils.getInstance().getPwd());
        PreferenceUtils.getInstance().saveAccessToken(token);
        // With the old token restored locally, a server call must still fail, so the logout must
        // also have ended the session on the server.
        assertThrows(Exception.class, () -> HttpManager.getInstance().getPinHuoNoCacheApi("test").getAgentInfo("1001").blockingFirst());
    }
}
