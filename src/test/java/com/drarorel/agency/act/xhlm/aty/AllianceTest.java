/*
 * Walks the alliance screens as 13800000001. It covers the tree of agents and doctors, a team and
 * one member's areas, hospitals and achievement, and an agent's profile and products. It also
 * covers the achievement screen's tabs, search and date range, plus three screens opened directly.
 * Here next returns the started intent without opening it, so a test can just check its extras or
 * pass it to Stand.open. The server field lets a test change the seeded data mid-test, as the
 * achievement test does to make a refresh fail.
 */
package com.drarorel.agency.act.xhlm.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.activity.ProductCatalogActivity;
import com.drarorel.agency.http.DocotorDetailActivity;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import standin.StandInServer;

/** The alliance tree, teams, an agent's details and achievement, the date range, and the screens nothing opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AllianceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/AllianceTest.json");
        Stand.login("13800000001", "123456");
    }

    /**
     * Checks that the next started activity targets screen and returns its intent unopened; each
     * call takes one intent from the queue.
     */
    private Intent next(Class<?> screen) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void allianceTreeCollapsesAndOpensTeamAgentOrDoctor() throws Exception {
        XhlmAty tree = Stand.open(XhlmAty.class, new Intent(app, XhlmAty.class));
        Stand.waitFor(() -> Stand.texts(tree).contains("张明(金牌代理)"));
        assertTrue(Stand.texts(tree).contains("刘洋") && Stand.texts(tree).contains("周航"));
        // Clicking the 孙磊 row folds its branch, so 刘洋 no longer shows.
        Stand.clickRow(tree.findViewById(R.id.listview), "孙磊");
        assertFalse(Stand.texts(tree).contains("刘洋"));
        // Each name click starts one screen, and the extras carry the id in the type that screen
        // reads: an int doctorId, a string agid or id. The header tv opens the user's own team,
        // 1001.
        Stand.findText(tree.getWindow().getDecorView(), "周航").performClick();
        assertEquals(2003, next(DocotorDetailActivity.class).getIntExtra("doctorId", 0));
        Stand.findText(tree.getWindow().getDecorView(), "孙磊").performClick();
        assertEquals("1005", next(MyTeamAty.class).getStringExtra("agid"));
        Stand.findText(tree.getWindow().getDecorView(), "王芳").performClick();
        assertEquals("1002", next(AgentinfoAty.class).getStringExtra("id"));
        tree.findViewById(R.id.tv).performClick();
        assertEquals("1001", next(MyTeamAty.class).getStringExtra("agid"));
    }

    @Test
    public void teamFromHomeOpensMemberWithAreasHospitalsAndAchievement() throws Exception {
        MyTeamAty team = Stand.open(MyTeamAty.class, new Intent(app, MyTeamAty.class)
                .putExtra("showSex", true).putExtra("name", "张明").putExtra("agid", "1001"));
        Stand.waitFor(() -> Stand.texts(team).contains("王芳"));
        Stand.clickRow(team.findViewById(R.id.data_xlv), "王芳");
        MyTeaminfoAty info = Stand.open(MyTeaminfoAty.class, next(MyTeaminfoAty.class));
        // The trailing commas belong to the joined hospital and area texts, so the assertions
        // match them as shown.
        Stand.waitFor(() -> Stand.texts(info).contains("上海瑞金医院,"));
        assertTrue(Stand.texts(info).contains("张明") && Stand.texts(info).contains("北京市 北京市,"));
        info.findViewById(R.id.rl9).performClick();
        AgentAreainfoAty areas = Stand.open(AgentAreainfoAty.class, next(AgentAreainfoAty.class));
        assertTrue(Stand.texts(areas).contains("北京市"));
        info.findViewById(R.id.rl10).performClick();
        AgentHospinfoAty hosps = Stand.open(AgentHospinfoAty.class, next(AgentHospinfoAty.class));
        assertTrue(Stand.texts(hosps).contains("上海瑞金医院"));
        // right_tv on the member starts the achievement screen for that member, id 1002.
        info.findViewById(R.id.right_tv).performClick();
        assertEquals("1002", next(AgentAchievementinfoAty.class).getStringExtra("id"));
    }

    @Test
    public void agentInfoShowsProfileAndOpensProducts() throws Exception {
        AgentinfoAty agent = Stand.open(AgentinfoAty.class, new Intent(app, AgentinfoAty.class)
                .putExtra("showYj", "true").putExtra("id", "1002").putExtra("name", "王芳"));
        Stand.waitFor(() -> Stand.texts(agent).contains("银牌代理"));
        assertTrue(Stand.texts(agent).contains("13800000002") && Stand.texts(agent).contains("李华"));
        agent.findViewById(R.id.tv6).performClick();
        AgentProductAty products = Stand.open(AgentProductAty.class, next(AgentProductAty.class));
        Stand.waitFor(() -> Stand.texts(products).contains("络活喜(苯磺酸氨氯地平片)"));
        agent.findViewById(R.id.tv7).performClick();
        next(ProductCatalogActivity.class);
        // 李华 has null areas and hospitals in the seed, and the reply passes them on. A throw
        // in the reply's handler would reach RxJava's error handler (a crash in the app).
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava routes to its global handler are collected instead of crashing. The reset
        // in finally restores the default even when the wait fails, so later tests are unaffected.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            AgentinfoAty bare = Stand.open(AgentinfoAty.class, new Intent(app, AgentinfoAty.class)
                    .putExtra("showYj", "true").putExtra("id", "1000").putExtra("name", "李华"));
            Stand.waitFor(() -> Stand.texts(bare).contains("13800000000"));
        } finally {
            RxJavaPlugins.reset();
        }
        // The list is the message, so a failure prints any caught throwable.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void achievementCountsTabsSearchAndDateRange() throws Exception {
        AgentAchievementinfoAty a = Stand.open(AgentAchievementinfoAty.class, new Intent(app, AgentAchievementinfoAty.class)
                .putExtra("name", "张明").putExtra("id", "1001"));
        // tv2 holds the agent count and tv3 the recipe count, both filled by the counts reply.
        android.widget.TextView agents = a.findViewById(R.id.tv2), recipes = a.findViewById(R.id.tv3);
        // The counts come in a reply of their own, apart from the list's.
        Stand.waitFor(() -> Stand.texts(a).contains("刘伟") && "2".equals(agents.getText().toString()));
        ListView rows = a.findViewById(R.id.data_xlv);
        // Kept so the seeded doctors can be put back after the failed refresh.
        JsonElement doctors = server.data().get("doctors");
        server.data().addProperty("doctors", "unreadable"); // the server fails the refresh
        // A down, a 600-pixel move and an up at time 0 make a pull on the list, which starts its
        // refresh; row 0 is the refresh header showing 正在刷新.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 600, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 600, 0));
        View header = Stand.row(rows, 0);
        assertTrue(Stand.texts(header).contains("正在刷新"));
        Stand.waitFor(() -> !Stand.texts(header).contains("正在刷新")); // the failed refresh has stopped
        // Restored before the tabs are used, so their replies read the seeded doctors again.
        server.data().add("doctors", doctors);
        a.findViewById(R.id.line2).performClick();
        Stand.waitFor(() -> Stand.texts(a).contains("王芳"));
        String shown = Stand.texts(a);
        // On the second tab 孙磊 is listed before 王芳; the search for 王 then drops 孙磊.
        assertTrue(shown, shown.indexOf("孙磊") < shown.indexOf("王芳"));
        ((EditText) a.findViewById(R.id.search_et)).setText("王");
        a.findViewById(R.id.search_tv).performClick();
        Stand.waitFor(() -> !Stand.texts(a).contains("孙磊"));
        a.findViewById(R.id.line3).performClick();
        // line3 shows 47.40 over the full range; after choosing 2024-07-01 to 2024-07-31 it
        // becomes 31.60, with a recipe count of 1.
        Stand.waitFor(() -> Stand.texts(a).contains("47.40"));
        Stand.quiet(); // every tab and search also asks for the counts: those land before the dates change them
        a.findViewById(R.id.right_tv).performClick();
        SelTimeAty sel = Stand.open(SelTimeAty.class, next(SelTimeAty.class));
        assertEquals("开方时间", ((android.widget.TextView) sel.findViewById(R.id.tvtitle)).getText().toString());
        sel.findViewById(R.id.start).performClick();
        Stand.pickDate("2024-07-01");
        sel.findViewById(R.id.end).performClick();
        Stand.pickDate("2024-07-31");
        sel.findViewById(R.id.sure).performClick();
        // sure closes the range screen at once; the achievement screen then reloads with the
        // chosen dates.
        assertTrue(sel.isFinishing());
        Stand.waitFor(() -> Stand.texts(a).contains("31.60") && "1".equals(recipes.getText().toString()));
    }

    @Test
    public void dateRangeRefusesAnEndBeforeTheStart() {
        // With startTime 2024-07-10 given, an end of 2024-07-01 is refused by toast and the screen
        // stays open.
        SelTimeAty sel = Stand.open(SelTimeAty.class, new Intent(app, SelTimeAty.class).putExtra("type", "1").putExtra("startTime", "2024-07-10"));
        sel.findViewById(R.id.end).performClick();
        Stand.pickDate("2024-07-01");
        sel.findViewById(R.id.sure).performClick();
        assertEquals("结束时间不能在开始时间之前", ShadowToast.getTextOfLatestToast());
        assertFalse(sel.isFinishing());
    }

    @Test
    public void screensNothingOpensShowTheirContent() {
        // These screens get no extras and still show their content.
        AgentHospAty hosp = Stand.open(AgentHospAty.class, new Intent(app, AgentHospAty.class));
        assertTrue(Stand.texts(hosp).contains("北京协和医院") && Stand.texts(hosp).contains("北京朝阳医院"));
        assertTrue(Stand.texts(Stand.open(MaterialAty.class, new Intent(app, MaterialAty.class))).contains("医疗物资申请单"));
        assertTrue(Stand.texts(Stand.open(MaterialInfoAty.class, new Intent(app, MaterialInfoAty.class))).contains("暂无资料详情"));
    }
}
