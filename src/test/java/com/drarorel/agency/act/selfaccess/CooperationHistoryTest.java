/*
 * Checks the cooperation history, whose tabs split seeded cooperations by status, and the request
 * screen that adds one. The first test walks the tabs, opens a detail and its hospital popup. The
 * second validates and submits a request, reads the stored record back from the server's
 * cooperations array, then opens the history from the intent the request screen started.
 */
package com.drarorel.agency.act.selfaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.cooperation.CooperationDetailAty;
import com.drarorel.agency.activity.RequestForCooperationActivity;
import com.drarorel.agency.presenter.data.HospitalData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.StandInServer;

/** Cooperation history in its status tabs with a detail, and a request (from the unopened request screen) that lands in the pending tab. */
@RunWith(RobolectricTestRunner.class)
public class CooperationHistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/CooperationHistoryTest.json");
        // Every test runs as 13800000001, whose stored requests carry agentId 1001.
        Stand.login("13800000001", "123456");
    }

    @Test
    public void theHistoryShowsByStatusWithItsDetail() throws Exception {
        AccessHisAty history = Stand.open(AccessHisAty.class, new Intent(app, AccessHisAty.class));
        ListView list = history.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rowTexts(list).contains("拜阿司匹灵"));
        Stand.quiet(); // the screen asks twice as it opens (setView and setSel): both replies land before the tab changes
        // line1 is a tab with no cooperation in the seed, so the list empties and the empty text
        // shows; line2 brings the row back.
        history.findViewById(R.id.line1).performClick();
        Stand.waitFor(() -> !Stand.rowTexts(list).contains("拜阿司匹灵"));
        assertTrue(Stand.texts(history).contains("暂时还没有合作历史哦～"));
        history.findViewById(R.id.line2).performClick();
        Stand.waitFor(() -> Stand.rowTexts(list).contains("拜阿司匹灵"));
        // Position 0 is the list's header row, so 1 is the first cooperation.
        list.performItemClick(null, 1, 0);
        // Opened from the history's own started intent so the detail gets the extras the row click
        // built.
        CooperationDetailAty detail = Stand.open(CooperationDetailAty.class, shadowOf(history).getNextStartedActivity());
        Stand.waitFor(() -> Stand.texts(detail).contains("已选择1个医院"));
        String shown = Stand.texts(detail);
        assertTrue(shown, shown.contains("张明代理商合作详情") && shown.contains("底价模式") && shown.contains("申请北京地区合作"));
        // seearea shows the chosen hospitals in a popup window, not a new screen, so the list is
        // found through the latest popup.
        detail.findViewById(R.id.seearea).performClick();
        ListView hospitals = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.data_xlv);
        assertTrue(Stand.rowTexts(hospitals).contains("北京协和医院"));
    }

    @Test
    public void aRequestIsCheckedSentAndShownAsPending() throws Exception {
        // The extras carry the product and distribution the request is for; the title is built
        // from drugname.
        RequestForCooperationActivity request = Stand.open(RequestForCooperationActivity.class, new Intent(app, RequestForCooperationActivity.class)
                .putExtra("drugname", "拜阿司匹灵").putExtra("distributionId", "1").putExtra("distributorId", "1000")
                .putExtra("referenceId", "1").putExtra("referenceType", "1"));
        assertTrue(Stand.texts(request).contains("拜阿司匹灵品种合作申请"));
        request.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择合作模式", ShadowToast.getTextOfLatestToast());
        // Choosing 底价 mode fills in prices from a server reply, hence the wait for 3.00元 before
        // et_price is read as 15.80.
        request.findViewById(R.id.rl_01).performClick();
        Stand.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "底价");
        Stand.waitFor(() -> Stand.texts(request).contains("3.00元"));
        assertEquals("15.80", ((EditText) request.findViewById(R.id.et_price)).getText().toString());
        // rl_03 starts a hospital picker for a result. The test does not run it: it hands back
        // RESULT_OK with a list holding one HospitalData of pkid 3001 under the extra bean.
        request.findViewById(R.id.rl_03).performClick();
        HospitalData hospital = new HospitalData();
        hospital.setPkid("3001");
        ArrayList<HospitalData> chosen = new ArrayList<>();
        chosen.add(hospital);
        shadowOf(request).receiveResult(shadowOf(request).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("bean", chosen));
        assertTrue(Stand.texts(request).contains("已选择1个医院"));
        ((EditText) request.findViewById(R.id.tv4)).setText("华北推广");
        request.findViewById(R.id.tv_submit).performClick();
        // The toast is awaited rather than read at once, as it follows the server's reply.
        Stand.waitFor(() -> "合作申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray all = server.data().getAsJsonArray("cooperations");
        // The new cooperation is the last array entry. Hospital 3001 is stored with its name, and
        // checkStatus is 0, the pending status.
        JsonObject made = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("1001", made.get("agentId").getAsString());
        assertEquals("北京协和医院", made.getAsJsonArray("hospitals").get(0).getAsJsonObject().get("hospitalName").getAsString());
        assertEquals("0", made.get("checkStatus").getAsString());

        // After submitting, the request screen starts the history with tabPos 0, the pending tab,
        // where the new request joins the seeded ones for an adapter count of 3.
        Intent next = shadowOf(request).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("tabPos", -1));
        AccessHisAty history = Stand.open(AccessHisAty.class, next);
        ListView list = history.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rowTexts(list).contains("拜阿司匹灵"));
        assertEquals(3, list.getAdapter().getCount());
    }
}
