/*
 * Logs in through UserApi.LogonPost and checks both the JSON reply and what is saved. logon stores
 * the account and password in the preferences singleton first, because LogonPost takes no
 * arguments and reads them from there.
 */
package com.drarorel.agency.presenter.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.Stand;
import com.drarorel.agency.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login through the hand-written call: the saved tokens, or the server's message. */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    private final PreferenceUtils prefs = PreferenceUtils.getInstance();

    private JSONObject logon(String password) throws Exception {
        prefs.saveAccount("13800000001");
        prefs.savePassword(password);
        return new JSONObject(new UserApi().LogonPost());
    }

    @Test
    public void logonSavesTheTokensOrReturnsTheServersMessage() throws Exception {
        Stand.seed("/seeds/UserApiTest.json");
        JSONObject refused = logon("bad");
        assertEquals(1, refused.getInt("retcode"));
        assertEquals("账号或密码错误", refused.getString("retmsg"));
        assertEquals("", prefs.getAccessToken());

        JSONObject[] reply = new JSONObject[1];
        // serverLog captures what the server logs while the call runs; the check requires the
        // login path to appear in that log and the password never to.
        String log = Stand.serverLog(() -> reply[0] = logon("123456"));
        assertTrue(log, log.contains("POST /api/user/Login") && !log.contains("123456"));
        JSONObject ok = reply[0];
        assertEquals(0, ok.getInt("retcode"));
        // A successful login saves the user id, both tokens and the 7200 expiry, and BWApplication
        // builds its Authorization value as "Bearer " plus the saved access token.
        assertEquals("1001", prefs.getUserObjId());
        assertEquals(ok.getJSONObject("data").getString("accessToken"), prefs.getAccessToken());
        assertTrue(!prefs.getRrefreshToken().isEmpty() && prefs.getExpiresIn() == 7200);
        assertEquals("Bearer " + prefs.getAccessToken(), BWApplication.getAuthorization());
    }
}
