/*
 * Robolectric tests that remove the logged-in account, starting from the settings screen, against
 * a server reseeded before each test. The main path opens the notice through the agreement tip's
 * link and accepts it. Its result goes back to the remove screen, and the removal is then
 * confirmed in a popup with the SMS code the server issued. The checks are that one agent record
 * remains and that the same login now fails. The second test shows that confirming before the
 * notice is accepted only shows a toast.
 */
package com.drarorel.agency.act.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.LoginActivity;
import com.drarorel.agency.act.person.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Deleting the account from the settings: the notice, the SMS code, the cancellation. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAccountTest {
    /**
     * Application context, used to build intents and to reach its shadow for popups, toasts and
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        // Each test reseeds from its own JSON, so the agent counts asserted below start from the
        // seeded two.
        server = Stand.seed("/seeds/RemoveAccountTest.json");
        Stand.login("13800000001", "123456");
    }

    /**
     * Opens settings, taps the remove entry and returns the activity that tap started, so both
     * tests begin on the same screen.
     */
    private RemoveAccountActivity open() {
        SettingActivity settings = Stand.open(SettingActivity.class, new Intent(app, SettingActivity.class));
        settings.findViewById(R.id.removeAccount).performClick();
        return Stand.next(RemoveAccountActivity.class);
    }

    @Test
    public void readTheNoticeConfirmByCodeThenTheAccountIsGone() throws Exception {
        RemoveAccountActivity remove = open();
        TextView tip = remove.findViewById(R.id.agreeTip);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        // The click on the tip's first clickable span starts the notice screen; the wait holds
        // until its text has loaded.
        RemoveAccountTipActivity notice = Stand.next(RemoveAccountTipActivity.class);
        Stand.waitFor(() -> Stand.texts(notice).contains("无法恢复"));
        notice.findViewById(R.id.sure).performClick();
        // Hands the accepted notice's result back to the remove screen; without an accepted
        // notice, confirming only toasts, as the second test shows.
        Stand.giveBack(remove, notice);

        Thread.sleep(1100); // the popup drops a tap within a second of the last one, wherever that was (a shared clock)
        remove.findViewById(R.id.sure).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup shows the phone number with its middle four digits masked.
        assertTrue(Stand.texts(pop).contains("138****0001"));
        pop.findViewById(R.id.mCodeTv).performClick();
        // Waiting for the sent toast makes sure the server has issued a code before lastCode reads
        // it.
        Stand.waitFor(() -> "验证码已发送，请查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pop.findViewById(R.id.inputCode)).setText(server.lastCode("13800000001"));
        pop.findViewById(R.id.sure).performClick();
        Stand.waitFor(() -> remove.findViewById(R.id.successMode).getVisibility() == View.VISIBLE);

        // Two agents were seeded, so one left means exactly this account was deleted on the
        // server.
        assertEquals(1, server.data().getAsJsonArray("agents").size());
        remove.findViewById(R.id.goLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The same credentials that worked in the setup must now be refused.
        assertThrows(Exception.class, () -> Stand.login("13800000001", "123456"));
    }

    @Test
    public void confirmingNeedsTheNoticeTicked() throws Exception {
        RemoveAccountActivity remove = open();
        remove.findViewById(R.id.sure).performClick();
        assertEquals("请勾选同意协议", ShadowToast.getTextOfLatestToast());
        // The tap without the tick leaves the server untouched: both seeded agents remain.
        assertEquals(2, server.data().getAsJsonArray("agents").size());
    }
}
