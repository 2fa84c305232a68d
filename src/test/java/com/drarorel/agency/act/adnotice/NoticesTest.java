/*
 * Robolectric tests that walk the notice and message screens against a server seeded per test,
 * checking both what is shown and the server's read flags. One path goes from the notice groups to
 * a group's list, to the web detail and its JavaScript image bridge, and on to the image viewer.
 * Another opens each HTML detail screen directly with an itemId. A third opens a system-message
 * group and its messages. The helper next() consumes started intents in tap order, and readFlag()
 * reads results back from the server's data.
 */
package com.drarorel.agency.act.adnotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.common.ImageViewActivity;
import com.drarorel.agency.act.index.NoticeDetailActivity;
import com.drarorel.agency.activity.NoticesListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import standin.StandInServer;

/** Notices (groups, list, web detail, image), the HTML detail screens, and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void session() throws Exception {
        server = Stand.seed("/seeds/NoticesTest.json");
        Stand.login("13800000001", "123456");
    }

    /**
     * Pops the next started intent; each call consumes one, so calls must follow the order of the
     * taps.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Scans the named collection for the record with that pkid and returns its read_flag as a
     * string, or null if no record matches; for example, readFlag("notices", 7001) is "1" once
     * that detail has been opened.
     */
    private String readFlag(String coll, int pkid) {
        for (JsonElement e : server.data().getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("pkid").getAsInt() == pkid) return o.get("read_flag").getAsString();
        }
        return null;
    }

    @Test
    public void noticeGroupToListToDetailToImage() throws Exception {
        NoticesListActivity groups = Stand.open(NoticesListActivity.class, new Intent(app, NoticesListActivity.class));
        RecyclerView rv = groups.findViewById(R.id.rv);
        // The seed holds two notice groups, so the list is ready once both rows are laid out.
        Stand.waitFor(() -> rv.getChildCount() == 2);
        String shown = Stand.texts(groups);
        // The screen text is the failure message, so a failing run prints what was actually shown.
        assertTrue(shown, shown.contains("系统通知\n") && shown.contains("积分兑换规则调整") && shown.contains("端午节放假安排"));
        rv.getChildAt(0).performClick();
        Intent list = next();
        // The first group row opens its list with noticeType 1.
        assertEquals(1, list.getIntExtra("noticeType", -1));

        AdNoticeListAty notices = Stand.open(AdNoticeListAty.class, list);
        ListView lv = notices.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> lv.getAdapter().getCount() > 2);
        assertTrue(Stand.texts(notices).contains("售后跟进提醒"));
        // The after-sale reminder at position 2 opens with recipe_id and notice_id, while the
        // ordinary notice at position 1 opens with itemId only.
        lv.performItemClick(null, 2, 0);
        Intent afterSale = next();
        assertEquals("6001", afterSale.getStringExtra("recipe_id"));
        assertEquals("7003", afterSale.getStringExtra("notice_id"));
        lv.performItemClick(null, 1, 0);
        Intent detail = next();
        assertEquals("7001", detail.getStringExtra("itemId"));

        SysNoticeWebDetailAty web = Stand.open(SysNoticeWebDetailAty.class, detail);
        Stand.waitFor(() -> Stand.texts(web).contains("发布人：运营中心"));
        assertTrue(Stand.texts(web).contains("通知详情\n所有公告\n积分兑换规则调整"));
        WebView view = web.findViewById(R.id.webview);
        // Checks that the image tag reaches the WebView in its width='100%' form inside the data
        // passed with a base URL.
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("<img width='100%' src=\"https://img.example/rule.png\">"));
        // Opening the web detail marks that notice read on the server.
        assertEquals("1", readFlag("notices", 7001));
        // Calls showBigImg on the bridge registered as jsCallJavaObj, as the page's script would;
        // setAccessible lets the reflective call through whatever the bridge class's visibility.
        Object js = shadowOf(view).getJavascriptInterface("jsCallJavaObj");
        Method show = js.getClass().getMethod("showBigImg", String.class);
        show.setAccessible(true);
        show.invoke(js, "https://img.example/rule.png");
        ImageViewActivity image = Stand.open(ImageViewActivity.class, next());
        assertTrue(Stand.texts(image).length() > 0);
        // The tapped image URL arrives as the first entry of the imgs array.
        assertEquals("https://img.example/rule.png", image.getIntent().getStringArrayExtra("imgs")[0]);
    }

    @Test
    public void detailScreensShowTheHtmlAsText() throws Exception {
        // Each detail screen is opened directly with an itemId extra and checked for its rendered
        // HTML text.
        BannerDetailAty banner = Stand.open(BannerDetailAty.class, new Intent(app, BannerDetailAty.class).putExtra("itemId", "2"));
        Stand.waitFor(() -> Stand.texts(banner).contains("络活喜新规格已上市。"));
        assertTrue(Stand.texts(banner).contains("新品上市通知\n发布人：市场部"));
        SysNoticeDetailAty notice = Stand.open(SysNoticeDetailAty.class, new Intent(app, SysNoticeDetailAty.class).putExtra("itemId", "7002"));
        Stand.waitFor(() -> Stand.texts(notice).contains("客服照常值班。"));
        NoticeDetailActivity one = Stand.open(NoticeDetailActivity.class, new Intent(app, NoticeDetailActivity.class).putExtra("itemId", "7003"));
        Stand.waitFor(() -> Stand.texts(one).contains("售后跟进提醒"));
        // NoticeDetailActivity also marks its notice read.
        assertEquals("1", readFlag("notices", 7003));
    }

    @Test
    public void messageGroupOpensItsMessages() throws Exception {
        SysmessageAty groups = Stand.open(SysmessageAty.class, new Intent(app, SysmessageAty.class));
        ListView lv = groups.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.texts(groups).contains("审核消息"));
        // Position 2 of the group list is the audit-message group, which opens SysMsgListAty.
        lv.performItemClick(null, 2, 0);
        Intent items = next();
        assertEquals(SysMsgListAty.class.getName(), items.getComponent().getClassName());
        SysMsgListAty list = Stand.open(SysMsgListAty.class, items);
        Stand.waitFor(() -> Stand.texts(list).contains("资质审核通过"));
        String shown = Stand.texts(list);
        // Only the tapped group's messages are listed; the welcome message belongs to another
        // group.
        assertTrue(shown, shown.contains("资料待补充") && !shown.contains("欢迎使用"));
        // Opening the list marks only that group's message read; message 1 keeps flag "0".
        assertEquals("1", readFlag("messages", 3));
        assertEquals("0", readFlag("messages", 1));
    }
}
