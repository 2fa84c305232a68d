/*
 * Robolectric tests of stored session state through PreferenceUtils. They cover when the token is
 * reported due for refresh, what logoutResetData clears and keeps, how the agent's identity_type
 * sets the role checks, and how TrimEndZero drops zero decimals.
 */
package com.drarorel.agency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session rules the jobs rest on: token expiry, logout, consent and the stored agent's role. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {
    private final PreferenceUtils prefs = PreferenceUtils.getInstance();

    /**
     * Stores a token with a 7200-second lifetime issued ageSeconds ago, with the issue time kept
     * in milliseconds.
     */
    private void token(long ageSeconds) {
        prefs.saveRefreshToken("refresh");
        prefs.saveExpiresIn(7200L);
        prefs.saveCurrent_ExpiresIn(System.currentTimeMillis() - ageSeconds * 1000);
    }

    @Test
    public void tokenIsDueOnlyInsideTheMarginAndNeverAfterLogout() {
        token(60);
        assertFalse(BWApplication.isPassExpiresIn());
        // At 7100 seconds old, 100 seconds before expiry, the token counts as due, while at 60
        // seconds it does not.
        token(7200 - 100);
        assertTrue(BWApplication.isPassExpiresIn());
        // After logout the token is no longer due and the logout flag is set.
        BWApplication.getInstance().logoutResetData();
        assertFalse(BWApplication.isPassExpiresIn());
        assertTrue(prefs.isLogout());
    }

    @Test
    public void consentIsAskedUntilAcceptedAndSurvivesLogout() {
        assertTrue(BWApplication.isNoProtocol());
        // The stored consent value is kept across logoutResetData.
        prefs.saveProtocol(false);
        BWApplication.getInstance().logoutResetData();
        assertFalse(BWApplication.isNoProtocol());
    }

    @Test
    public void rolesComeFromTheStoredAgent() {
        assertFalse(Constants.isTeamer());
        prefs.saveAgentUserInfo("{\"identity_type\":2}");
        assertTrue(Constants.isTeamer());
        assertFalse(Constants.isTeamManager());
        // identity_type 2 passes isTeamer but not isTeamManager, and 1 passes isTeamManager.
        prefs.saveAgentUserInfo("{\"identity_type\":1}");
        assertTrue(Constants.isTeamManager());
    }

    @Test
    public void trimEndZeroDropsZeroDecimals() {
        assertEquals("12", Constants.TrimEndZero("12.00"));
        assertEquals("3", Constants.TrimEndZero("3.0"));
        assertEquals("2.50", Constants.TrimEndZero("2.50"));
    }
}
