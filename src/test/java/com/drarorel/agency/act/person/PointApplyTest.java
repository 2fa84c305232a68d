/*
 * Tests the points withdrawal screen. @Before waits until both the team limit and the default card
 * label have loaded, so each test starts from the seeded totals. exchange types points into a
 * field and presses that field's submit button; the screen has one such pair for personal points
 * and one for team points. One test swaps the card through the bank list in select mode, withdraws
 * 100 points, and checks the receipt and the server's cashdraw record. The other checks that
 * amounts below the minimum or above the limit are refused and nothing is stored.
 */
package com.drarorel.agency.act.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Me → PointApplyActivity → MineBankcardActivity (select mode) → PointApplySuccessActivity. */
@RunWith(RobolectricTestRunner.class)
public class PointApplyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private PointApplyActivity apply;

    @Before
    public void open() throws Exception {
        server = Stand.seed("/seeds/PointApplyTest.json");
        Stand.login("13800000001", "123456");
        apply = Stand.open(PointApplyActivity.class, new Intent(app, PointApplyActivity.class));
        Stand.waitFor(() -> text(R.id.tv_01_t).equals("最多可兑换300") && text(R.id.et_bank).equals("尾号3445(中国工商银行)"));
    }

    private String text(int id) {
        return ((TextView) apply.findViewById(id)).getText().toString();
    }

    private void exchange(int field, int button, String points) {
        ((EditText) apply.findViewById(field)).setText(points);
        apply.findViewById(button).performClick();
    }

    @Test
    public void withdrawsToTheChosenCardAndShowsTheReceipt() throws Exception {
        assertEquals("400", text(R.id.tv_score_total));
        assertTrue(Stand.texts(apply).contains("总积分\n400\n"));
        // The personal limit is 320 out of a total of 400, and the team limit is 300.
        assertEquals("最多可兑换320", text(R.id.tv_01));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.view_t).getVisibility());

        apply.findViewById(R.id.et_bank).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        MineBankcardActivity cards = Stand.open(MineBankcardActivity.class, pick.intent);
        ListView lv = cards.findViewById(R.id.data_xlv);
        // Unwrapping the header adapter gives positions from the first card, so row 1 is the
        // second card.
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        Stand.waitFor(() -> rows.getCount() == 2);
        rows.getView(1, null, null).findViewById(R.id.linesel).performClick();
        cards.findViewById(R.id.right_tv).performClick(); // 保存
        // Handing the list's result back must relabel the card field with the chosen card's last
        // four digits and its bank.
        Stand.giveBack(apply, cards);
        assertEquals("尾号7777(招商银行)", text(R.id.et_bank));

        shadowOf(app).clearNextStartedActivities(); // the card picker's start stays listed there
        exchange(R.id.et_score, R.id.tv_submit, "100");
        Stand.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        PointApplySuccessActivity receipt = Stand.open(PointApplySuccessActivity.class, shadowOf(app).getNextStartedActivity());
        String shown = Stand.texts(receipt);
        assertTrue(shown, shown.contains("兑换积分：100") && shown.contains("对应金额：10.00元")
                && shown.contains("代交税额：2.00元") && shown.contains("到帐金额：8.00元"));
        JsonArray draws = server.data().getAsJsonArray("cashdraws");
        JsonObject draw = draws.get(draws.size() - 1).getAsJsonObject();
        // The stored bank_id must be the card picked in the list, not the default shown at the
        // start.
        assertEquals("2", draw.get("bank_id").getAsString());
        assertEquals("100", draw.get("cash_point").getAsString());
    }

    @Test
    public void refusesTooFewOrMoreThanAvailable() throws Exception {
        // 9 is one below the minimum of 10.
        exchange(R.id.et_score, R.id.tv_submit, "9");
        assertEquals("积分兑换数量至少为10", ShadowToast.getTextOfLatestToast());
        // 321 is one above the personal limit of 320.
        exchange(R.id.et_score, R.id.tv_submit, "321");
        assertEquals("积分兑换数量不能超过目前可用积分", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts ensures the next assertion reads a toast raised by the team button,
        // not the identical message left by the personal check.
        ShadowToast.reset();
        exchange(R.id.et_score_t, R.id.tv_submit_t, "301"); // team points: 300 available
        assertEquals("积分兑换数量不能超过目前可用积分", ShadowToast.getTextOfLatestToast());
        // A missing cashdraws array counts as zero, since no withdrawal may have been stored.
        assertEquals(0, server.data().has("cashdraws") ? server.data().getAsJsonArray("cashdraws").size() : 0);
    }
}
