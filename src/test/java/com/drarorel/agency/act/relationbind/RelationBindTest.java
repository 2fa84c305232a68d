package com.drarorel.agency.act.relationbind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.relationbind.bean.SearchDoctor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.StandInServer;

/** Doctor binding: an agent applies (search, photo, submit), the upper agent audits. */
@RunWith(RobolectricTestRunner.class)
public class RelationBindTest {
    /**
     * The Robolectric application; its shadow keeps the queue of activities started by any screen,
     * which next takes from in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        // A fresh seed per test keeps one test's submissions out of another's counts, such as the
        // single bindApps entry expected after a refused submit.
        server = Stand.seed("/seeds/RelationBindTest.json");
    }

    /**
     * Takes the next started intent and fails unless it targets the expected screen class. It then
     * opens that screen from the same intent so its extras arrive. Each call consumes one intent,
     * so calls must follow the clicks in the order the screens were started.
     */
    private <T extends Activity> T next(Class<T> screen) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Stand.open(screen, i);
    }

    /**
     * Looks an application up by position: pkid 1 is index 0 of bindApps, which holds only while
     * pkids run from 1 in array order. With one seeded entry, the first new application is app(2).
     */
    private JsonObject app(int pkid) {
        return server.data().getAsJsonArray("bindApps").get(pkid - 1).getAsJsonObject();
    }

    /**
     * Counts real pictures only: the add tile is the entry with pkid -1, so three photos plus the
     * tile give 3.
     */
    private static long pictures(ApplyBindAty apply) {
        return apply.data.stream().filter(f -> f.getPkid() != -1).count();
    }

    /** Adds a picture as a person does: the add tile, the gallery choice, the picked file; it is uploaded. */
    private void photo(ApplyBindAty apply) throws Exception {
        // Counted before the click so the wait ends on exactly one more uploaded picture.
        long before = pictures(apply);
        // The add tile is the last entry of data, so the view at data.size() - 1 is built with a
        // null convertView and its iv_add is clicked.
        apply.picAdapter.getView(apply.data.size() - 1, null, apply.data_gv).findViewById(R.id.iv_add).performClick();
        Stand.pickPhoto(apply);
        Stand.waitFor(() -> pictures(apply) == before + 1);
    }

    @Test
    public void applyWithDoctorAndPhotoShowsInTheListAndDetail() throws Exception {
        // The applicant account; its seeded application for 吴敏 must have loaded before the add
        // button is used.
        Stand.login("13800000002", "123456");
        ApplyBindListAty list = Stand.open(ApplyBindListAty.class, new Intent(app, ApplyBindListAty.class));
        Stand.waitFor(() -> Stand.texts(list).contains("申请绑定医生:吴敏"));
        list.findViewById(R.id.right_iv).performClick();
        ApplyBindAty apply = next(ApplyBindAty.class);

        apply.findViewById(R.id.selectdoctor).performClick();
        SearchDocterAty search = next(SearchDocterAty.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("刘");
        search.findViewById(R.id.search_tv).performClick();
        ListView found = search.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.texts(search).contains("刘伟    主任医师"));
        // Position 0 of data_xlv is the list's header row, so position 1 is the first doctor
        // found; the other item clicks on data_xlv skip it the same way.
        found.performItemClick(null, 1, 1);
        // Confirming reaches the apply screen without starting a screen, as tv0 is read straight
        // after. The photo test gets the same effect by posting a SearchDoctor on the default
        // EventBus.
        search.findViewById(R.id.right_tv).performClick();
        assertEquals("刘伟", ((android.widget.TextView) apply.findViewById(R.id.tv0)).getText().toString());

        photo(apply);

        ((EditText) apply.findViewById(R.id.et)).setText("新开发");
        apply.findViewById(R.id.submit).performClick();
        // The screen finishes only after the server's reply, so the toast and the stored record
        // are read after this wait.
        Stand.waitFor(apply::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // drid is the picked doctor 2001 and checkerId 1001 is the upper agent's id, which the
        // submit stored alongside the pictures.
        JsonObject stored = app(2);
        assertEquals("2001", stored.get("drid").getAsString());
        assertEquals(1001, stored.get("checkerId").getAsInt());
        assertTrue(stored.get("files").getAsJsonArray().get(0).getAsString().startsWith(server.baseUrl()));

        // A new list screen loads from the server again, so the 刘伟 row shows the record is read
        // back, not kept in memory.
        ApplyBindListAty again = Stand.open(ApplyBindListAty.class, new Intent(app, ApplyBindListAty.class));
        Stand.waitFor(() -> Stand.texts(again).contains("申请绑定医生:刘伟"));
        ((ListView) again.findViewById(R.id.data_xlv)).performItemClick(null, 1, 1);
        ApplyBindInfoAty info = next(ApplyBindInfoAty.class);
        Stand.waitFor(() -> Stand.texts(info).contains("北京协和医院"));
        String shown = Stand.texts(info);
        // shown is the assertion message, so a failure prints the whole detail text; the remark
        // typed earlier and the pending status must both appear.
        assertTrue(shown, shown.contains("新开发") && shown.contains("待审批") && shown.contains("张明"));
        // One photo was added, so the detail's data holds one picture.
        assertEquals(1, info.data.size());
    }

    /**
     * Each refusal is a toast raised by the click itself, so no wait is needed, and nothing
     * reaches the server: bindApps keeps its single seeded entry.
     */
    @Test
    public void applyNeedsADoctorAndSearchAKeywordAndAPick() throws Exception {
        Stand.login("13800000002", "123456");
        ApplyBindAty apply = Stand.open(ApplyBindAty.class, new Intent(app, ApplyBindAty.class));
        apply.findViewById(R.id.submit).performClick();
        assertEquals("请选择医生", ShadowToast.getTextOfLatestToast());
        SearchDocterAty search = Stand.open(SearchDocterAty.class, new Intent(app, SearchDocterAty.class));
        search.findViewById(R.id.search_tv).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_et)).setText("吴");
        search.findViewById(R.id.search_tv).performClick();
        // The 吴 search returns rows, but none is clicked, so confirming is still refused.
        Stand.waitFor(() -> Stand.texts(search).contains("上海瑞金医院"));
        search.findViewById(R.id.right_tv).performClick();
        assertEquals("请选择要绑定的医生", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.data().getAsJsonArray("bindApps").size());
    }

    /**
     * Four pictures fill the grid and drop the add tile, so data holds four real entries. Deleting
     * one brings the tile back as the last entry, pkid -1 at index 3, not in the freed slot.
     */
    @Test
    public void photosStopAtFourAndTheAddTileComesBackLast() throws Exception {
        Stand.login("13800000002", "123456");
        ApplyBindAty apply = Stand.open(ApplyBindAty.class, new Intent(app, ApplyBindAty.class));
        for (int i = 0; i < 4; i++) {
            photo(apply);
        }
        assertEquals(4, apply.data.size());
        assertEquals(4, pictures(apply));
        apply.picAdapter.getView(1, null, apply.data_gv).findViewById(R.id.iv_del).performClick();
        assertEquals(3, pictures(apply));
        assertEquals(-1, apply.data.get(3).getPkid());
        // Sets the doctor as the search screen would, without opening it; 2001 is the doctor id
        // the first test stores for 刘伟.
        EventBus.getDefault().post(new Gson().fromJson("{\"pkid\":2001,\"name\":\"刘伟\"}", SearchDoctor.class));
        apply.findViewById(R.id.submit).performClick();
        Stand.waitFor(apply::isFinishing);
        // Only the three remaining pictures are sent; the tile is not.
        assertEquals(3, app(2).getAsJsonArray("files").size());
    }

    @Test
    public void approvingMovesTheStatusInBothLists() throws Exception {
        // Audits as 13800000001, the upper agent whose id 1001 the applications carry as
        // checkerId.
        Stand.login("13800000001", "123456");
        AuditBindListAty list = Stand.open(AuditBindListAty.class, new Intent(app, AuditBindListAty.class));
        Stand.waitFor(() -> Stand.texts(list).contains("申请人:王芳"));
        ((ListView) list.findViewById(R.id.data_xlv)).performItemClick(null, 1, 1);
        AuditBindInfoAty audit = next(AuditBindInfoAty.class);
        Stand.waitFor(() -> Stand.texts(audit).contains("上海瑞金医院"));
        audit.findViewById(R.id.auditstates).performClick();
        // The decision is chosen in the dialog that auditstates opens; approval stores
        // check_status 1, against 0 in the untouched seed.
        Stand.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "审批通过");
        audit.findViewById(R.id.submit).performClick();
        Stand.waitFor(audit::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app(1).get("check_status").getAsInt());

        // A fresh audit list must show the new status, and an approved row there opens the
        // read-only ApplyBindInfoAty rather than the audit screen.
        AuditBindListAty after = Stand.open(AuditBindListAty.class, new Intent(app, AuditBindListAty.class));
        Stand.waitFor(() -> Stand.texts(after).contains("审批通过"));
        ((ListView) after.findViewById(R.id.data_xlv)).performItemClick(null, 1, 1);
        next(ApplyBindInfoAty.class);
        // Switching to the applicant shows the status reached both sides' lists.
        Stand.login("13800000002", "123456");
        ApplyBindListAty mine = Stand.open(ApplyBindListAty.class, new Intent(app, ApplyBindListAty.class));
        Stand.waitFor(() -> Stand.texts(mine).contains("审批通过"));
    }

    @Test
    public void auditWithoutDecisionShowsTheCountdownAndSendsNothing() throws Exception {
        Stand.login("13800000001", "123456");
        AuditBindInfoAty audit = Stand.open(AuditBindInfoAty.class, new Intent(app, AuditBindInfoAty.class).putExtra("id", "1"));
        // With no decision chosen, submit opens a popup with a message and a time view instead of
        // sending.
        audit.findViewById(R.id.submit).performClick();
        assertTrue(Stand.texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("请先选择审批结果"));
        android.widget.TextView time = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.time);
        Stand.waitFor(() -> "3".equals(time.getText().toString()));
        // check_status stays 0 in the seeded application, so nothing was sent while the popup
        // counted.
        assertEquals(0, app(1).get("check_status").getAsInt());
        // The timer belongs to the screen and is cancelled here so it does not keep ticking past
        // the test.
        audit.timer.cancel();
    }
}
