/*
 * Robolectric tests for approving agents' cooperation requests against a server seeded before each
 * test. The setup opens the approval list and waits for the two pending requests and their unread
 * count. Each test opens one request's detail, then accepts it, or rejects it after an empty
 * reason is refused. It then checks the stored checkStatus, resumes the list to reload it, and
 * finds the request under the matching tab. The list screen and its ListView are kept in fields so
 * the helpers can reuse them.
 */
package com.drarorel.agency.act.coopapproval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;

import standin.StandInServer;

/** Approving cooperation requests: the pending list with its count, the detail, accept, and reject with a reason. */
@RunWith(RobolectricTestRunner.class)
public class CoopApprovalTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * Set in the setup and shared by the helpers, so each test works on the same open list.
     */
    private CoopApprovalAty approvals;
    private ListView list;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/CoopApprovalTest.json");
        Stand.login("13800000001", "123456");
        // Opens the list before each test and waits for the pending rows; the badge shows the two
        // pending requests.
        approvals = Stand.open(CoopApprovalAty.class, new Intent(app, CoopApprovalAty.class));
        list = approvals.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rowTexts(list).contains("赵强"));
        assertEquals("2", ((TextView) approvals.findViewById(R.id.unread1)).getText().toString());
    }

    /**
     * Scans the server's cooperations for the given cooperatorId, rereading the data on each step,
     * and returns null if none matches.
     */
    private JsonObject request(int id) {
        for (int i = 0; i < server.data().getAsJsonArray("cooperations").size(); i++) {
            JsonObject c = server.data().getAsJsonArray("cooperations").get(i).getAsJsonObject();
            if (c.get("cooperatorId").getAsInt() == id) return c;
        }
        return null;
    }

    /** Opens the detail of the pending request of that agent, as a tap on its row does. */
    private CoopApprovalDetailAty open(String name) throws Exception {
        // The pending list holds two requests at positions 1 and 2; the row whose text holds the
        // name is tapped.
        for (int i = 1; i <= 2; i++) {
            if (Stand.texts(Stand.row(list, i)).contains(name)) list.performItemClick(null, i, 0);
        }
        CoopApprovalDetailAty detail = Stand.open(CoopApprovalDetailAty.class, shadowOf(approvals).getNextStartedActivity());
        // The product name marks that the detail's data has loaded.
        Stand.waitFor(() -> Stand.texts(detail).contains("拜阿司匹灵"));
        assertTrue(Stand.texts(detail).contains(name + "代理商合作详情"));
        return detail;
    }

    private void backToTheList() throws Exception {
        // Resumes the list screen by hand, as returning from the detail would, so it reloads; the
        // wait holds until its adapter has three items.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(approvals);
        Stand.waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void anAcceptedRequestLeavesThePendingTab() throws Exception {
        CoopApprovalDetailAty detail = open("王芳");
        detail.findViewById(R.id.submit_pass).performClick();
        // The pass button first shows a confirm popup; its OK sends the approval.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
        Stand.waitFor(detail::isFinishing);
        assertEquals("审批已通过", ShadowToast.getTextOfLatestToast());
        // 王芳 is cooperator 2; status 1 is stored for an accepted request.
        assertEquals(1, request(2).get("checkStatus").getAsInt());
        backToTheList();
        assertTrue(!Stand.rowTexts(list).contains("王芳"));
        // One pending request is left, so the badge drops to 1.
        assertEquals("1", ((TextView) approvals.findViewById(R.id.unread1)).getText().toString());
        // The line2 tab lists accepted requests.
        approvals.findViewById(R.id.line2).performClick();
        Stand.waitFor(() -> Stand.rowTexts(list).contains("王芳"));
    }

    @Test
    public void aRejectionNeedsItsReason() throws Exception {
        CoopApprovalDetailAty detail = open("赵强");
        detail.findViewById(R.id.submit_nopass).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        // OK with an empty reason only toasts and leaves cooperator 3 at status 0.
        pop.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写不通过原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, request(3).get("checkStatus").getAsInt());
        // The first popup gave no result, so the reject button is tapped again to get a fresh
        // popup.
        detail.findViewById(R.id.submit_nopass).performClick();
        pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.tv_message)).setText("区域已有代理");
        pop.findViewById(R.id.btn_ok).performClick();
        Stand.waitFor(detail::isFinishing);
        // The rejection stores status 2, with the typed reason as rejectRemark.
        assertEquals(2, request(3).get("checkStatus").getAsInt());
        assertEquals("区域已有代理", request(3).get("rejectRemark").getAsString());
        backToTheList();
        // The line3 tab lists rejected requests.
        approvals.findViewById(R.id.line3).performClick();
        Stand.waitFor(() -> Stand.rowTexts(list).contains("赵强"));
    }
}
