/*
 * Exercises the self-listing form and the shelf screen, which splits listings over four tabs with
 * unread marks, against a seeded server whose listings array the tests read back by pkid. The
 * first test fills the form, adds a photo and submits, then opens the shelf from the intent the
 * form started. The second opens both kinds of detail from shelf rows, takes one listing off the
 * shelf and follows it across tabs. Storage read permission is granted up front so the screens
 * find it already granted.
 */
package com.drarorel.agency.act.selfaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

/** Self-listing: the form with its photo, the shelf's four tabs with their marks, a detail of each kind and taking one off the shelf. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/ShelfTest.json");
        Stand.login("13800000001", "123456");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Finds a listing by its pkid value, not by position, and returns null when none matches, so a
     * missing pkid fails at the caller's get.
     */
    private JsonObject listing(int pkid) {
        for (int i = 0; i < server.data().getAsJsonArray("listings").size(); i++) {
            JsonObject l = server.data().getAsJsonArray("listings").get(i).getAsJsonObject();
            if (l.get("pkid").getAsInt() == pkid) return l;
        }
        return null;
    }

    private static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void aListingIsCheckedAndSubmittedWithItsPhoto() throws Exception {
        SelfActivity form = Stand.open(SelfActivity.class, new Intent(app, SelfActivity.class));
        // Validation reports one field at a time. An empty form first names the common drug name,
        // and once every text field is filled the photo check comes next.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入药品通用名", ShadowToast.getTextOfLatestToast());
        fill(form, R.id.input_commondrugname, "板蓝根颗粒");
        fill(form, R.id.input_drugname, "白云山板蓝根");
        fill(form, R.id.input_spec, "10g*20袋");
        fill(form, R.id.input_drugfactory, "广州白云山");
        fill(form, R.id.input_phone, "020-81234567");
        fill(form, R.id.input_person, "张明");
        fill(form, R.id.input_distrumethod, "1");
        fill(form, R.id.input_price1, "12.50");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请添加商品图片", ShadowToast.getTextOfLatestToast());
        GridView photos = form.findViewById(R.id.data_gv);
        // Row 0 of the empty grid is the add tile; after the pick the grid holds the photo and the
        // tile, a count of 2.
        Stand.row(photos, 0).findViewById(R.id.iv_add).performClick();
        Stand.pickPhoto(form);
        Stand.waitFor(() -> photos.getAdapter().getCount() == 2);
        form.findViewById(R.id.tv_submit).performClick();
        Stand.waitFor(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The form's listing is expected as pkid 5, after the seeded ones.
        JsonObject made = listing(5);
        assertEquals("板蓝根颗粒", made.get("drugCommonName").getAsString());
        assertEquals("12.50", made.get("retailPrice").getAsString());
        // Only the scheme is checked, which shows the photo was uploaded and stored as a URL.
        assertTrue(made.getAsJsonArray("picPath").get(0).getAsString().startsWith("http"));

        // The form starts the shelf after submitting; line2 is the tab the new listing lands in,
        // where it sits with the seeded rows for an adapter count of 3.
        MyshelvesAty shelf = Stand.open(MyshelvesAty.class, shadowOf(form).getNextStartedActivity());
        ListView list = shelf.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rowTexts(list).contains("护心通"));
        shelf.findViewById(R.id.line2).performClick();
        Stand.waitFor(() -> Stand.rowTexts(list).contains("白云山板蓝根"));
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aProductTakenOffTheShelfMovesToItsTab() throws Exception {
        MyshelvesAty shelf = Stand.open(MyshelvesAty.class, new Intent(app, MyshelvesAty.class));
        ListView list = shelf.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rowTexts(list).contains("护心通"));
        assertTrue(Stand.rowTexts(list).contains("银杏叶片"));
        // In the seed, tabs 1 and 3 carry unread marks and tab 4 does not until a listing is taken
        // off.
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.unread1).getVisibility());
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.unread3).getVisibility());
        assertEquals(View.GONE, shelf.findViewById(R.id.unread4).getVisibility());

        // The two rows open different detail screens: row 1 a shared listing's detail, row 2 the
        // agent's own listing, whose right_tv acts on it.
        list.performItemClick(null, 1, 0);
        MyshelvesDetailAty shared = Stand.open(MyshelvesDetailAty.class, shadowOf(shelf).getNextStartedActivity());
        Stand.waitFor(() -> Stand.texts(shared).contains("扬子江药业"));
        assertTrue(Stand.texts(shared).contains("银杏叶片资料详情"));
        list.performItemClick(null, 2, 0);
        MyshelvesZYDetailAty own = Stand.open(MyshelvesZYDetailAty.class, shadowOf(shelf).getNextStartedActivity());
        Stand.waitFor(() -> Stand.texts(own).contains("天士力医药集团"));
        // Taking the listing off stores status 3 for pkid 2 on the server and closes the detail.
        own.findViewById(R.id.right_tv).performClick();
        Stand.waitFor(own::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, listing(2).get("status").getAsInt());

        // line4 is the off-shelf tab: it now holds 护心通, shows its unread mark, and line1 keeps
        // 银杏叶片 but no longer 护心通.
        shelf.findViewById(R.id.line4).performClick();
        Stand.waitFor(() -> Stand.rowTexts(list).contains("护心通") && !Stand.rowTexts(list).contains("银杏叶片"));
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.unread4).getVisibility());
        shelf.findViewById(R.id.line1).performClick();
        Stand.waitFor(() -> !Stand.rowTexts(list).contains("护心通"));
        assertTrue(Stand.rowTexts(list).contains("银杏叶片"));
    }
}
