/*
 * Runs UCheckUpdate twice on a bare activity through the app's executor: first against the seeded
 * version config, then after raising its versionCode and making it forced. The first run must
 * toast that the app is current, leave the show-live flag false and open no dialog. The second
 * must open a dialog that cannot be cancelled and hides its later button. Tapping update now must
 * start an activity whose Intent data is the download address, while the dialog stays shown.
 */
package com.drarorel.agency.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The update check: the live flag is kept, an update is offered only for a newer versionCode, a forced one stays. */
@RunWith(RobolectricTestRunner.class)
public class UCheckUpdateTest {

    @Test
    public void onlyANewerVersionIsOfferedAndAForcedOneCannotBeDismissed() throws Exception {
        StandInServer server = Stand.seed("/seeds/UCheckUpdateTest.json");
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // Set to true first, so the assertion below can see the check change it.
        PreferenceUtils.getInstance().saveShowLive(true);
        new UCheckUpdate(settings, false).executeOnExecutor(BWApplication.getInstance().getExecutorService());
        Stand.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.widget_update_latest), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtils.getInstance().getShowLive());
        assertNull(ShadowDialog.getLatestDialog());

        JsonObject version = server.data().getAsJsonObject("config").getAsJsonObject("version");
        // The test relies on server.data() being the live data the server answers from, so these
        // edits reach the second check; 13 must exceed the app's own versionCode for the offer to
        // appear.
        version.addProperty("versionCode", 13);
        version.addProperty("is_force_update", true);
        new UCheckUpdate(settings, true).executeOnExecutor(BWApplication.getInstance().getExecutorService());
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(offer).isCancelable());
        assertEquals(View.GONE, offer.findViewById(R.id.widget_update_later).getVisibility());
        offer.findViewById(R.id.widget_update_now).performClick();
        Intent download = shadowOf(settings).getNextStartedActivity();
        assertEquals("https://www.example.com/agency.apk", download.getDataString());
        // The dialog stays after update now, so a forced update leaves no way past it.
        assertTrue(offer.isShowing());
    }
}
