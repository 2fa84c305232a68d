/*
 * Walks the doctor performance flow from the report centre against seeded data. It covers the
 * table under a chosen date range, sorting by a column header, searching by name, and one doctor's
 * detail with its prescription dialog and second tab. A second test checks that the drawer's date
 * pickers refuse an inverted range and keep the old value. A third opens the achievement screen
 * straight from an intent. seed loads the data and logs in before each test.
 */
package com.drarorel.agency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Doctor performance from the report centre: table, totals, sorting, search, dates, and one doctor's two pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h2000dp")
public class DoctorReportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() throws Exception {
        Stand.seed("/seeds/DoctorReportTest.json");
        Stand.login("13800000001", "123456");
    }

    @Test
    public void tableForTheChosenDatesSortsSearchesAndOpensADoctor() throws Exception {
        ReportCenterActivity centre = Stand.open(ReportCenterActivity.class, new Intent(app, ReportCenterActivity.class));
        // The report centre's first entry starts the performance table, and the test opens that
        // started intent itself.
        centre.findViewById(R.id.tv_01).performClick();
        DoctorPerformanceActivity table = Stand.open(DoctorPerformanceActivity.class, shadowOf(app).getNextStartedActivity());
        Stand.waitFor(() -> Stand.texts(table).contains("孙丽"));
        // Before any dates are chosen, the billed-amount figure reads 0.0.
        assertTrue(Stand.texts(table).contains("0.0\n开单金额"));
        // Opens the date drawer, where tv_start and tv_end each take a date and tv_ok applies the
        // range.
        table.findViewById(R.id.right_tv).performClick();
        table.findViewById(R.id.tv_start).performClick();
        Stand.pickDate("2024-05-01");
        table.findViewById(R.id.tv_end).performClick();
        Stand.pickDate("2024-06-30");
        table.findViewById(R.id.tv_ok).performClick();
        Stand.waitFor(() -> Stand.texts(table).contains("207.1"));
        String shown = Stand.texts(table);
        // With the range applied, 刘伟 is listed above 孙丽, and the figures 207.1 and 26.0 appear.
        assertTrue(shown, shown.indexOf("刘伟") < shown.indexOf("孙丽") && shown.contains("207.1") && shown.contains("26.0"));
        // Tapping the billed-amount header re-sorts the table, putting 孙丽 above 刘伟.
        Stand.clickRow(table.findViewById(R.id.rv_tab_right), "开单金额");
        Stand.waitFor(() -> Stand.texts(table).indexOf("孙丽") < Stand.texts(table).indexOf("刘伟"));
        ((EditText) table.findViewById(R.id.et_search)).setText("刘");
        table.findViewById(R.id.tv_search).performClick();
        // Searching for 刘 drops 孙丽 from the content list.
        Stand.waitFor(() -> !Stand.texts(table.findViewById(R.id.recycler_content)).contains("孙丽"));
        Stand.findText(table.findViewById(R.id.recycler_content), "刘伟").performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        // The detail intent carries the tapped doctor's id and the start date chosen in the drawer
        // rather than the default one.
        assertEquals("2001", detail.getStringExtra("drId"));
        assertEquals("2024-05-01", detail.getStringExtra("startTime"));

        DocterAchievementDetailActivity dr = Stand.open(DocterAchievementDetailActivity.class, detail);
        // The first page shows two prescriptions, with drug lines such as 拜阿司匹灵 X 2.
        Stand.waitFor(() -> Stand.texts(dr).contains("处方数\n2"));
        shown = Stand.texts(dr);
        assertTrue(shown, shown.contains("中药颗粒\n同仁堂") && shown.contains("拜阿司匹灵 X 2\n络活喜 X 1"));
        // Tapping the prescription dated 2024-05-08 10:20:00 opens a dialog whose total reads
        // ¥64.10.
        Stand.clickRow(dr.findViewById(R.id.rv), "2024-05-08 10:20:00");
        assertTrue(Stand.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("合计：¥64.10"));
        // The second tab lists the hospital 北京协和医院 and 王芳.
        dr.findViewById(R.id.tab2).performClick();
        Stand.waitFor(() -> Stand.texts(dr).contains("北京协和医院"));
        assertTrue(Stand.texts(dr).contains("王芳"));
    }

    @Test
    public void drawerRefusesAStartAfterTheEndAndAnEndBeforeTheStart() {
        DoctorPerformanceActivity table = Stand.open(DoctorPerformanceActivity.class, new Intent(app, DoctorPerformanceActivity.class));
        table.findViewById(R.id.right_tv).performClick();
        table.findViewById(R.id.tv_start).performClick();
        // 2099-01-01 falls after the end date, so it is refused with a toast.
        Stand.pickDate("2099-01-01");
        assertEquals("开始时间不能选择在结束时间之后", ShadowToast.getTextOfLatestToast());
        table.findViewById(R.id.tv_end).performClick();
        // 2020-01-01 falls before the start date and is refused in the same way.
        Stand.pickDate("2020-01-01");
        assertEquals("结束时间不能选择在开始时间之前", ShadowToast.getTextOfLatestToast());
        // The refused pick left the start field at today's date, which is its default.
        assertEquals(DateUtil.getCurrentDate(), Stand.texts(table.findViewById(R.id.tv_start)).trim());
    }

    @Test
    public void achievementScreenNothingOpensShowsBothPages() throws Exception {
        // Opened straight from an intent carrying drId and a June range instead of from the table.
        DrAchievementDetailActivity dr = Stand.open(DrAchievementDetailActivity.class, new Intent(app, DrAchievementDetailActivity.class)
                .putExtra("drId", "2002").putExtra("startTime", "2024-06-01").putExtra("endTime", "2024-06-30"));
        Stand.waitFor(() -> Stand.texts(dr).contains("医生姓名：孙丽"));
        assertTrue(Stand.texts(dr).contains("退货金额\n26.00"));
        // rb_2 switches to the second page, which lists 北京朝阳医院.
        dr.findViewById(R.id.rb_2).performClick();
        Stand.waitFor(() -> Stand.texts(dr).contains("北京朝阳医院"));
    }
}
