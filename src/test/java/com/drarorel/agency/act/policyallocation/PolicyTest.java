/*
 * Drives PolicyHomeAty and the screens it opens, under Robolectric against a seeded server, then
 * reads back the JSON those screens posted. Each test seeds the server and logs in before any
 * screen opens. The helper next() takes a plain start, child() opens a screen the parent started
 * for a result, and back() returns that child's result to its parent. Saved policies are read as
 * the last entry of the server's "policies" array. After each test the home screen is finished so
 * that its shared policy state does not carry over into the next test.
 */
package com.drarorel.agency.act.policyallocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.BWApplication;
import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.policyallocation.bean.NoSaleRegionPost;
import com.drarorel.agency.act.selfaccess.MyshelvesAty;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A product's distribution policy: PolicyHomeAty through its steps to the submit, and OnlySetZyAty. */
@RunWith(RobolectricTestRunner.class)
public class PolicyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can read what the screens posted, and can remove the seeded policy so a screen
     * starts without one.
     */
    private StandInServer server;
    /**
     * A field rather than a local so that leave() can finish the screen even when an assertion has
     * already failed.
     */
    private PolicyHomeAty home;

    @Before
    public void seed() throws Exception {
        // A fresh server per test: the tests append to "policies" and remove from it, so a shared
        // server would leak those changes between tests.
        server = Stand.seed("/seeds/PolicyTest.json");
        Stand.login("13800000001", "123456");
    }

    @After
    public void leave() {
        // Only onlyTheSelfOperatedAmounts never opens PolicyHomeAty, so home is still null there
        // and the check skips finish().
        if (home != null) home.finish(); // clears the shared policy state, as leaving the screen does
    }

    /**
     * Only the first three extras vary between tests: (true, 0, 0) opens an editable policy that
     * is already configured, (false, -1, 1) opens a superior's policy, and (true, 1, 0) opens a
     * released one. With the seeded policy removed, (true, -1, 0) opens an empty policy. The
     * remaining extras pin the same listing, reference and cooperation in every test.
     */
    private Intent policy(boolean fromShelves, int configStatus, int profitType) {
        return new Intent(app, PolicyHomeAty.class).putExtra("fromShelves", fromShelves).putExtra("distributed", false)
                .putExtra("configStatus", configStatus).putExtra("profitType", profitType).putExtra("referenceType", "1")
                .putExtra("referenceId", "0").putExtra("listingId", "2").putExtra("cooperationId", "5");
    }

    /** Opens the screen the caller started last and returns it. */
    private <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each start can be claimed
        // by next() only once. Comparing the class name first gives a clear failure instead of
        // opening the wrong screen.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Stand.open(screen, i);
    }

    /** Hands the finished child's result back to the parent that started it for a result. */
    private void back(Activity parent, Activity child) {
        // This consumes the parent's for-result request, so each child() needs exactly one back().
        // receiveResult needs this same intent so that the result matches the parent's request
        // code.
        Intent req = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(req, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets the parent's onActivityResult and any work it posts run before the queue is
        // drained.
        Stand.idle();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the child's start is dealt with
    }

    /** Opens the screen the parent started for a result. */
    private static <T extends Activity> T child(Activity parent, Class<T> screen) {
        // Peeks rather than takes, so the request stays queued for back() to consume.
        return Stand.open(screen, shadowOf(parent).peekNextStartedActivityForResult().intent);
    }

    private static List<View> rows(Activity a, int list) {
        return Stand.rows(a.findViewById(list));
    }

    /**
     * Returns the first row whose texts contain the given text, and fails with that text if no row
     * matches.
     */
    private static View row(Activity a, int list, String text) {
        for (View v : rows(a, list)) if (Stand.texts(v).contains(text)) return v;
        throw new AssertionError("no row " + text);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void setsThePolicyStepByStepAndSubmits() throws Exception {
        home = Stand.open(PolicyHomeAty.class, policy(true, 0, 0));
        // The seeded policy loads asynchronously, so the test waits for its retail price to fill
        // the field before reading anything else.
        Stand.waitFor(() -> ((TextView) home.findViewById(R.id.input1)).getText().toString().equals("28.00"));
        assertEquals("已配置", ((TextView) home.findViewById(R.id.tv_spec)).getText().toString());

        // The special area screen gets its own price (26.00) and a doctor profit (1.5), then picks
        // a city and hospitals in child screens of its own.
        home.findViewById(R.id.specialarea).performClick();
        SpecialAreaAty special = child(home, SpecialAreaAty.class);
        type(special, R.id.input1, "26.00");
        type(special, R.id.input2, "1.5");
        special.findViewById(R.id.selarea).performClick();
        SelPolicyAreaAty area = child(special, SelPolicyAreaAty.class);
        Stand.waitFor(() -> ((ListView) area.findViewById(R.id.listview)).getAdapter() != null);
        // A row is ticked by clicking its tree-node label, not the row itself.
        row(area, R.id.listview, "广州市").findViewById(R.id.id_treenode_label).performClick();
        area.findViewById(R.id.tv_submit).performClick();
        back(special, area);
        special.findViewById(R.id.selhosp).performClick();
        SelPolicyHospAty hosp = child(special, SelPolicyHospAty.class);
        type(hosp, R.id.input, "协和");
        hosp.findViewById(R.id.search).performClick();
        // The search narrows the result list to the single matching hospital.
        Stand.waitFor(() -> ((ListView) hosp.findViewById(R.id.listview1)).getAdapter().getCount() == 1);
        row(hosp, R.id.listview1, "北京协和医院").findViewById(R.id.add).performClick();
        type(hosp, R.id.input, "社区卫生站");
        // The second add of the same typed name is refused with the duplicate toast, so the list
        // holds three hospitals: the searched one, one that was already there, and the typed one
        // marked as waiting for the platform.
        hosp.findViewById(R.id.selfadd).performClick();
        hosp.findViewById(R.id.selfadd).performClick();
        assertEquals("该医院已添加", ShadowToast.getTextOfLatestToast());
        for (String h : new String[]{"北京协和医院", "北京朝阳医院", "社区卫生站【平台待补充】"}) row(hosp, R.id.listview2, h);
        hosp.findViewById(R.id.sure).performClick();
        back(special, hosp);
        // The special screen sums up the hospitals it got back from the hospital picker.
        assertTrue(Stand.texts(special).contains("已选择3个医院,请配置"));
        special.findViewById(R.id.tv_submit).performClick();
        back(home, special);

        home.findViewById(R.id.next).performClick();
        NoSaleSetAty noSale = next(NoSaleSetAty.class);
        // Switches the no-sale screen to its hospital tab, where a typed name is added as its own
        // entry. The saved body shows that entry with regionType 3.
        noSale.findViewById(R.id.iv_swhosp).performClick();
        type(noSale, R.id.input, "乡镇卫生院");
        noSale.findViewById(R.id.selfadd).performClick();
        noSale.findViewById(R.id.next).performClick();

        YieldSetAty yield = next(YieldSetAty.class);
        yield.findViewById(R.id.selfadd).performClick();
        View added = rows(yield, R.id.listview).get(0);
        EditText price = added.findViewById(R.id.tv2);
        price.setText("3.00");
        // Calls the listener as if the field had lost focus; the saved profitVal of 3.00 shows
        // that the row took its price this way.
        price.getOnFocusChangeListener().onFocusChange(price, false);
        added.findViewById(R.id.selagent).performClick();
        SelAgentAty agents = child(yield, SelAgentAty.class);
        Stand.waitFor(() -> Stand.texts(agents).contains("赵强"));
        // Ticks the row's "all" control for the agent found in the list.
        row(agents, R.id.data_xlv, "赵强").findViewById(R.id.all).performClick();
        agents.findViewById(R.id.sure).performClick();
        back(yield, agents);
        type(yield, R.id.input1, "1.50");
        type(yield, R.id.input2, "1.00");
        yield.findViewById(R.id.save).performClick();
        // Saving posts the policy first and only then starts the shelves screen, so the wait also
        // covers the post.
        Stand.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MyshelvesAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        JsonArray all = server.data().getAsJsonArray("policies");
        JsonObject saved = all.get(all.size() - 1).getAsJsonObject();
        // The retail price is still the 28.00 loaded on the home screen, since no step changed it.
        assertEquals("28.00", saved.get("retailPrice").getAsString());
        assertEquals("2", saved.get("listingId").getAsString());
        assertEquals("1.50", saved.getAsJsonObject("autarkyPolicy").get("doctorProfit").getAsString());
        String body = saved.toString();
        // Shenzhen was not picked in this test, so it comes from the seeded policy and is saved
        // next to the typed no-sale hospital.
        assertTrue(body, body.contains("{\"regionId\":\"440300\",\"regionName\":\"深圳市\",\"regionType\":\"2\"}")
                && body.contains("\"regionName\":\"乡镇卫生院\",\"regionType\":\"3\""));
        // Both special entries carry the special price 26.00, and the hospital entry also carries
        // the doctor profit 1.5 typed on the special screen.
        assertTrue(body, body.contains("\"regionId\":\"440100\",\"regionName\":\"广州市\",\"regionType\":\"2\",\"retailPrice\":\"26.00\""));
        assertTrue(body, body.contains("\"doctorProfit\":\"1.5\",\"regionId\":\"3001\",\"regionName\":\"北京协和医院\",\"regionType\":\"3\",\"retailPrice\":\"26.00\""));
        // The first entry is the agent row set in this test. The second cooperator's entry was not
        // touched here and is saved unchanged.
        assertTrue(body, body.contains("{\"cooperatorId\":1003,\"profitType\":\"1\",\"profitVal\":\"3.00\"}")
                && body.contains("{\"cooperatorId\":1002,\"profitType\":\"0\",\"profitVal\":\"5\"}"));
    }

    @Test
    public void theFirstStepNeedsAPrice() throws Exception {
        // With the seeded policy gone, the listing has no saved price, so the first step has
        // nothing to pre-fill.
        server.data().getAsJsonArray("policies").remove(0);
        home = Stand.open(PolicyHomeAty.class, policy(true, -1, 0));
        home.findViewById(R.id.next).performClick();
        assertEquals("请填写统一售价", ShadowToast.getTextOfLatestToast());
        // The price check stops the flow before any screen is started.
        assertFalse(shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void aSuperiorsOrAReleasedPolicyIsLocked() throws Exception {
        // A superior's policy: the shared price loads but stays read-only.
        home = Stand.open(PolicyHomeAty.class, policy(false, -1, 1));
        EditText price = home.findViewById(R.id.input1);
        Stand.waitFor(() -> price.getText().toString().equals("28.00"));
        assertFalse(price.isEnabled());
        assertEquals("已配置", ((TextView) home.findViewById(R.id.tv_spec)).getText().toString());
        home.findViewById(R.id.specialarea).performClick();
        SpecialAreaAty special = child(home, SpecialAreaAty.class);
        // The tab row is hidden, so the locked screen offers no way to switch views.
        assertEquals(View.GONE, special.findViewById(R.id.line_tab).getVisibility());
        assertFalse(special.findViewById(R.id.input1).isEnabled());
        row(special, R.id.listview, "北京朝阳医院"); // only the superior's hospital prices, not its province ones
        // Exactly one row: the hospital price is the only special entry shown.
        assertEquals(1, rows(special, R.id.listview).size());
        // Finishes the first screen before the field is reused, so leave() only has to finish the
        // second one.
        home.finish();

        home = Stand.open(PolicyHomeAty.class, policy(true, 1, 0));
        Stand.waitFor(() -> ((EditText) home.findViewById(R.id.input1)).getText().toString().equals("28.00"));
        // A released policy (configStatus 1) locks both the price and the profit fields.
        assertFalse(home.findViewById(R.id.input1).isEnabled() || home.findViewById(R.id.input2).isEnabled());
    }

    @Test
    public void onlyTheSelfOperatedAmounts() throws Exception {
        Intent intent = new Intent(app, OnlySetZyAty.class).putExtra("configStatus", 0).putExtra("referenceType", "1")
                .putExtra("referenceId", "0").putExtra("listingId", "2");
        // This screen edits only the autarky amounts and takes no PolicyHomeAty flow or
        // cooperationId.
        OnlySetZyAty zy = Stand.open(OnlySetZyAty.class, intent);
        // Waits for the seeded amounts to load; input2 is checked last because the two fields are
        // filled together.
        Stand.waitFor(() -> ((EditText) zy.findViewById(R.id.input2)).getText().toString().equals("1"));
        assertEquals("1.5", ((EditText) zy.findViewById(R.id.input1)).getText().toString());
        type(zy, R.id.input1, "");
        zy.findViewById(R.id.save).performClick();
        // An empty doctor profit stops the save at the first check.
        assertEquals("请填写医生让利", ShadowToast.getTextOfLatestToast());
        type(zy, R.id.input1, "2.00");
        type(zy, R.id.input3, "0.5");
        zy.findViewById(R.id.save).performClick();
        Stand.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MyshelvesAty.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        JsonArray all = server.data().getAsJsonArray("policies");
        JsonObject saved = all.get(all.size() - 1).getAsJsonObject();
        // The saved object holds exactly these three fields: the loaded input2 value went into
        // followRate, and input3 went into referenceRate1.
        assertEquals("{\"doctorProfit\":\"2.00\",\"followRate\":\"1\",\"referenceRate1\":\"0.5\"}", saved.get("autarkyPolicy").toString());
        // "0" is saved because this screen sets no retail price.
        assertEquals("0", saved.get("retailPrice").getAsString());
    }

    @Test
    public void aProvinceAndItsCitiesAreTickedTogether() throws Exception {
        // Removes the seeded policy so that no seeded no-sale regions appear in the posted list.
        server.data().getAsJsonArray("policies").remove(0);
        home = Stand.open(PolicyHomeAty.class, policy(true, -1, 0));
        type(home, R.id.input1, "30.00");
        type(home, R.id.input2, "2");
        home.findViewById(R.id.next).performClick();
        NoSaleSetAty noSale = next(NoSaleSetAty.class);
        noSale.findViewById(R.id.iv_sw).performClick();
        row(noSale, R.id.listview, "湖北省").findViewById(R.id.id_treenode_label).performClick();
        row(noSale, R.id.listview, "宜昌市").findViewById(R.id.id_treenode_label).performClick();
        noSale.findViewById(R.id.next).performClick();
        StringBuilder names = new StringBuilder();
        // BWApplication.LastNoSaleAreaList is a static list that the no-sale screen fills when
        // Next is pressed, so it can be read without a server round trip.
        for (NoSaleRegionPost p : BWApplication.LastNoSaleAreaList) names.append(p.getRegionName()).append(p.getRegionType());
        // Each entry adds its name and then its type, so "武汉市2" means a single entry of type 2.
        // Neither the province nor the second city ticked was posted as an entry of its own.
        assertEquals("武汉市2", names.toString()); // the province went with its first city
    }
}
