/*
 * Covers visit follow-up for potential doctors: the to-do list and done tab, the form that records
 * a visit, a doctor's records and one record's detail. Every test starts from a fresh seed, logged
 * in as 13800000001, and reads new visits back from the server's visits array. The h2000dp
 * qualifier gives a tall screen so more rows fit at once. Dates go through Stand.pickDate, and
 * choices through sheet, which opens a field's dialog and clicks one of its items.
 */
package com.drarorel.agency.act.visitfollowup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.potentialdocter.PodocterInfoAty;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Visit follow-up: the to-do and done tabs, a new visit, the doctor's records and a record's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VisitFollowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/VisitFollowTest.json");
        Stand.login("13800000001", "123456");
    }

    /**
     * Fails unless the next started intent targets the expected screen, then opens it from that
     * intent; each call consumes one intent, in start order.
     */
    private <T extends Activity> T next(Class<T> screen) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Stand.open(screen, i);
    }

    /**
     * Relies on the clicked field opening a dialog that becomes the latest one, since the item is
     * looked up in that dialog's window.
     */
    private void sheet(Activity screen, int id, String item) {
        screen.findViewById(id).performClick();
        Stand.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /**
     * Opens the to-do list and waits for the seeded 冯雪 row so callers get a loaded list; calling
     * it again after a save loads fresh data.
     */
    private VisitfollowUpAty todo() throws Exception {
        VisitfollowUpAty todo = Stand.open(VisitfollowUpAty.class, new Intent(app, VisitfollowUpAty.class));
        Stand.waitFor(() -> Stand.texts(todo).contains("冯雪"));
        return todo;
    }

    @Test
    public void newVisitFromTheToDoShowsInTheRecordsAndDetail() throws Exception {
        VisitfollowUpAty todo = todo();
        // The seeded next visit time shows on the row before the new visit changes it.
        assertTrue(Stand.texts(todo).contains("下次拜访时间:2024-06-20 10:00"));
        ((ListView) todo.findViewById(R.id.data_xlv)).performItemClick(null, 1, 1);
        PotentialdocterInfoAty visit = next(PotentialdocterInfoAty.class);
        assertTrue(Stand.texts(visit).contains("钱进"));
        visit.findViewById(R.id.selarrtime).performClick();
        Stand.pickDate(visit, 2024, 6, 20);
        sheet(visit, R.id.selmethod, "电话");
        sheet(visit, R.id.selisnext, "是");
        visit.findViewById(R.id.selnexttime).performClick();
        Stand.pickDate(visit, 2024, 7, 1);
        ((EditText) visit.findViewById(R.id.inputremark)).setText("约好试用");
        visit.findViewById(R.id.right_tv).performClick();
        Stand.waitFor(visit::isFinishing);
        assertEquals("添加拜访记录成功", ShadowToast.getTextOfLatestToast());
        JsonArray visits = server.data().getAsJsonArray("visits");
        JsonObject saved = visits.get(visits.size() - 1).getAsJsonObject();
        // The fields are joined with | so one assertion shows any that differ: potential 1, the
        // visit date, method 1 for 电话, the next date, is_next true and follow-up 1.
        assertEquals("1|2024-06-20|1|2024-07-01|true|1", saved.get("potential_id").getAsString() + "|" + saved.get("visit_time").getAsString() + "|"
                + saved.get("visit_method").getAsString() + "|" + saved.get("nextvisit_time").getAsString() + "|" + saved.get("is_next").getAsString()
                + "|" + saved.get("visit_follow_id").getAsString());

        // Reopened, the to-do row shows the new next visit date; tv2 switches to the done tab,
        // where the remark and visit date show.
        VisitfollowUpAty after = todo();
        assertTrue(Stand.texts(after).contains("下次拜访时间:2024-07-01"));
        after.findViewById(R.id.tv2).performClick();
        Stand.waitFor(() -> Stand.texts(after).contains("约好试用"));
        assertTrue(Stand.texts(after).contains("拜访时间:2024-06-20"));
        ((ListView) after.findViewById(R.id.data_xlv)).performItemClick(null, 1, 1);
        // A done row starts a screen carrying the saved visit's pkid.
        assertEquals(saved.get("pkid").getAsString(), shadowOf(app).getNextStartedActivity().getStringExtra("pkid"));

        // Records for potential doctor 1: a record row opens the read-only detail, and seedocter
        // opens the doctor's card with the phone number.
        VisitfollowRecordAty records = Stand.open(VisitfollowRecordAty.class, new Intent(app, VisitfollowRecordAty.class).putExtra("id", "1"));
        Stand.waitFor(() -> Stand.texts(records).contains("本次拜访时间:2024-06-20"));
        ((ListView) records.findViewById(R.id.data_xlv)).performItemClick(null, 1, 1);
        SeePotentialdocterInfoAty detail = next(SeePotentialdocterInfoAty.class);
        Stand.waitFor(() -> Stand.texts(detail).contains("2024-07-01"));
        String shown = Stand.texts(detail);
        assertTrue(shown, shown.contains("电话") && shown.contains("是") && shown.contains("张明"));
        records.findViewById(R.id.seedocter).performClick();
        PodocterInfoAty card = next(PodocterInfoAty.class);
        assertTrue(Stand.texts(card).contains("13600000001"));
    }

    @Test
    public void visitNeedsATimeAndOthersToDoIsNotMine() throws Exception {
        VisitfollowUpAty todo = todo();
        ((ListView) todo.findViewById(R.id.data_xlv)).performItemClick(null, 2, 2);
        assertEquals("非本人记录不可处理", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        PotentialdocterInfoAty visit = Stand.open(PotentialdocterInfoAty.class, new Intent(app, PotentialdocterInfoAty.class)
                .putExtra("dname", "钱进").putExtra("docterid", "1").putExtra("id", "1"));
        // A method alone is refused without a visit time, and the seeded three visits stay three.
        sheet(visit, R.id.selmethod, "到访");
        visit.findViewById(R.id.right_tv).performClick();
        assertEquals("请选择拜访时间", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.data().getAsJsonArray("visits").size());
    }

    @Test
    public void nextVisitTimeIsAskedOnlyForANextVisit() throws Exception {
        PotentialdocterInfoAty visit = Stand.open(PotentialdocterInfoAty.class, new Intent(app, PotentialdocterInfoAty.class)
                .putExtra("dname", "钱进").putExtra("docterid", "1").putExtra("id", "0"));
        visit.findViewById(R.id.selarrtime).performClick();
        Stand.pickDate(visit, 2024, 6, 21);
        sheet(visit, R.id.selmethod, "微信");
        sheet(visit, R.id.selisnext, "是");
        visit.findViewById(R.id.right_tv).performClick();
        // Choosing 是 makes the next visit time required; switching to 否 hides that row and drops
        // the requirement.
        assertEquals("请选择下次拜访时间", ShadowToast.getTextOfLatestToast());
        sheet(visit, R.id.selisnext, "否");
        assertEquals(android.view.View.GONE, visit.findViewById(R.id.nexttime).getVisibility());
        Thread.sleep(900);
        visit.findViewById(R.id.right_tv).performClick();
        Stand.waitFor(visit::isFinishing);
        // The fourth visit, after the three seeded, is stored with is_next false and method 2 for
        // 微信; its detail hides the next-time line.
        JsonObject saved = server.data().getAsJsonArray("visits").get(3).getAsJsonObject();
        assertEquals("false|2|false", saved.get("is_next").getAsString() + "|" + saved.get("visit_method").getAsString() + "|" + saved.has("visit_follow_id"));
        SeePotentialdocterInfoAty detail = Stand.open(SeePotentialdocterInfoAty.class, new Intent(app, SeePotentialdocterInfoAty.class)
                .putExtra("pkid", saved.get("pkid").getAsString()));
        Stand.waitFor(() -> Stand.texts(detail).contains("微信"));
        assertTrue(Stand.texts(detail).contains("否"));
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.nextline).getVisibility());
    }
}
