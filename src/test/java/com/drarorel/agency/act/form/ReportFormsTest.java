/*
 * Drives three report screens end to end under Robolectric. Each test logs in to seeded data and
 * reaches its report through report(), which taps a row of the report centre, opens the started
 * screen and sets 2024-05-01 to 2024-06-30 in its right-hand drawer. The test then checks the
 * shown text, re-sorts by a column header, searches a name fragment and opens one row's detail
 * from the intent that tap starts. Order checks compare indexOf positions in the screen text, so
 * "A before B" means A is rendered above B, and the assertions expect entries separated by
 * newlines.
 */
package com.drarorel.agency.act.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.activity.ReportCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The salesman, variety and patient reports of the report centre, each with its detail screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h2000dp")
public class ReportFormsTest {
    /**
     * Used to build intents and, through its shadow, to read the next activity a tap has started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Seeding runs before login so the login is checked against the seeded account, and every test
     * starts from the same data.
     */
    @Before
    public void seed() throws Exception {
        Stand.seed("/seeds/ReportFormsTest.json");
        Stand.login("13800000001", "123456");
    }

    /** Opens the report from the report centre and applies the dates May to June 2024 in its drawer. */
    private <T extends Activity> T report(int row, Class<T> screen) throws Exception {
        // A fresh centre is opened on each call. The row argument is the centre entry's id, for
        // example R.id.tv_02 for the salesman report.
        ReportCenterActivity centre = Stand.open(ReportCenterActivity.class, new Intent(app, ReportCenterActivity.class));
        centre.findViewById(row).performClick();
        // The click only records the start. The screen is built from that recorded intent, so it
        // must be read before anything else starts an activity.
        T a = Stand.open(screen, shadowOf(app).getNextStartedActivity());
        Stand.settle();
        Stand.quiet(); // SalesmanPrefAty asks twice as it opens: both replies land before the dates change
        // right_tv opens the drawer. start and end each open a picker that pickDate answers, and
        // tv_ok applies the range and reloads the list that callers wait on.
        a.findViewById(R.id.right_tv).performClick();
        a.findViewById(R.id.start).performClick();
        Stand.pickDate("2024-05-01");
        a.findViewById(R.id.end).performClick();
        Stand.pickDate("2024-06-30");
        a.findViewById(R.id.tv_ok).performClick();
        return a;
    }

    /**
     * Re-reads the screen on every call, so the waitFor lambdas see the text as it changes.
     */
    private static String shown(Activity a) {
        return Stand.texts(a);
    }

    @Test
    public void salesmenSortedSearchedAndOneOpened() throws Exception {
        SalesmanPrefAty list = report(R.id.tv_02, SalesmanPrefAty.class);
        // Waits for a figure from the date-filtered load before checking order, so the check never
        // runs against the first load.
        Stand.waitFor(() -> shown(list).contains("181.10"));
        assertTrue(shown(list), shown(list).indexOf("张明") < shown(list).indexOf("王芳") && shown(list).contains("业绩金额\n196.90"));
        // The saletabyj header re-sorts the list, which moves 赵强 above 张明.
        list.findViewById(R.id.saletabyj).performClick();
        Stand.waitFor(() -> shown(list).indexOf("赵强") < shown(list).indexOf("张明"));
        // Loads the next page from the footer. settle lets that load finish so it cannot overwrite
        // the search results.
        Stand.clickText(list.findViewById(R.id.swipeLayout), "上拉加载更多");
        Stand.settle();
        ((EditText) list.findViewById(R.id.input)).setText("王");
        list.findViewById(R.id.search).performClick();
        // Searching "王" leaves only matching names, so 张明 drops out.
        Stand.waitFor(() -> !shown(list).contains("张明"));
        Stand.clickRow(list.findViewById(R.id.lv1), "王芳");
        // The tapped row passes its agent id (1002 for 王芳) to SalesmanInfoAty.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals("1002", i.getStringExtra("agentId"));
        SalesmanInfoAty info = Stand.open(SalesmanInfoAty.class, i);
        Stand.waitFor(() -> shown(info).contains("周航"));
        assertTrue(shown(info), shown(info).contains("业务员名称:王芳") && shown(info).contains("15.80"));
        // line2 switches the detail to its second tab, which lists hospitals and the agent level.
        info.findViewById(R.id.line2).performClick();
        Stand.waitFor(() -> shown(info).contains("北京协和医院,"));
        assertTrue(shown(info).contains("银牌代理"));
    }

    @Test
    public void varietiesSortedSearchedAndOneOpened() throws Exception {
        VarietyListAty list = report(R.id.tv_03, VarietyListAty.class);
        Stand.waitFor(() -> shown(list).contains("格华止"));
        String s = shown(list);
        // The default order is 络活喜, then 格华止, then 拜阿司匹灵.
        assertTrue(s, s.indexOf("络活喜") < s.indexOf("格华止") && s.indexOf("格华止") < s.indexOf("拜阿司匹灵") && s.contains("97.5"));
        // valtab1 reverses the order, putting 拜阿司匹灵 above 络活喜.
        list.findViewById(R.id.valtab1).performClick();
        Stand.waitFor(() -> shown(list).indexOf("拜阿司匹灵") < shown(list).indexOf("络活喜"));
        ((EditText) list.findViewById(R.id.input)).setText("络");
        list.findViewById(R.id.search).performClick();
        Stand.waitFor(() -> !shown(list).contains("格华止"));
        Stand.clickRow(list.findViewById(R.id.lv1), "络活喜");
        VarietyInfoAty info = Stand.open(VarietyInfoAty.class, shadowOf(app).getNextStartedActivity());
        Stand.waitFor(() -> shown(info).contains("刘伟"));
        assertTrue(shown(info), shown(info).contains("药品名称:络活喜") && shown(info).contains("销量\n3"));
    }

    @Test
    public void patientsPerDoctorAndOneDoctorsPatients() throws Exception {
        PatientFormAty list = report(R.id.tv_04, PatientFormAty.class);
        Stand.waitFor(() -> shown(list).contains("新增患者\n3"));
        assertTrue(shown(list), shown(list).contains("总患者: 4") && shown(list).contains("新增患者\n3") && shown(list).contains("未消费\n1"));
        // serverLog returns the requests made while the lambda runs. The lambda returns null only
        // to satisfy its callable type.
        String log = Stand.serverLog(() -> {
            list.findViewById(R.id.valtab2).performClick();
            Stand.settle();
            return null;
        });
        // valtab2 asks the server to sort by sellNum in descending order.
        assertTrue(log, log.contains("orderField=sellNum") && log.contains("sort=DESC"));
        Stand.clickText(list.findViewById(R.id.swipeLayout), "上拉加载更多");
        Stand.settle();
        ((EditText) list.findViewById(R.id.input)).setText("刘");
        list.findViewById(R.id.search).performClick();
        Stand.waitFor(() -> !shown(list).contains("孙丽"));
        Stand.clickRow(list.findViewById(R.id.lv1), "刘伟");
        Intent i = shadowOf(app).getNextStartedActivity();
        // The drawer's start date travels in the detail intent, so the detail uses the same range
        // as the list.
        assertEquals("2024-05-01", i.getStringExtra("startTime"));
        PatientFormInfoAty info = Stand.open(PatientFormInfoAty.class, i);
        Stand.waitFor(() -> shown(info).contains("患者乙"));
        assertTrue(shown(info), shown(info).contains("医生名称: 刘伟") && shown(info).contains("新增患者\n1"));
    }
}
