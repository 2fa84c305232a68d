package com.drarorel.agency.act.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarorel.agency.AgentInputActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.LoginActivity;
import com.drarorel.agency.act.xhlm.aty.SelAgentAreaAty;
import com.drarorel.agency.act.xhlm.aty.SelectedHospitalActivity;
import com.drarorel.agency.utils.PreferenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Me → PersonInfoActivity: the profile, edits through the pickers, and saving (with re-review for areas and hospitals). */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private PersonInfoActivity info;

    @Before
    public void open() throws Exception {
        server = Stand.seed("/seeds/PersonInfoTest.json");
        Stand.login("13800000001", "123456");
        info = Stand.open(PersonInfoActivity.class, new Intent(app, PersonInfoActivity.class));
        Stand.waitFor(() -> Stand.texts(info).contains("北京协和医院"));
    }

    /** Runs the screen the info page started for a result, and hands its result back. */
    private <T extends Activity> void pick(Class<T> screen, java.util.function.Consumer<T> act) {
        // Checking the started class first makes a test fail at the right point if the page opened
        // some other screen.
        ShadowActivity.IntentForResult started = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        T s = Stand.open(screen, started.intent);
        act.accept(s);
        // Pending work is run before the result is returned, so the screen's click handling is
        // complete when the page receives it.
        Stand.idle();
        Stand.giveBack(info, s);
    }

    /**
     * The tests treat the first agent in the server data as the logged-in user; reading it on each
     * call picks up the server's latest changes.
     */
    private JsonObject me() {
        return server.data().getAsJsonArray("agents").get(0).getAsJsonObject();
    }

    @Test
    public void showsProfileAndSavesNameIdAndSex() throws Exception {
        String shown = Stand.texts(info);
        // Each area is followed by a comma, so a single seeded area reads as one entry ending in a
        // comma.
        assertTrue(shown, shown.contains("张明") && shown.contains("110101198001011001") && shown.contains("北京市 北京市,")
                && shown.contains("北京协和医院 北京朝阳医院") && shown.contains("已认证") && shown.contains("未认证"));
        info.findViewById(R.id.view_name).performClick();
        pick(AgentInputActivity.class, s -> {
            ((EditText) s.findViewById(R.id.et_input_multi)).setText("张小明");
            s.findViewById(R.id.right_tv).performClick();
        });
        info.findViewById(R.id.view_card_no).performClick();
        pick(AgentInputActivity.class, s -> {
            ((EditText) s.findViewById(R.id.et_input_multi)).setText("110101199001011234");
            s.findViewById(R.id.right_tv).performClick();
        });
        info.findViewById(R.id.view_sex).performClick();
        // The sex picker is a dialog; clickText searches its decor view and clicks the choice
        // whose text matches.
        assertTrue(Stand.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("女"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        info.findViewById(R.id.tv_confirm).performClick();
        Stand.waitFor(info::isFinishing);
        assertEquals("张小明", me().get("name").getAsString());
        assertEquals("110101199001011234", me().get("idcard").getAsString());
        assertEquals("女", me().get("gender").getAsString());
        // Saving name, ID and sex leaves check_status at 1, while the area and hospital change
        // below drops it to 0.
        assertEquals(1, me().get("check_status").getAsInt());
    }

    @Test
    public void aSaveFromAnEmptyCacheKeepsTheServersAreas() throws Exception {
        // The page is reopened with the cached user info cleared, so it loads only from the
        // server; an unchanged save must keep the server's single area rather than send an empty
        // list.
        info.finish();
        PreferenceUtils.getInstance().saveAgentUserInfo("");
        info = Stand.open(PersonInfoActivity.class, new Intent(app, PersonInfoActivity.class));
        Stand.waitFor(() -> Stand.texts(info).contains("北京协和医院"));
        info.findViewById(R.id.tv_confirm).performClick();
        Stand.waitFor(info::isFinishing);
        assertEquals(1, me().getAsJsonArray("areas").size());
    }

    @Test
    public void aSubmittedCertificateShowsAsUnderReview() throws Exception {
        info.findViewById(R.id.et_auth_professior).performClick();
        // The status is changed on the server after the certificate screen starts but before its
        // result returns, so the reload that follows the result must pick it up.
        me().addProperty("certificationStatus", 1); // as the certificate upload leaves it
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Stand.waitFor(() -> Stand.texts(info).contains("认证中"));
    }

    @Test
    public void theIdCardReloadDropsHospitalsItNoLongerShows() throws Exception {
        info.findViewById(R.id.view_hosp).performClick();
        pick(SelectedHospitalActivity.class, s -> {
            ((ListView) s.findViewById(R.id.data_xlv)).performItemClick(null, 1, 0); // uncheck 北京协和医院
            s.findViewById(R.id.right_tv).performClick();
        });
        // Emptying the server's list after the local uncheck means the reload after the ID card
        // screen must replace the page's list rather than keep its local copy.
        me().add("hospitalItems", new JsonArray()); // the platform has taken the hospitals away meanwhile
        info.findViewById(R.id.et_auth_card).performClick();
        // A RESULT_OK with a null result intent is enough to make the page reload.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Stand.waitFor(() -> Stand.texts(info).contains("暂无数据"));
        info.findViewById(R.id.tv_confirm).performClick();
        Stand.waitFor(info::isFinishing);
        // The save must send the empty list the page now shows.
        assertEquals(0, me().getAsJsonArray("hospitalItems").size());
    }

    @Test
    public void changedAreasAndHospitalsAskThenGoToReviewAndLogOut() throws Exception {
        info.findViewById(R.id.view_agent).performClick();
        // The area screen comes from plain startActivity, so its intent is in the application's
        // queue, not the page's for-result queue.
        SelAgentAreaAty areas = Stand.open(SelAgentAreaAty.class, shadowOf(app).getNextStartedActivity());
        areas.findViewById(R.id.addorupdate).performClick();
        // The province and city lists live in a popup window, found as the application's latest
        // popup.
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((ListView) pop.findViewById(R.id.city_xlv)).performItemClick(null, 2, 0); // 江苏省
        ((ListView) pop.findViewById(R.id.area_xlv)).performItemClick(null, 0, 0); // 南京市
        pop.findViewById(R.id.tv_ok).performClick();
        areas.findViewById(R.id.right_tv).performClick(); // posts EvSelArea
        // The event updates the page's area text at once, with the new city appended after the
        // seeded one.
        assertEquals("北京市 北京市,江苏省 南京市,", ((TextView) info.findViewById(R.id.tv_agent)).getText().toString());

        info.findViewById(R.id.view_hosp).performClick();
        pick(SelectedHospitalActivity.class, s -> {
            ListView list = s.findViewById(R.id.data_xlv);
            list.performItemClick(null, 1, 0); // uncheck 北京协和医院 (row 1, after the header)
            s.findViewById(R.id.right_tv).performClick();
        });
        // Clearing the queue drops earlier starts, so the next start found is the one made from
        // the review prompt.
        shadowOf(app).clearNextStartedActivities();
        info.findViewById(R.id.tv_confirm).performClick();
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        // Because areas and hospitals changed, saving first shows this prompt instead of saving at
        // once.
        assertTrue(Stand.texts(tip.getContentView()).contains("平台需要重新审核"));
        tip.getContentView().findViewById(R.id.btn_ok).performClick();
        Stand.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // LogoutTask went to the app's pool with that start: let it reach the server before the next test logs in.
        java.util.concurrent.ExecutorService pool = com.drarorel.agency.BWApplication.getInstance().getExecutorService();
        pool.shutdown();
        // awaitTermination returns false if the logout task is still running after ten seconds,
        // which fails the test.
        assertTrue(pool.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS));
        // The server keeps one hospital and two areas, and check_status drops to 0 for re-review.
        assertEquals(1, me().getAsJsonArray("hospitalItems").size());
        assertEquals(2, me().getAsJsonArray("areas").size());
        assertEquals(0, me().get("check_status").getAsInt());
    }

    private static void clickText(android.view.View root, String text) {
        // Every matching view in the tree is clicked, not just the first one found; contentEquals
        // compares against the view's CharSequence directly.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            // Recurses into each child in order, depth first.
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
