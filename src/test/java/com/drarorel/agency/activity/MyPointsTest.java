/*
 * Covers the points list for the personal (jf_type 0) and team tabs, its sort drawer, the detail
 * screen each business type opens, and the drop-down filters of PointInfoActivity, all against
 * seeded data. record ties a list row to its detail screen: it taps the row with the given
 * business type, checks which activity the tap started, and opens that activity. Each
 * getNextStartedActivity call takes the next started intent in order, so record must follow
 * straight after the tap it reports on.
 */
package com.drarorel.agency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.xhlm.aty.DistributionInfoAty;
import com.drarorel.agency.act.xhlm.aty.DoctorOrderInfoAty;
import com.drarorel.agency.act.xhlm.aty.RecommendAgentInfoAty;
import com.drarorel.agency.act.xhlm.aty.RecommendDoctorInfoAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** My points (personal and team) with the filter drawer, each record's detail screen, and PointInfoActivity's drop-downs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyPointsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() throws Exception {
        Stand.seed("/seeds/MyPointsTest.json");
        Stand.login("13800000001", "123456");
    }

    /** Taps the record and opens the screen it starts, which must be the given one. */
    private <T extends Activity> T record(Activity list, String busType, Class<T> screen) throws Exception {
        // Taps the row that shows busType in the record list.
        Stand.clickRow(list.findViewById(R.id.data_xlv), busType);
        Intent i = shadowOf(app).getNextStartedActivity();
        // Fails when the tap started a different screen; a tap that started none leaves i null and
        // throws here.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Stand.open(screen, i);
    }

    @Test
    public void personalPointsFilteredAndARecordsDetail() throws Exception {
        PointsListActivity list = Stand.open(PointsListActivity.class, new Intent(app, PointsListActivity.class).putExtra("jf_type", 0));
        Stand.waitFor(() -> Stand.texts(list).contains("跟进指数"));
        String shown = Stand.texts(list);
        // The personal tab shows 400 total points, 80 pending points and a year-month header, and
        // no area-index record.
        assertTrue(shown, shown.contains("个人总积分:400") && shown.contains("个人在途积分:80") && shown.contains("2024-05(年月)") && !shown.contains("区域指数"));
        list.findViewById(R.id.right_tv).performClick();
        // Choosing 推荐医生 in the drawer and confirming removes the 跟进指数 records from the list.
        Stand.clickRow(list.findViewById(R.id.rv_sort), "推荐医生");
        list.findViewById(R.id.tv_ok).performClick();
        Stand.waitFor(() -> !Stand.texts(list.findViewById(R.id.data_xlv)).contains("跟进指数"));
        RecommendDoctorInfoAty dr = record(list, "推荐医生", RecommendDoctorInfoAty.class);
        Stand.waitFor(() -> Stand.texts(dr).contains("北京协和医院"));
        // The doctor detail shows the hospital, a personal-points heading and the value 200.
        assertTrue(Stand.texts(dr).contains("个人积分详情") && Stand.texts(dr).contains("200"));
    }

    @Test
    public void eachRecordOpensTheDetailOfItsBusinessType() throws Exception {
        PointsListActivity list = Stand.open(PointsListActivity.class, new Intent(app, PointsListActivity.class).putExtra("jf_type", 0));
        Stand.waitFor(() -> Stand.texts(list).contains("跟进指数"));
        // 推荐指数 and 跟进指数 both open DoctorOrderInfoAty: the first shows the western prescription
        // CF6001, the second a herbal one.
        DoctorOrderInfoAty western = record(list, "推荐指数", DoctorOrderInfoAty.class);
        Stand.waitFor(() -> Stand.texts(western).contains("拜阿司匹灵"));
        assertTrue(Stand.texts(western).contains("处方单号:CF6001"));
        DoctorOrderInfoAty herbal = record(list, "跟进指数", DoctorOrderInfoAty.class);
        Stand.waitFor(() -> Stand.texts(herbal).contains("中药颗粒     同仁堂"));
        // tab2 switches the same list screen to team points, and record still works because it
        // looks up data_xlv again on each call.
        list.findViewById(R.id.tab2).performClick();
        Stand.waitFor(() -> Stand.texts(list).contains("团队总积分:400"));
        // Among team records, 区域指数 opens DistributionInfoAty and 推荐代理 opens RecommendAgentInfoAty.
        DistributionInfoAty area = record(list, "区域指数", DistributionInfoAty.class);
        Stand.waitFor(() -> Stand.texts(area).contains("CF6004"));
        RecommendAgentInfoAty agent = record(list, "推荐代理", RecommendAgentInfoAty.class);
        Stand.waitFor(() -> Stand.texts(agent).contains("王芳"));
        assertTrue(Stand.texts(agent).contains("团队积分详情"));
    }

    @Test
    public void pointInfoScreenNothingOpensFiltersByItsDropDowns() throws Exception {
        PointInfoActivity info = Stand.open(PointInfoActivity.class, new Intent(app, PointInfoActivity.class));
        Stand.waitFor(() -> Stand.texts(info).contains("跟进指数"));
        // Each sort field opens a popup whose content is a ListView of options. performItemClick
        // with a null view picks an option by position and id alone.
        info.findViewById(R.id.tv_sort_04).performClick();
        ListView options = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Option 3 of the fourth drop-down keeps the 推荐医生 records and hides the 跟进指数 ones.
        options.performItemClick(null, 3, 3);
        Stand.waitFor(() -> !Stand.texts(info).contains("跟进指数"));
        assertTrue(Stand.texts(info).contains("推荐医生"));
        info.findViewById(R.id.tv_sort_01).performClick();
        options = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Option 2 of the first drop-down leaves no records, which shows as the empty tip becoming
        // visible.
        options.performItemClick(null, 2, 2);
        Stand.waitFor(() -> info.findViewById(R.id.rl_empty_tip).getVisibility() == View.VISIBLE);
        assertFalse(Stand.texts(info.findViewById(R.id.data_xlv)).contains("推荐医生"));
    }
}
