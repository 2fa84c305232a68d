/*
 * Follows a live video from the list to its detail, to playback and to sharing. The test checks
 * the list order, then forces a failed load-more by replacing the server's lives data with a
 * string, and restores the data afterwards. A row then opens LiveDetailAty with its liveId. The
 * test checks in turn the detail's intro HTML, the play button, which starts X5WebAty with the
 * room URL, and the WeChat share read from the WXAPI log.
 */
package com.drarorel.agency.act.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.web.X5WebAty;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/** Live videos: the list, the detail with its intro, playing (X5WebAty) and the WeChat share. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listToDetailToPlayAndShare() throws Exception {
        StandInServer server = Stand.seed("/seeds/LiveTest.json");
        Stand.login("13800000001", "123456");
        MyLiveListAty list = Stand.open(MyLiveListAty.class, new Intent(app, MyLiveListAty.class));
        Stand.waitFor(() -> Stand.texts(list).contains("高血压的规范化治疗"));
        String shown = Stand.texts(list);
        assertTrue(shown, shown.indexOf("糖尿病的日常管理") < shown.indexOf("高血压的规范化治疗"));
        ListView rows = list.findViewById(R.id.data_xlv);
        // The last position holds the footer, which carries the 查看更多 link.
        View more = Stand.row(rows, rows.getCount() - 1); // the list's footer
        // The original array is kept so it can be restored after the forced failure.
        JsonElement lives = server.data().get("lives");
        server.data().addProperty("lives", "unreadable"); // the server fails the next page
        Stand.clickText(more, "查看更多");
        // The footer shows 查看更多 again once the failed load has ended, so the list is not left in
        // its loading state.
        Stand.waitFor(() -> Stand.texts(more).contains("查看更多")); // the failed load-more has stopped
        // Restored so that later requests get the seeded lives again.
        server.data().add("lives", lives);
        ((ListView) list.findViewById(R.id.data_xlv)).performItemClick(null, 2, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        // Position 2 is the row for live 1.
        assertEquals("1", open.getStringExtra("liveId"));

        LiveDetailAty detail = Stand.open(LiveDetailAty.class, open);
        Stand.waitFor(() -> Stand.texts(detail).contains("主 讲 人：刘伟 主任医师"));
        assertTrue(Stand.texts(detail).contains("直播时间：2024-07-01 19:30:00"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvfinish).getVisibility());
        String intro = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The intro is loaded as HTML with the cover image appended at full width.
        assertEquals("<p>讲解高血压的治疗。</p><br/><img width='100%' src=\"https://img.example/live1_intro.png\"/>", intro);

        detail.findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(X5WebAty.class.getName(), play.getComponent().getClassName());
        assertEquals("https://live.example.com/room/1", play.getStringExtra("url"));
        X5WebAty web = Stand.open(X5WebAty.class, play);
        assertTrue(Stand.texts(web).contains("视频直播"));

        detail.findViewById(R.id.right).performClick();
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.item_popupwindows_2).performClick();
        // The second item sends to scene 1. This is the first WXAPI entry because nothing earlier
        // in this test shared.
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("scene 1 not sent"));
    }
}
