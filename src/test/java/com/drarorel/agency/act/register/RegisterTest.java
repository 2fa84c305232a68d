/*
 * Registers an agent in two steps: RegisterActivity with phone, SMS code and password, then
 * RegisterStep2Activity with the profile, areas, hospitals and a licence photo, and finally checks
 * the stored agent and a login. Input screens and pickers return their results to step 2 through
 * Stand.giveBack, or through popups answered by pickInPopup. The seed holds one agent, so the new
 * registration is stored second. The other test checks that each step refuses bad input without
 * storing anyone.
 */
package com.drarorel.agency.act.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.drarorel.agency.AgentInputActivity;
import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.LoginActivity;
import com.drarorel.agency.act.common.ChooseHospitalActivity;
import com.drarorel.agency.act.xhlm.aty.SelAgentAreaAty;
import com.drarorel.agency.act.xhlm.aty.SelectedHospitalActivity;
import com.drarorel.agency.utils.PreferenceUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import standin.StandInServer;

/** Registering an agent: step 1 (phone, SMS code, password) and step 2 (profile, areas, hospitals, photos). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/RegisterTest.json");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Picks by position: the first list's row, then the second list's row, then confirms with OK.
     */
    private void pickInPopup(int province, int city) {
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((ListView) pop.findViewById(R.id.city_xlv)).performItemClick(null, province, 0);
        ((ListView) pop.findViewById(R.id.area_xlv)).performItemClick(null, city, 0);
        pop.findViewById(R.id.tv_ok).performClick();
    }

    /**
     * Opens registration from the login screen, requests a code and reads it back from the server,
     * then fills both passwords and ticks the agreement. It returns without waiting, so each
     * caller checks what confirming led to.
     */
    private RegisterActivity stepOne(String phone, String pwd, String confirm) throws Exception {
        Stand.open(LoginActivity.class, new Intent(app, LoginActivity.class)).findViewById(R.id.tv_logon_register).performClick();
        RegisterActivity reg = Stand.next(RegisterActivity.class);
        type(reg, R.id.mobile_et, phone);
        reg.findViewById(R.id.code_tv).performClick();
        Stand.waitFor(() -> "验证码已发送，请查收".equals(ShadowToast.getTextOfLatestToast()));
        type(reg, R.id.code_et, server.lastCode(phone));
        type(reg, R.id.password_et, pwd);
        type(reg, R.id.password_confirm_et, confirm);
        reg.findViewById(R.id.agreeMode).performClick();
        reg.findViewById(R.id.tv_confirm).performClick();
        return reg;
    }

    @Test
    public void registerFillInTheProfileThenLogIn() throws Exception {
        stepOne("13900001111", "abc123", "abc123");
        // Step 2 is started only after the server accepts step 1.
        Stand.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        RegisterStep2Activity step2 = Stand.next(RegisterStep2Activity.class);

        step2.findViewById(R.id.et_name).performClick();
        AgentInputActivity name = Stand.next(AgentInputActivity.class);
        type(name, R.id.et_input_multi, "赵新");
        name.findViewById(R.id.right_tv).performClick();
        Stand.giveBack(step2, name);
        step2.findViewById(R.id.et_sex).performClick();
        ArrayList<View> sexes = new ArrayList<>();
        // Searches the sex dialog for views with that text and clicks the first one found.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sexes, "女", View.FIND_VIEWS_WITH_TEXT);
        sexes.get(0).performClick();
        step2.findViewById(R.id.view_card_no).performClick();
        AgentInputActivity idcard = Stand.next(AgentInputActivity.class);
        type(idcard, R.id.et_input_multi, "110101199001011234");
        idcard.findViewById(R.id.right_tv).performClick();
        Stand.giveBack(step2, idcard);
        step2.findViewById(R.id.view_city).performClick();
        // The second province with its first city; step 2 then shows "上海市 上海市".
        pickInPopup(1, 0);

        step2.findViewById(R.id.view_agent).performClick();
        SelAgentAreaAty areas = Stand.next(SelAgentAreaAty.class);
        // Runs the main looper 600 ms ahead so that the area popup exists before pickInPopup reads
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        pickInPopup(0, 0);
        areas.findViewById(R.id.right_tv).performClick();
        // There is no giveBack here; idling lets the area screen's confirm take effect, and the
        // chosen city then shows on step 2.
        Stand.idle();

        step2.findViewById(R.id.et_hospital).performClick();
        SelectedHospitalActivity chosen = Stand.next(SelectedHospitalActivity.class);
        chosen.findViewById(R.id.add).performClick();
        ChooseHospitalActivity search = Stand.next(ChooseHospitalActivity.class);
        ListView rows = search.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> rows.getAdapter().getCount() == 4);  // header, the two default hospitals, footer
        type(search, R.id.search_et, "协和");
        search.findViewById(R.id.search_tv).performClick();
        // After the search the list holds the header, the one hit and the footer.
        Stand.waitFor(() -> rows.getAdapter().getCount() == 3);
        // Position 1 is the single hit, just below the header.
        rows.performItemClick(null, 1, 0);
        search.findViewById(R.id.right_tv).performClick();
        // The search hands its pick to the chosen-hospital list, which then hands the whole list
        // to step 2.
        Stand.giveBack(chosen, search);
        chosen.findViewById(R.id.right_tv).performClick();
        Stand.giveBack(step2, chosen);

        // Granted first, so tapping the add cell goes straight on to the picture source popup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridView photos = step2.findViewById(R.id.data_gv);
        // Asks the adapter for cell 0 directly rather than reading a laid-out child of the grid;
        // that cell holds the add button.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_add).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.selPic).performClick();
        File photo = File.createTempFile("licence", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Answers the gallery request with the temp file, as a picker would.
        shadowOf(step2).receiveResult(shadowOf(step2).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The grid grows from just the add cell to the photo plus the add cell.
        Stand.waitFor(() -> photos.getAdapter().getCount() == 2);

        String shown = Stand.texts(step2);
        assertTrue(shown, shown.contains("赵新") && shown.contains("女") && shown.contains("上海市 上海市")
                && shown.contains("北京市 北京市,") && shown.contains("北京协和医院"));
        step2.findViewById(R.id.tv_confirm).performClick();
        Stand.waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Index 1 is the new agent, after the one seeded agent.
        JsonObject me = server.data().getAsJsonArray("agents").get(1).getAsJsonObject();
        assertEquals("13900001111", me.get("mobileno").getAsString());
        assertEquals("赵新 女 110101199001011234 310000 310100", me.get("name").getAsString() + " " + me.get("gender").getAsString()
                + " " + me.get("idcard").getAsString() + " " + me.get("provinceId").getAsString() + " " + me.get("cityId").getAsString());
        assertEquals("[{\"hospitalId\":3001,\"hospitalName\":\"北京协和医院\"}]", me.get("hospitalItems").toString());
        assertEquals("北京市", me.getAsJsonArray("areas").get(0).getAsJsonObject().getAsJsonArray("citys").get(0).getAsJsonObject().get("name").getAsString());
        // The photo was uploaded: the stored path points into the server's files.
        assertTrue(me.getAsJsonArray("certificationItems").get(0).getAsJsonObject().get("file_path").getAsString().contains("/files/"));

        Stand.login("13900001111", "abc123");
        // The login also stores the agent's profile locally, which shows the registered name.
        assertEquals("赵新", PreferenceUtils.getInstance().getAgentUserInfo().getName());
    }

    @Test
    public void eachStepChecksItsInput() throws Exception {
        RegisterActivity reg = Stand.open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        type(reg, R.id.mobile_et, "13800000001");
        reg.findViewById(R.id.code_tv).performClick();
        Stand.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Requesting a code for a registered number is refused.
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        stepOne("13900002222", "abc123", "abc124");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // The mismatched passwords stored no one, so only the seeded agent remains.
        assertEquals(1, server.data().getAsJsonArray("agents").size());

        // Opened directly with isRegister and left empty, so the name check is the first to refuse
        // the confirm.
        RegisterStep2Activity step2 = Stand.open(RegisterStep2Activity.class,
                new Intent(app, RegisterStep2Activity.class).putExtra("isRegister", true));
        step2.findViewById(R.id.tv_confirm).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
    }
}
