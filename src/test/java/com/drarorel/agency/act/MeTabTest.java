/*
 * Checks the me tab of MainActivity for three accounts. meTab seeds the server, logs in, opens
 * MainActivity and clicks btn_person; each test then reads TextViews by id through text. Values
 * fill in from replies, so a test waits on one field before asserting the rest. The tests cover a
 * manager's points, team figures, contact popup and withdraw, a member without a card who is sent
 * to bind one, and an account under review for which the gated controls only show the
 * authorization toast while settings stay open.
 */
package com.drarorel.agency.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.person.MineBankcardActivity;
import com.drarorel.agency.act.person.PointApplyActivity;
import com.drarorel.agency.act.person.SettingActivity;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The me tab: header, statistics and points, the contact popup, the withdraw button's card check, and the certification gate. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The idle lets the tab switch finish; the tab's figures still need a wait in each test.
     */
    private MainActivity meTab(String phone) throws Exception {
        Stand.seed("/seeds/MeTabTest.json");
        Stand.login(phone, "123456");
        MainActivity main = Stand.open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.btn_person).performClick();
        Stand.idle();
        return main;
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void managerSeesPointsAndTeamPointsAndWithdraws() throws Exception {
        // The first account is the manager, so both personal and team points show.
        MainActivity main = meTab("13800000001");
        // The service phone that the contact popup shows comes in MainActivity's global-data reply.
        Stand.waitFor(() -> text(main, R.id.tv_point_right).equals("320")
                && "400-800-1234".equals(PreferenceUtils.getInstance().getServicePhone()));
        assertEquals("张明", text(main, R.id.name_tv1));
        assertEquals("负责人", text(main, R.id.team));
        assertEquals("400", text(main, R.id.tv_point_left));
        assertEquals("80", text(main, R.id.tv_point_mid));
        assertEquals("300", text(main, R.id.tv_point_right_t));
        assertEquals("2人", text(main, R.id.tv_dr_05));
        // The four fields are joined so one assertion checks that all are empty.
        assertEquals("", text(main, R.id.tv_num_1) + text(main, R.id.tv_num_2) + text(main, R.id.tv_num_3) + text(main, R.id.tv_num_4));

        main.findViewById(R.id.right_assistant_rl).performClick();
        // The popup is the latest one shown, opened by right_assistant_rl, and is dismissed before
        // the withdraw check.
        PopupWindow contact = shadowOf(app).getLatestPopupWindow();
        assertTrue(Stand.texts(contact.getContentView()).contains("400-800-1234"));
        contact.dismiss();

        // Cleared so the loop below only sees launches caused by the withdraw button.
        shadowOf(app).clearNextStartedActivities();
        Stand.waitFor(() -> { // the card check (Agent/isBindBank/) answers on its own
            // The button is clicked again on every pass, because a click before the card check's
            // reply lands does not start PointApplyActivity; waitFor keeps retrying for up to ten
            // seconds.
            main.findViewById(R.id.apply).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(PointApplyActivity.class.getName());
        });
    }

    @Test
    public void memberWithoutCardIsSentToBindOne() throws Exception {
        // The second account is a plain member: the team figures show an asterisk in place of
        // numbers.
        MainActivity main = meTab("13800000002");
        Stand.waitFor(() -> text(main, R.id.tv_point_right).equals("60"));
        assertEquals("成员", text(main, R.id.team));
        assertEquals("*", text(main, R.id.tv_point_right_t));
        assertEquals("*", text(main, R.id.tv_dr_01));

        // Without a bound card the button opens a tip popup, whose tv_item_cancel then starts
        // MineBankcardActivity.
        main.findViewById(R.id.apply).performClick();
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(Stand.texts(tip.getContentView()).contains("请先绑定银行卡再进行积分兑换操作!"));
        tip.getContentView().findViewById(R.id.tv_item_cancel).performClick();
        assertEquals(MineBankcardActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agentUnderReviewGetsOnlyTheTip() throws Exception {
        // The fourth account is under review.
        MainActivity main = meTab("13800000004");
        shadowOf(app).clearNextStartedActivities();
        // Each gated control must show the authorization toast; that none started a screen is
        // checked once after the loop.
        for (int id : new int[]{R.id.apply, R.id.right_bankcard_rl, R.id.name_tv1}) {
            main.findViewById(id).performClick();
            assertEquals(Constants.AUTH_TIP, ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        main.findViewById(R.id.right_setting_rl).performClick(); // settings stay open to all
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
