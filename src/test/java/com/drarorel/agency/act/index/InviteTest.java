/*
 * Walks the invite screen's tabs. share() opens the share popup from right_iv, taps a target and
 * returns the latest WXAPI log message, which ends with the scene number and the link that was not
 * sent. The default tab shares a type=1 link through the first item. The doctor tab shows the
 * invite code and shares type=0 through the second item. The team tab hides the share icon, and
 * its doctor sub-tab lists doctors and opens one detail.
 */
package com.drarorel.agency.act.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.drarorel.agency.ConstData;
import com.drarorel.agency.R;
import com.drarorel.agency.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Invite: the QR tabs with the invite code and share links, the doctor list and a doctor's detail. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String share(PatientInviteActivity invite, int item) {
        invite.findViewById(R.id.right_iv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // Takes the last entry, so an earlier share in the same test cannot satisfy the check.
        return ShadowLog.getLogsForTag("WXAPI").get(ShadowLog.getLogsForTag("WXAPI").size() - 1).msg;
    }

    @Test
    public void tabsShareTheInviteAndListTheDoctors() throws Exception {
        Stand.seed("/seeds/InviteTest.json");
        Stand.login("13800000001", "123456");
        PatientInviteActivity invite = Stand.open(PatientInviteActivity.class, new Intent(app, PatientInviteActivity.class));
        Stand.waitFor(() -> Stand.texts(invite).contains("张明"));
        // The first popup item sends to scene 0, and the second to scene 1.
        assertTrue(share(invite, R.id.item_popupwindows_1).endsWith("scene 0 not sent: " + ConstData.Host_URL + "/yy/views/agent.html#/?agid=1001&type=1"));

        invite.findViewById(R.id.rl_invite_doctor).performClick();
        assertTrue(Stand.texts(invite).contains("邀请码为：A1001"));
        assertTrue(share(invite, R.id.item_popupwindows_2).endsWith("scene 1 not sent: " + ConstData.Host_URL + "/yy/views/agent.html#/?agid=1001&type=0"));

        invite.findViewById(R.id.rl_invite_team).performClick();
        // The team tab hides the share icon, so share() cannot be used there.
        assertEquals(View.GONE, invite.findViewById(R.id.right_iv).getVisibility());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.ll_team).getVisibility());

        invite.findViewById(R.id.rl_invite_doctor2).performClick();
        ListView doctors = invite.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.texts(invite).contains("孙丽"));
        String shown = Stand.texts(invite);
        assertTrue(shown, shown.contains("刘伟") && !shown.contains("周航"));
        // Position 2 is 孙丽, whose id 2002 goes into the detail intent.
        doctors.performItemClick(null, 2, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("2002", open.getStringExtra("doctorId"));
        DoctorDetailActivity detail = Stand.open(DoctorDetailActivity.class, open);
        Stand.waitFor(() -> Stand.texts(detail).contains("北京朝阳医院"));
        shown = Stand.texts(detail);
        // The detail joins title and department with two spaces under the name.
        assertTrue(shown, shown.contains("孙丽\n副主任医师  内分泌科") && shown.contains("擅长糖尿病。") && shown.contains("内分泌科医师。"));
    }
}
