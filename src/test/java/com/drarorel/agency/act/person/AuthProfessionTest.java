/*
 * Drives the certificate upload screen, opened directly by its intent. Confirming with no
 * certificate must be refused. One photo is then picked through the list's trailing add tile, and
 * the submission must leave exactly one certification item pointing at the uploaded file, with
 * certificationStatus set to 1.
 */
package com.drarorel.agency.act.person;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** PersonInfo → AuthProfessionActivity: certificate photos uploaded, then user/setCertFicateFiles. */
@RunWith(RobolectricTestRunner.class)
public class AuthProfessionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void uploadsCertificateAndSubmits() throws Exception {
        StandInServer server = Stand.seed("/seeds/AuthProfessionTest.json");
        Stand.login("13800000001", "123456");
        AuthProfessionActivity cert = Stand.open(AuthProfessionActivity.class, new Intent(app, AuthProfessionActivity.class));
        cert.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择相关资质", ShadowToast.getTextOfLatestToast());

        ListView lv = cert.findViewById(R.id.lv);
        ListAdapter files = lv.getAdapter();
        // Here the adapter's last row is the add tile; getView builds a fresh row for it so that
        // its add button can be clicked.
        files.getView(files.getCount() - 1, null, lv).findViewById(R.id.iv_add).performClick(); // the add tile
        Stand.pickPhoto(cert);
        // Two rows means the uploaded photo plus the add tile, so the upload has completed before
        // confirming.
        Stand.waitFor(() -> files.getCount() == 2);
        cert.findViewById(R.id.tv_confirm).performClick();
        Stand.waitFor(cert::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject me = server.data().getAsJsonArray("agents").get(0).getAsJsonObject();
        JsonArray items = me.getAsJsonArray("certificationItems");
        assertEquals(1, items.size());
        assertEquals(server.data().getAsJsonArray("uploads").get(0).getAsJsonObject().get("url").getAsString(),
                items.get(0).getAsJsonObject().get("file_path").getAsString());
        assertEquals(1, me.get("certificationStatus").getAsInt());
    }
}
