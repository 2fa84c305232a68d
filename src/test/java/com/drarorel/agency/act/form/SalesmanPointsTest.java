/*
 * Covers the salesman points report, which the report centre enables only for some accounts. The
 * first test logs in as 13800000001, for whom tv_05 is enabled. It walks from the team totals
 * through a start-date filter, a column re-sort and a name search into one salesman's monthly
 * records, an order detail and a status sort. The second test logs in as 13800000004 and only
 * checks that tv_05 is disabled. Login happens inside each test, not in seed(), because the two
 * tests need different accounts.
 */
package com.drarorel.agency.act.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.xhlm.aty.DoctorOrderInfoAty;
import com.drarorel.agency.activity.ReportCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Salesman points from the report centre (team members only): the team's totals, one salesman's records by month, filtered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h2000dp")
public class SalesmanPointsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() throws Exception {
        Stand.seed("/seeds/SalesmanPointsTest.json");
    }

    @Test
    public void teamPointsSortedSearchedAndASalesmansRecords() throws Exception {
        Stand.login("13800000001", "123456");
        ReportCenterActivity centre = Stand.open(ReportCenterActivity.class, new Intent(app, ReportCenterActivity.class));
        // The entry must be enabled, or the click would start no activity and the next read would
        // have no intent to open.
        assertTrue(centre.findViewById(R.id.tv_05).isEnabled());
        centre.findViewById(R.id.tv_05).performClick();
        SalesmanPointAty team = Stand.open(SalesmanPointAty.class, shadowOf(app).getNextStartedActivity());
        Stand.settle();
        team.findViewById(R.id.right_tv).performClick();
        // Only the start date is set. The end keeps the drawer's default.
        team.findViewById(R.id.tv_start).performClick();
        Stand.pickDate("2024-05-01");
        team.findViewById(R.id.tv_ok).performClick();
        // Waits for the team total 350 before checking the order.
        Stand.waitFor(() -> Stand.texts(team).contains("350"));
        String shown = Stand.texts(team);
        assertTrue(shown, shown.indexOf("张明") < shown.indexOf("王芳") && shown.contains("90"));
        // Tapping the 贡献积分 header in rv_tab_right re-sorts the list, which moves 王芳 above 张明.
        Stand.clickRow(team.findViewById(R.id.rv_tab_right), "贡献积分");
        Stand.waitFor(() -> Stand.texts(team).indexOf("王芳") < Stand.texts(team).indexOf("张明"));
        ((EditText) team.findViewById(R.id.et_search)).setText("王");
        team.findViewById(R.id.tv_search).performClick();
        // Only the result list is checked, so matching text elsewhere on the screen cannot satisfy
        // the wait.
        Stand.waitFor(() -> !Stand.texts(team.findViewById(R.id.recycler_content)).contains("张明"));
        Stand.findText(team.findViewById(R.id.recycler_content), "王芳").performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        // The extra key is spelled salemanId, and the list screen reads it under that spelling.
        assertEquals("1002", i.getStringExtra("salemanId"));

        SalePointListAty list = Stand.open(SalePointListAty.class, i);
        // Records are grouped under a month heading such as "2024-05(年月)".
        Stand.waitFor(() -> Stand.texts(list).contains("2024-05(年月)"));
        assertTrue(Stand.texts(list).contains("跟进指数") && !Stand.texts(list).contains("200"));
        // Tapping a follow-up record opens the order it refers to in DoctorOrderInfoAty.
        Stand.clickRow(list.findViewById(R.id.data_xlv), "跟进指数");
        DoctorOrderInfoAty order = Stand.open(DoctorOrderInfoAty.class, shadowOf(app).getNextStartedActivity());
        Stand.waitFor(() -> Stand.texts(order).contains("拜阿司匹灵"));
        // The list's drawer picks 在途积分 in rv_sort and applies it with tv_ok. After that the list
        // holds 推荐医生 records and no 跟进指数 ones.
        list.findViewById(R.id.right_tv).performClick();
        Stand.clickRow(list.findViewById(R.id.rv_sort), "在途积分");
        list.findViewById(R.id.tv_ok).performClick();
        Stand.waitFor(() -> !Stand.texts(list.findViewById(R.id.data_xlv)).contains("跟进指数"));
        assertTrue(Stand.texts(list.findViewById(R.id.data_xlv)).contains("推荐医生"));
    }

    @Test
    public void salesmanPointsAreClosedToAgentsOutsideATeam() throws Exception {
        Stand.login("13800000004", "123456");
        ReportCenterActivity centre = Stand.open(ReportCenterActivity.class, new Intent(app, ReportCenterActivity.class));
        assertFalse(centre.findViewById(R.id.tv_05).isEnabled());
    }
}
