/*
 * Resets a password by SMS, starting from the login screen's forgot-password link. fill() requests
 * a code and enters the new password but leaves the code out, so each test decides what to type
 * for it. The server's agent record and real logins show whether the reset took effect.
 */
package com.drarorel.agency.act.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Resetting the password by SMS, as the login screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        // There is no login here, because the flow starts on the login screen before anyone is
        // signed in.
        server = Stand.seed("/seeds/ForgetPasswordTest.json");
    }

    private ForgetPassowrdActivity fill(String phone, String pwd) throws Exception {
        Stand.open(LoginActivity.class, new Intent(app, LoginActivity.class)).findViewById(R.id.tv_logon_forgotpwd).performClick();
        ForgetPassowrdActivity screen = Stand.next(ForgetPassowrdActivity.class);
        ((EditText) screen.findViewById(R.id.mobile_et)).setText(phone);
        screen.findViewById(R.id.code_tv).performClick();
        // Waits for any toast, since requesting a code shows a sent message for a known number and
        // an error for an unknown one.
        Stand.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        ((EditText) screen.findViewById(R.id.password_et)).setText(pwd);
        return screen;
    }

    @Test
    public void newPasswordLogsInAndTheOldNoLonger() throws Exception {
        ForgetPassowrdActivity screen = fill("13800000001", "654321");
        assertEquals("验证码已发送，请查收", ShadowToast.getTextOfLatestToast());
        assertTrue(Stand.texts(screen).contains("忘记密码"));
        ((EditText) screen.findViewById(R.id.code_et)).setText(server.lastCode("13800000001"));
        screen.findViewById(R.id.tv_confirm).performClick();
        // A successful reset finishes the screen, and the success toast follows.
        Stand.waitFor(screen::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.data().getAsJsonArray("agents").get(0).getAsJsonObject().get("password").getAsString());
        Stand.login("13800000001", "654321");
        // The old password is refused after the reset.
        assertThrows(Exception.class, () -> Stand.login("13800000001", "123456"));
    }

    @Test
    public void checksTheCodeAndTheNumber() throws Exception {
        ForgetPassowrdActivity screen = fill("13800000001", "654321");
        // Confirming without a code is refused before any request is made.
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Clears the last toast; otherwise fill()'s wait for a non-null toast would return at once
        // on the previous message.
        ShadowToast.reset();
        fill("13911112222", "654321");
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        // Neither attempt changed the seeded agent's password.
        assertEquals("123456", server.data().getAsJsonArray("agents").get(0).getAsJsonObject().get("password").getAsString());
    }
}
