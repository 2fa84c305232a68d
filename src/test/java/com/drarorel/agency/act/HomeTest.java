/*
 * Checks MainActivity's home tab after a real login against seeded server data. home seeds, logs
 * in and waits for the latest notice to show; each test then clicks parts of the page and reads
 * back the started intents, formatted by next as short class name plus extras. One test checks
 * that an uncertified account gets the authorization toast and no new screen from the gated
 * controls, while the live list stays open. Another feeds a picked gallery image through the
 * avatar popup and compares the uploaded URL across the saved agent info and the server's data,
 * read through the handle kept in server.
 */
package com.drarorel.agency.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import standin.StandInServer;

/** The home tab: header, banner, latest notice, ranking, the tiles behind the certification gate, and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    /**
     * Seeding here instead of in a Before method lets each test pick the account; the wait on the
     * notice title means the page's first reply is shown before the test acts.
     */
    private MainActivity home(String phone) throws Exception {
        server = Stand.seed("/seeds/HomeTest.json");
        Stand.login(phone, "123456");
        MainActivity main = Stand.open(MainActivity.class, new Intent(app, MainActivity.class));
        Stand.waitFor(() -> Stand.texts(main).contains("积分兑换规则调整"));
        return main;
    }

    /**
     * Turning the intent into one string lets a whole launch be compared at once; it throws
     * NullPointerException when nothing was started.
     */
    private String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i.getComponent().getShortClassName() + " " + i.getExtras();
    }

    @Test
    public void homeShowsItsPartsAndOpensThem() throws Exception {
        MainActivity main = home("13800000001");
        // The banner's first child is its ViewPager, whose children are the banner pages.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        Stand.waitFor(() -> ((ListView) main.findViewById(R.id.data_xlv)).getCount() == 2 && Stand.texts(main).contains("张明团队")
                && pager.getChildCount() == 2); // the banner's pages come in a reply of their own
        String shown = Stand.texts(main);
        assertTrue(shown, shown.contains("张明\n") && shown.contains("金牌代理") && shown.contains("张明团队"));
        // Ranking order is checked by text position: the first doctor must appear above the
        // second.
        assertTrue(shown, shown.indexOf("孙丽") < shown.indexOf("刘伟") && shown.contains("64.1"));
        // Clears the launches made while loading, so next only sees the clicks below.
        shadowOf(app).clearNextStartedActivities();

        main.findViewById(R.id.tvmsg).performClick();
        // The notice click passes notice type 1 and the seeded notice id.
        assertEquals(".act.adnotice.SysNoticeWebDetailAty Bundle[{noticeType=1, itemId=7001}]", next());
        ListView ranking = main.findViewById(R.id.data_xlv);
        ranking.performItemClick(ranking.getChildAt(0), 0, 0);
        // The pattern accepts both key orders because the order of a Bundle's printed extras is
        // not fixed.
        assertTrue(next().matches(".http.DocotorDetailActivity Bundle\\[\\{(name=孙丽, doctorId=2002|doctorId=2002, name=孙丽)}]"));
        pager.getChildAt(0).performClick();
        // The first banner page opens a web page by its url, while the second opens a banner
        // detail by id.
        assertEquals(".act.web.X5WebAty Bundle[{url=https://www.example.com/activity}]", next());
        pager.getChildAt(1).performClick();
        assertEquals(".act.adnotice.BannerDetailAty Bundle[{itemId=2}]", next());
        main.findViewById(R.id.tv_sign).performClick();
        assertTrue(next().startsWith(".act.index.DailySignActivity"));
        main.findViewById(R.id.index_func_left_ll).performClick();
        assertTrue(next().startsWith(".act.index.PatientInviteActivity"));
        assertEquals("", Stand.texts(main.findViewById(R.id.tv_invite_doctor))); // no period that the ranking doesn't carry
        assertTrue(Stand.texts(main.findViewById(R.id.rl_patient_num)).contains("我的代理"));
        // This tile switches tabs instead of starting a screen, so the check is that the agents
        // button became selected.
        main.findViewById(R.id.rl_patient_num).performClick();
        assertTrue(main.findViewById(R.id.btn_msg_agent).isSelected());
    }

    @Test
    public void uncertifiedAgentGetsTheTipExceptForLives() throws Exception {
        MainActivity main = home("13800000005");
        shadowOf(app).clearNextStartedActivities();
        // The toast is reset before each click so a toast from the previous control cannot pass
        // the check, and no screen may be started.
        for (int id : new int[]{R.id.tv_sign, R.id.index_func_left_ll, R.id.ll_06, R.id.iv_header}) {
            ShadowToast.reset();
            main.findViewById(id).performClick();
            assertEquals(Constants.AUTH_TIP, ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        // The live list is the one control here that opens without certification.
        main.findViewById(R.id.index_func_right3_ll).performClick();
        assertTrue(next().startsWith(".act.live.MyLiveListAty"));
    }

    @Test
    public void pictureFromTheGalleryBecomesTheHeader() throws Exception {
        MainActivity main = home("13800000001");
        Stand.quiet(); // the opening agent info reply would put the old picture back
        // Both storage permissions are granted so the popup's album choice goes straight on to the
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.iv_header).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.selPic).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The content resolver is given a three-byte stream for the picked URI, so the app can
        // read the image without a file on disk.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Waits until the saved head URL points at the local server, which shows the upload reply
        // has been stored.
        Stand.waitFor(() -> PreferenceUtils.getInstance().getAgentUserInfo().getHead().contains("127.0.0.1"));
        // The URL the server recorded for the first upload must match both the saved head and the
        // first agent's head in the server data.
        String url = server.data().getAsJsonArray("uploads").get(0).getAsJsonObject().get("url").getAsString();
        assertEquals(url, PreferenceUtils.getInstance().getAgentUserInfo().getHead());
        assertEquals(url, server.data().getAsJsonArray("agents").get(0).getAsJsonObject().get("head").getAsString());
    }
}
