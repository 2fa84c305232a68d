/*
 * Exercises the bank card list and the add-card form against a seeded server that holds one card.
 * The @Before step logs in, opens the list and waits until the seeded card number shows. openAdd
 * opens the form from the list and fills the holder and branch, leaving the card number and bank
 * to each test. rows reads the list's own adapter beneath the header wrapper, and stored reads the
 * server's banks array, so each check can compare the screen with the server. One test adds, sets
 * a default and deletes; the other checks that a short card number is refused before anything is
 * stored.
 */
package com.drarorel.agency.act.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Me → MineBankcardActivity → BankcardAddActivity: list, add, set default, delete. */
@RunWith(RobolectricTestRunner.class)
public class BankcardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private MineBankcardActivity cards;

    @Before
    public void open() throws Exception {
        server = Stand.seed("/seeds/BankcardTest.json");
        Stand.login("13800000001", "123456");
        cards = Stand.open(MineBankcardActivity.class, new Intent(app, MineBankcardActivity.class));
        Stand.waitFor(() -> Stand.texts(cards).contains("6222020200112233445"));
    }

    private BankcardAddActivity openAdd() {
        cards.findViewById(R.id.tv_confirm).performClick(); // 添加银行卡
        // The form is started with plain startActivity, so its intent sits in the application's
        // started-activity queue rather than a for-result queue.
        BankcardAddActivity add = Stand.open(BankcardAddActivity.class, shadowOf(app).getNextStartedActivity());
        assertFalse(Stand.texts(add).contains("null")); // no stored user data: the holder is empty
        ((EditText) add.findViewById(R.id.et_name)).setText("张明");
        ((EditText) add.findViewById(R.id.et_bank_sub)).setText("北京海淀支行");
        return add;
    }

    private ListAdapter rows() {
        // The ListView wraps its adapter in a HeaderViewListAdapter for its header rows;
        // unwrapping it gives positions counted from the first card, so 0 is the seeded card.
        return ((HeaderViewListAdapter) ((ListView) cards.findViewById(R.id.data_xlv)).getAdapter()).getWrappedAdapter();
    }

    private JsonArray stored() {
        return server.data().getAsJsonArray("banks");
    }

    @Test
    public void addSetDefaultAndDelete() throws Exception {
        BankcardAddActivity add = openAdd();
        ((EditText) add.findViewById(R.id.et_bankno)).setText("6217000010001234567");
        add.findViewById(R.id.et_bank).performClick();
        // Clicking done inside the wait repeats the click until the bank text appears, so a click
        // made before the bank list has loaded is simply retried.
        Stand.waitFor(() -> { // the wheel gets MasterData/banklist; 完成 takes its first bank
            add.findViewById(R.id.tv_done).performClick();
            return ((android.widget.TextView) add.findViewById(R.id.et_bank)).getText().toString().equals("中国建设银行");
        });
        add.findViewById(R.id.right_tv).performClick();
        Stand.waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        Stand.waitFor(() -> rows().getCount() == 2); // the list reloads on the broadcast
        // The new card is stored after the seeded one, so it is at index 1 in the server's array.
        assertEquals("中国建设银行", stored().get(1).getAsJsonObject().get("bank").getAsString());
        assertEquals("北京海淀支行", stored().get(1).getAsJsonObject().get("bank_remark").getAsString());

        rows().getView(1, null, null).findViewById(R.id.tv_default).performClick(); // 设为默认卡
        Stand.waitFor(() -> Stand.findText(rows().getView(1, null, null), "默认卡") != null); // its reply has landed
        // Setting the new card as default must also clear the flag on the seeded card.
        assertTrue(stored().get(1).getAsJsonObject().get("is_default").getAsBoolean());
        assertFalse(stored().get(0).getAsJsonObject().get("is_default").getAsBoolean());

        // Edit mode makes rows selectable; the seeded card in row 0 is marked and then deleted
        // once the dialog is confirmed.
        cards.findViewById(R.id.right_tv).performClick(); // 编辑
        rows().getView(0, null, null).findViewById(R.id.linesel).performClick();
        cards.findViewById(R.id.tv_confirm).performClick(); // 删除
        assertTrue(Stand.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否删除银行卡？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_sure).performClick();
        // Both the server and the reloaded list must drop to one card, and the one left at index 0
        // must be the newly added number.
        Stand.waitFor(() -> stored().size() == 1 && rows().getCount() == 1);
        assertEquals("6217000010001234567", stored().get(0).getAsJsonObject().get("card_no").getAsString());
    }

    @Test
    public void cardNumberOfWrongLengthIsRefused() throws Exception {
        BankcardAddActivity add = openAdd();
        ((EditText) add.findViewById(R.id.et_bankno)).setText("62170000");
        add.findViewById(R.id.right_tv).performClick();
        assertEquals("卡号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
    }
}
