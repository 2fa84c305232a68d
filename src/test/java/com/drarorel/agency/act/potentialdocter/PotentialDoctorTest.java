/*
 * Tests the potential-doctor list and the add form against a seeded, logged-in server. The
 * tall-screen qualifier lets the list lay out enough rows for getChildAt to reach a month group
 * below the first. form() fills the add screen up to the department and leaves the hospital to
 * each test. sheet() answers the latest dialog, and Stand.openForResult with Stand.giveBack
 * carries each picker's choice back to the form.
 */
package com.drarorel.agency.act.potentialdocter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.common.ChooseDeptActivity;
import com.drarorel.agency.act.visitfollowup.VisitfollowRecordAty;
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

/** Potential doctors: the list by month with its filter, and adding one with its pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PotentialDoctorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        // The seed holds four stored doctors, as the unchanged count in
        // addChecksThePhoneAndTheHospital shows.
        server = Stand.seed("/seeds/PotentialDoctorTest.json");
        Stand.login("13800000001", "123456");
    }

    private PotentialdocterListAty list() throws Exception {
        // Waits for a seeded doctor's name, which shows that the first load has reached the list.
        PotentialdocterListAty list = Stand.open(PotentialdocterListAty.class, new Intent(app, PotentialdocterListAty.class));
        Stand.waitFor(() -> Stand.texts(list).contains("钱进"));
        return list;
    }

    /**
     * Relies on the click showing its dialog at once, since it reads
     * ShadowDialog.getLatestDialog() right after.
     */
    private void sheet(Activity screen, int id, String item) {
        screen.findViewById(id).performClick();
        Stand.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /** Fills the form up to the department (心血管内科), picked in ChooseDeptActivity. */
    private AddPotentialdocterAty form(String phone) throws Exception {
        AddPotentialdocterAty add = Stand.open(AddPotentialdocterAty.class, new Intent(app, AddPotentialdocterAty.class));
        ((EditText) add.findViewById(R.id.inputname)).setText("黄海");
        ((EditText) add.findViewById(R.id.inputphone)).setText(phone);
        sheet(add, R.id.selsex, "女");
        sheet(add, R.id.selzhicheng, "副主任医师");
        add.findViewById(R.id.seldept).performClick();
        // The department picker loads asynchronously; the wait below holds until the two children
        // of the opened group are listed.
        ChooseDeptActivity dept = Stand.openForResult(add, ChooseDeptActivity.class);
        ListView children = dept.findViewById(R.id.dept_child_xlv);
        Stand.waitFor(() -> children.getAdapter().getCount() == 2);
        // The first child is the department named in the Javadoc, and the saved "cust" field holds
        // it.
        children.performItemClick(null, 0, 0);
        dept.findViewById(R.id.right_tv).performClick();
        Stand.giveBack(add, dept);
        return add;
    }

    @Test
    public void addedDoctorShowsInTheReloadedList() throws Exception {
        PotentialdocterListAty list = list();
        assertTrue(Stand.texts(list).contains("2024-06(年月)"));
        assertFalse(Stand.texts(list).contains("冯雪"));
        list.findViewById(R.id.addpotentdocter).performClick();
        // Takes the started intent off the queue; form() opens the add screen itself, so the later
        // record-screen check sees only its own start.
        assertEquals(AddPotentialdocterAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AddPotentialdocterAty add = form("13611112222");

        add.findViewById(R.id.selhosp).performClick();
        ChooseHospAty hosp = Stand.openForResult(add, ChooseHospAty.class);
        Stand.waitFor(() -> Stand.texts(hosp).contains("北京协和医院"));
        // The city popup has two lists: the second city in the first, then the first area in the
        // second.
        hosp.findViewById(R.id.city_tv).performClick();
        android.view.View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((ListView) pop.findViewById(R.id.city_xlv)).performItemClick(null, 1, 1);
        ((ListView) pop.findViewById(R.id.area_xlv)).performItemClick(null, 0, 0);
        // The list has reloaded for the new city only once the earlier city's hospital is gone.
        Stand.waitFor(() -> Stand.texts(hosp).contains("上海瑞金医院") && !Stand.texts(hosp).contains("北京协和医院"));
        ((ListView) hosp.findViewById(R.id.data_xlv)).performItemClick(null, 1, 1);
        hosp.findViewById(R.id.right_tv).performClick();
        Stand.giveBack(add, hosp);

        add.findViewById(R.id.right_tv).performClick();
        // A successful add finishes the screen, so waiting for isFinishing also waits for the
        // post.
        Stand.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonArray stored = server.data().getAsJsonArray("potentialDoctors");
        JsonObject p = stored.get(stored.size() - 1).getAsJsonObject();
        // Joining five fields into one string reports every mismatch in a single failure.
        assertEquals("上海瑞金医院|心血管内科|副主任医师|女|1001", p.get("hospital").getAsString() + "|" + p.get("cust").getAsString()
                + "|" + p.get("title").getAsString() + "|" + p.get("gender").getAsString() + "|" + p.get("agentId").getAsString());
        // The list screen is still open and shows the new doctor without being reopened by the
        // test.
        Stand.waitFor(() -> Stand.texts(list).contains("黄海"));
        // Row 1 of the outer list is a month group whose nested ListView holds that month's
        // doctors; the first of them is opened.
        ListView month = ((ListView) list.findViewById(R.id.data_xlv)).getChildAt(1).findViewById(R.id.lv);
        month.performItemClick(null, 0, 0);
        Intent records = shadowOf(app).getNextStartedActivity();
        assertEquals(VisitfollowRecordAty.class.getName(), records.getComponent().getClassName());
        // The record screen gets the stored record's pkid as its "id" extra.
        assertEquals(p.get("pkid").getAsString(), records.getStringExtra("id"));
    }

    @Test
    public void addChecksThePhoneAndTheHospital() throws Exception {
        // A number that does not start with 1 is refused by the phone check before the hospital
        // check runs.
        AddPotentialdocterAty add = form("23611112222");
        add.findViewById(R.id.right_tv).performClick();
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.inputphone)).setText("1361111222");
        Thread.sleep(900);
        add.findViewById(R.id.right_tv).performClick();
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.inputphone)).setText("13611112222");
        Thread.sleep(900);
        add.findViewById(R.id.right_tv).performClick();
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
        // Every rejected submit left the stored count at the seeded four.
        assertEquals(4, server.data().getAsJsonArray("potentialDoctors").size());
    }

    @Test
    public void filterByTitleAndDatesRejectsAnEndBeforeTheStart() throws Exception {
        PotentialdocterListAty list = list();
        // Opens the filter popup; tv2 picks a title, and start and end each open a date picker.
        list.findViewById(R.id.right_tv).performClick();
        android.view.View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv2).performClick();
        pop.findViewById(R.id.start).performClick();
        Stand.pickDate(list, 2024, 6, 1);
        pop.findViewById(R.id.end).performClick();
        // The end is set one day before the start.
        Stand.pickDate(list, 2024, 5, 31);
        pop.findViewById(R.id.sure).performClick();
        // The toast shows the range was refused. The popup stays usable, so the end is picked
        // again below.
        assertEquals("结束时间不能在开始时间之前", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.end).performClick();
        Stand.pickDate(list, 2024, 6, 30);
        pop.findViewById(R.id.sure).performClick();
        // The seeded doctor used by list() drops out once the filtered list arrives.
        Stand.waitFor(() -> !Stand.texts(list).contains("钱进"));
        String shown = Stand.texts(list);
        assertTrue(shown, shown.contains("周宁") && !shown.contains("陈立"));
    }
}
