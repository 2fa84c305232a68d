/*
 * Drives MainActivity's doctors and agents tabs against freshly seeded server data. Each test logs
 * an account in through Stand.login, opens MainActivity, clicks a bottom button and takes the view
 * of the fragment of the requested type. Lists fill from replies on other threads, so every check
 * on shown text goes through Stand.waitFor, which idles the main looper until the text appears or
 * ten seconds pass. Clicks that start another screen are read back from the application's
 * started-activity queue, and DocotorDetailActivity and DrPerformanceAty are opened from those
 * intents to follow the flow one screen further.
 */
package com.drarorel.agency.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.xhlm.aty.AgentinfoAty;
import com.drarorel.agency.act.xhlm.aty.MyTeamAty;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.fragments.AgentFragment;
import com.drarorel.agency.fragments.DoctorsFragment;
import com.drarorel.agency.http.DocotorDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The doctors tab (its two lists, search, a doctor's detail and performance) and the agents tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DoctorAgentTabsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test so each starts from the same server data; Stand.seed also lets
     * replies left over from the previous test land first.
     */
    @Before
    public void seed() throws Exception {
        Stand.seed("/seeds/DoctorAgentTabsTest.json");
    }

    /**
     * Returns the root view of the first fragment of the given type that MainActivity holds after
     * the tab button is clicked; the idle lets the fragment transaction commit before the search.
     */
    private View tab(String phone, int button, Class<? extends Fragment> type) throws Exception {
        Stand.login(phone, "123456");
        MainActivity main = Stand.open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(button).performClick();
        Stand.idle();
        // Throws if no fragment matches, for example when the button shows a different tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void doctorsTabListsSearchesAndOpensDetailAndPerformance() throws Exception {
        // The first account opens the doctors tab; the wait is needed because the list fills from
        // a reply, not during setup.
        View tab = tab("13800000001", R.id.btn_msg, DoctorsFragment.class);
        Stand.waitFor(() -> Stand.texts(tab).contains("孙丽"));
        String shown = Stand.texts(tab);
        // The first list shows a month heading and its doctors, but not the doctor that only the
        // second list carries.
        assertTrue(shown, shown.contains("2024-03") && shown.contains("刘伟") && shown.contains("审核中") && !shown.contains("周航"));
        // rl_02 switches to the second list, which replaces the first, so the doctor from the
        // first list must be gone.
        tab.findViewById(R.id.rl_02).performClick();
        Stand.waitFor(() -> Stand.texts(tab).contains("周航"));
        assertFalse(Stand.texts(tab).contains("刘伟"));
        // Returns to the first list so the search below runs over it.
        tab.findViewById(R.id.rl_01).performClick();
        Stand.waitFor(() -> Stand.texts(tab).contains("刘伟"));
        ((EditText) tab.findViewById(R.id.et_search)).setText("刘");
        tab.findViewById(R.id.tv_search).performClick();
        // Both halves are waited on because the list is briefly empty or unchanged while the
        // search reply is pending.
        Stand.waitFor(() -> !Stand.texts(tab).contains("孙丽") && Stand.texts(tab).contains("刘伟"));
        Stand.clickRow(tab, "刘伟");
        // Clicking the row starts the detail screen with the doctor's id as an int extra, 2001 in
        // the seed.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(2001, detail.getIntExtra("doctorId", 0));

        // Opened from the queued intent, the detail screen loads its own data, so its fields are
        // checked only after its title text shows.
        DocotorDetailActivity dr = Stand.open(DocotorDetailActivity.class, detail);
        Stand.waitFor(() -> Stand.texts(dr).contains("业绩查看"));
        assertTrue(Stand.texts(dr).contains("王芳") && Stand.texts(dr).contains("北京协和医院"));
        dr.findViewById(R.id.right_tv).performClick();
        // right_tv starts the performance screen, which is opened from the next queued intent.
        DrPerformanceAty p = Stand.open(DrPerformanceAty.class, shadowOf(app).getNextStartedActivity());
        Stand.waitFor(() -> Stand.texts(p).contains("拜阿司匹灵"));
        shown = Stand.texts(p);
        assertTrue(shown, shown.contains("刘伟业绩") && shown.contains("129.1") && shown.contains("络活喜"));
        // view_dr_02 switches to the second performance view, whose prescription number and
        // patient then show.
        p.findViewById(R.id.view_dr_02).performClick();
        Stand.waitFor(() -> Stand.texts(p).contains("RP：CF6002") && Stand.texts(p).contains("患者甲"));
    }

    @Test
    public void uncertifiedAgentGetsTheTipBeforeSwitchingLists() throws Exception {
        // This account is not certified: the toast is checked straight after the click with no
        // wait, so the gate acts on the click itself and view_02 stays hidden.
        View tab = tab("13800000003", R.id.btn_msg, DoctorsFragment.class);
        tab.findViewById(R.id.rl_02).performClick();
        assertEquals(Constants.AUTH_TIP, ShadowToast.getTextOfLatestToast());
        assertFalse(tab.findViewById(R.id.view_02).getVisibility() == View.VISIBLE);
    }

    @Test
    public void agentsTabGroupsSearchesAndOpensTeamOrAgent() throws Exception {
        // The agents tab sits on btn_msg_agent and groups its rows under a month heading like the
        // doctors list.
        View tab = tab("13800000001", R.id.btn_msg_agent, AgentFragment.class);
        Stand.waitFor(() -> Stand.texts(tab).contains("孙磊"));
        String shown = Stand.texts(tab);
        assertTrue(shown, shown.contains("2024-03") && shown.contains("王芳") && !shown.contains("李华"));
        Stand.clickRow(tab, "孙磊");
        // One row starts MyTeamAty with the agent id as a String extra, "1005" here, while the
        // next row starts AgentinfoAty.
        Intent team = shadowOf(app).getNextStartedActivity();
        assertEquals(MyTeamAty.class.getName(), team.getComponent().getClassName());
        assertEquals("1005", team.getStringExtra("agid"));
        Stand.clickRow(tab, "王芳");
        assertEquals(AgentinfoAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ((EditText) tab.findViewById(R.id.et_search)).setText("赵");
        tab.findViewById(R.id.tv_search).performClick();
        // The wait is on the removed name; the match is checked once the list has changed.
        Stand.waitFor(() -> !Stand.texts(tab).contains("王芳"));
        assertTrue(Stand.texts(tab).contains("赵强"));
        // rl_01 brings back the full list before the second search.
        tab.findViewById(R.id.rl_01).performClick();
        Stand.waitFor(() -> Stand.texts(tab).contains("王芳"));
        ((EditText) tab.findViewById(R.id.et_search)).setText("孙");
        tab.findViewById(R.id.tv_search).performClick();
        // The earlier match must be gone, so a new search replaces the results rather than adding
        // to them.
        Stand.waitFor(() -> Stand.texts(tab).contains("孙磊") && !Stand.texts(tab).contains("赵强"));
    }
}
