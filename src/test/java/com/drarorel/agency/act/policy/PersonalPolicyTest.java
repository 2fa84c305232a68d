package com.drarorel.agency.act.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Per-agent policy of a cooperation product: the list, a new rule for a chosen agent, the checks, delete after the confirm. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPolicyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/PersonalPolicyTest.json");
        Stand.login("13800000001", "123456");
    }

    private Intent fromDetail(Class<?> screen) {
        // followRate is empty here; the list test replaces it with 3, since a later putExtra
        // overwrites the same key.
        return new Intent(app, screen).putExtra("followRate", "").putExtra("vendorType", "1").putExtra("vendorId", "1000").putExtra("drugId", "4001");
    }

    /** The screen drops a second tap within 800 ms of the last one. */
    private static void pause() throws InterruptedException {
        // Sleeping 900 ms leaves a 100 ms margin over the 800 ms window.
        Thread.sleep(900);
    }

    private JsonObject rule(String agentId) {
        for (int i = 0; i < server.data().getAsJsonArray("profitRules").size(); i++) {
            JsonObject p = server.data().getAsJsonArray("profitRules").get(i).getAsJsonObject();
            // Returns the first matching rule, or null when the agent has none, as after a delete.
            if (p.get("agentId").getAsString().equals(agentId)) return p;
        }
        return null;
    }

    private void choose(EditPersonalRulesAty edit, String name) throws Exception {
        pause();
        edit.findViewById(R.id.selectAgent).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView agents = pop.findViewById(R.id.agentlist);
        // The popup's agent list fills after it opens; the seed provides two agents, and the loop
        // below checks only those two.
        Stand.waitFor(() -> agents.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            View item = Stand.item(agents, i);
            // Clicking a row's all view selects that agent; rows whose text doesn't match are left
            // unchosen.
            if (Stand.texts(item).contains(name)) item.findViewById(R.id.all).performClick();
        }
        pop.findViewById(R.id.sure).performClick();
        // After confirming, the chosen name must appear in the edit screen's list.
        assertTrue(Stand.items(edit.findViewById(R.id.recyclerView)).contains(name));
    }

    private void commit(EditPersonalRulesAty edit, String amount) throws Exception {
        ((EditText) edit.findViewById(R.id.input)).setText(amount);
        pause();
        edit.findViewById(R.id.sure).performClick();
    }

    @Test
    public void aRuleIsAddedForAChosenAgentAndAnotherDeleted() throws Exception {
        PersonalRulesListAty rules = Stand.open(PersonalRulesListAty.class, fromDetail(PersonalRulesListAty.class).putExtra("followRate", "3"));
        RecyclerView list = rules.findViewById(R.id.recyclerView);
        Stand.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Stand.items(list).contains("王芳\n指数:2"));
        pause();
        rules.findViewById(R.id.add).performClick();
        EditPersonalRulesAty edit = Stand.open(EditPersonalRulesAty.class, shadowOf(rules).getNextStartedActivity());
        choose(edit, "赵强");
        commit(edit, "3");
        Stand.waitFor(edit::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Agent 1003 had no rule before, so the save created one with amount 3.
        assertEquals("3", rule("1003").get("amount").getAsString());

        // Calling onResume directly makes the list reload, as it would when returning from the
        // edit screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(rules);
        Stand.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(Stand.items(list).contains("赵强\n指数:3"));
        // Row 0 holds agent 1002's seeded rule; after the confirm it must be gone from the server,
        // and only the new rule may remain in the list.
        Stand.item(list, 0).findViewById(R.id.tv3).performClick();
        View confirm = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(Stand.texts(confirm).contains("确定删除此政策?"));
        confirm.findViewById(R.id.tv_item_ok).performClick();
        Stand.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(null, rule("1002"));
        assertTrue(Stand.items(list).contains("赵强"));
    }

    @Test
    public void theRuleIsCheckedBeforeItIsSaved() throws Exception {
        EditPersonalRulesAty edit = Stand.open(EditPersonalRulesAty.class, fromDetail(EditPersonalRulesAty.class));
        commit(edit, "2");
        // With no agent chosen, saving stops at the first check.
        assertEquals("请选择至少一位代理", ShadowToast.getTextOfLatestToast());
        choose(edit, "王芳");
        commit(edit, "");
        assertEquals("请输入指数", ShadowToast.getTextOfLatestToast());
        commit(edit, "0");
        // Zero passes the empty check but is refused as an invalid index; its toast may come
        // later, so the test waits for it.
        Stand.waitFor(() -> "请输入正确的指数".equals(ShadowToast.getTextOfLatestToast()));
        commit(edit, "9");
        // 9 is over the maximum of 5 and raises a popup; confirming it must leave the stored
        // amount at 2.
        Stand.waitFor(() -> Stand.texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("指数不能超过5"));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_item_ok).performClick();
        assertEquals("2", rule("1002").get("amount").getAsString());
        commit(edit, "2.5");
        // 2.5 is valid, and because this agent already has a rule, the screen asks before
        // overwriting it; confirming stores 2.5.
        Stand.waitFor(() -> Stand.texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("是否覆盖"));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_item_ok).performClick();
        Stand.waitFor(edit::isFinishing);
        assertEquals("2.5", rule("1002").get("amount").getAsString());
    }
}
