package com.drarorel.agency.act.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** PersonInfo → AuthCardActivity: both ID-card photos uploaded, then user/setIdtAuthFiles. */
@RunWith(RobolectricTestRunner.class)
public class AuthCardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void uploadsBothSidesAndSubmits() throws Exception {
        StandInServer server = Stand.seed("/seeds/AuthCardTest.json");
        Stand.login("13800000001", "123456");
        PersonInfoActivity info = Stand.open(PersonInfoActivity.class, new Intent(app, PersonInfoActivity.class));
        info.findViewById(R.id.et_auth_card).performClick();
        // The click starts the card screen for a result; keeping that request lets the test open
        // the same screen and later answer the same request with the screen's result.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        AuthCardActivity card = Stand.open(AuthCardActivity.class, started.intent);

        // Confirming before any photo is chosen must stop at the front-side check and show its
        // toast.
        card.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请添加身份证正面照片", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.iv_workcard_add).performClick();
        Stand.pickPhoto(card);
        // The add icon hides once that side's photo is in place; waiting for it keeps the second
        // pick from overlapping the first upload.
        Stand.waitFor(() -> card.findViewById(R.id.iv_workcard_add).getVisibility() != android.view.View.VISIBLE);
        card.findViewById(R.id.iv_doctor_auth_add).performClick();
        Stand.pickPhoto(card);
        Stand.waitFor(() -> card.findViewById(R.id.iv_doctor_auth_add).getVisibility() != android.view.View.VISIBLE);
        card.findViewById(R.id.tv_confirm).performClick();
        Stand.waitFor(card::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject me = server.data().getAsJsonArray("agents").get(0).getAsJsonObject();
        JsonArray files = me.getAsJsonArray("authItems");
        JsonArray uploads = server.data().getAsJsonArray("uploads");
        assertEquals(2, files.size());
        // The authItems order must follow the upload order: upload index 0 is the front photo and
        // index 1 the back.
        assertEquals(uploads.get(0).getAsJsonObject().get("url").getAsString(), files.get(0).getAsJsonObject().get("file_path").getAsString());
        assertEquals(uploads.get(1).getAsJsonObject().get("url").getAsString(), files.get(1).getAsJsonObject().get("file_path").getAsString());
        // The submission leaves authStatus at 1, which the reloaded profile page below must show
        // as 认证中.
        assertEquals(1, me.get("authStatus").getAsInt());

        // back on the info page, which reloads the profile: the identity shows as under review
        shadowOf(info).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        Stand.waitFor(() -> Stand.texts(info).contains("认证中"));
    }
}
