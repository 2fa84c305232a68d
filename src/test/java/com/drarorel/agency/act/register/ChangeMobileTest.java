/*
 * Changes a logged-in agent's mobile number by SMS code and checks the server record and both
 * logins afterwards. The code is read from the server by the number it was sent to, after the
 * success toast confirms it was sent. Saving starts the login screen, after which the old number's
 * login throws and the new number's login succeeds.
 */
package com.drarorel.agency.act.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Changing the mobile number from the settings: the account then logs in under the new number. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newNumberLogsInAndTheOldNoLonger() throws Exception {
        StandInServer server = Stand.seed("/seeds/ChangeMobileTest.json");
        Stand.login("13800000001", "123456");
        ChangeMobileActivity screen = Stand.open(ChangeMobileActivity.class, new Intent(app, ChangeMobileActivity.class));
        ((EditText) screen.findViewById(R.id.mobile_et)).setText("13900003333");
        // Requesting a code for the new number makes the server record one, which lastCode then
        // reads.
        screen.findViewById(R.id.code_tv).performClick();
        Stand.waitFor(() -> "验证码已发送，请查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.code_et)).setText(server.lastCode("13900003333"));
        screen.findViewById(R.id.right_tv).performClick();
        Stand.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // A changed number starts the login screen rather than just closing the settings screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900003333", server.data().getAsJsonArray("agents").get(0).getAsJsonObject().get("mobileno").getAsString());
        // Logging in under the old number now throws, since the only seeded agent carries the new
        // number.
        assertThrows(Exception.class, () -> Stand.login("13800000001", "123456"));
        Stand.login("13900003333", "123456");
    }
}
