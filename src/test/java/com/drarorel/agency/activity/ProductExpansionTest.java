/*
 * Drives the product expansion screens against seeded data. It covers the audit tabs with their
 * counts, finding a drug by class and by name, applying with an uploaded authorisation
 * certificate, and re-submitting a rejected application. The test opens each screen that is
 * started for a result, then passes the result back by hand so the caller refreshes. Checks go
 * both to the UI and to the server's stored drugApps, which are read through app(appId). Both
 * tests share pickCertificate and tab.
 */
package com.drarorel.agency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** Product expansion: the audit tabs, finding a drug, applying with a certificate, re-submitting a rejected one. */
@RunWith(RobolectricTestRunner.class)
public class ProductExpansionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept to read the stored applications after a submit.
     */
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/ProductExpansionTest.json");
        Stand.login("13800000001", "123456");
        // Granted up front so that picking a certificate picture is not stopped by a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Linear search of drugApps by appId that returns null when none matches. It shares its name
     * with the Application field, which Java keeps apart.
     */
    private JsonObject app(int appId) {
        for (int i = 0; i < server.data().getAsJsonArray("drugApps").size(); i++) {
            JsonObject a = server.data().getAsJsonArray("drugApps").get(i).getAsJsonObject();
            if (a.get("appId").getAsInt() == appId) return a;
        }
        return null;
    }

    /** Picks a picture for the certificate grid as the gallery would hand it back; the upload follows. */
    private void pickCertificate(ReSubmitActivity form) throws Exception {
        GridView grid = form.findViewById(R.id.data_gv);
        int before = grid.getAdapter().getCount();
        // The grid's last cell carries the add button. A picked picture adds one cell, so the
        // count grows from before to before + 1 once the picture shows.
        Stand.row(grid, before - 1).findViewById(R.id.iv_add).performClick();
        Stand.pickPhoto(form);
        Stand.waitFor(() -> grid.getAdapter().getCount() == before + 1);
    }

    /** The view of the audit tab at the position, as the pager holds it. */
    private static View tab(ProductAgentActivity tabs, int position) {
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>. A page that has not been created yet has no fragment, and this call
        // throws.
        return tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.page + ":" + position).getView();
    }

    @Test
    public void applyingForAFoundDrugShowsInTheCheckingTab() throws Exception {
        ProductAgentActivity tabs = Stand.open(ProductAgentActivity.class, new Intent(app, ProductAgentActivity.class));
        // The counts read 审核中(0), 审核通过(1) and 审核不通过(1): checking, passed and failed.
        Stand.waitFor(() -> Stand.texts(tabs).contains("审核中(0)"));
        assertTrue(Stand.texts(tabs).contains("审核通过(1)") && Stand.texts(tabs).contains("审核不通过(1)"));
        tabs.findViewById(R.id.tv_add).performClick();
        Intent toAdd = shadowOf(tabs).getNextStartedActivityForResult().intent;
        AgentAddActivity search = Stand.open(AgentAddActivity.class, toAdd);
        ListView list = search.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rowTexts(list).contains("拜阿司匹灵"));
        View more = Stand.row(list, list.getCount() - 1); // the list's footer
        Stand.clickText(more, "查看更多");
        Stand.waitFor(() -> Stand.texts(more).isEmpty()); // the empty page 2 has hidden the footer
        search.findViewById(R.id.right_tv).performClick();
        ExpandableListView classes = search.findViewById(R.id.elv_drawer);
        // The class drawer loads two groups.
        Stand.waitFor(() -> classes.getExpandableListAdapter().getGroupCount() == 2);
        classes.expandGroup(1);
        // With group 0 collapsed and group 1 expanded, flat position 0 is group 0, 1 is group 1
        // and 2 is group 1's first child. Choosing that class keeps 格华止 and drops 拜阿司匹灵.
        classes.performItemClick(null, 2, 0);
        Stand.waitFor(() -> !Stand.rowTexts(list).contains("拜阿司匹灵"));
        assertTrue(Stand.rowTexts(list).contains("格华止"));
        ((EditText) search.findViewById(R.id.search_et)).setText("阿司");
        search.findViewById(R.id.search_tv).performClick();
        Stand.waitFor(() -> !Stand.rowTexts(list).contains("格华止"));
        assertTrue(Stand.rowTexts(list).contains("拜阿司匹灵(阿司匹林肠溶片)"));
        // tv_05 on row 1 starts the application form for a result.
        Stand.row(list, 1).findViewById(R.id.tv_05).performClick();
        Intent toApply = shadowOf(search).getNextStartedActivityForResult().intent;

        ReSubmitActivity form = Stand.open(ReSubmitActivity.class, toApply);
        assertTrue(Stand.texts(form).contains("名称：拜阿司匹灵(阿司匹林肠溶片)"));
        form.findViewById(R.id.tv_submit).performClick();
        Stand.idle();
        // Submitting without a certificate is refused with a toast asking for one.
        assertEquals("请选择上传授权证明", ShadowToast.getTextOfLatestToast());
        pickCertificate(form);
        form.findViewById(R.id.tv_submit).performClick();
        Stand.waitFor(form::isFinishing);
        // Application 3 is for drug 4001 with status 0, and its stored certificate path is an http
        // address rather than the path of the picked file.
        JsonObject made = app(3);
        assertEquals(4001, made.get("drugId").getAsInt());
        assertEquals(0, made.get("status").getAsInt());
        assertTrue(made.getAsJsonArray("certs").get(0).getAsJsonObject().get("file_path").getAsString().startsWith("http"));

        // The form's result marks row 1 as added. Backing out of the search and passing its result
        // code to the tabs then refreshes the checking count to 1.
        shadowOf(search).receiveResult(toApply, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertTrue(Stand.texts(Stand.row(list, 1)).contains("已添加"));
        search.onBackPressed();
        shadowOf(tabs).receiveResult(toAdd, shadowOf(search).getResultCode(), null);
        Stand.waitFor(() -> Stand.texts(tabs).contains("审核中(1)"));
        // The checking tab sits at pager position 1 and now lists the drug.
        ListView checking = tab(tabs, 1).findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rowTexts(checking).contains("拜阿司匹灵"));
    }

    @Test
    public void aRejectedApplicationIsSubmittedAgain() throws Exception {
        ProductAgentActivity tabs = Stand.open(ProductAgentActivity.class, new Intent(app, ProductAgentActivity.class));
        ((ViewPager) tabs.findViewById(R.id.page)).setCurrentItem(1); // a swipe to the next tab
        // The tab strip follows the page that the pager shows.
        assertEquals(1, ((TabLayout) tabs.findViewById(R.id.tabs)).getSelectedTabPosition());
        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(2).select();
        // Advances the main looper by 100 ms so the page change started from the tab settles
        // before the page's list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The failed tab sits at position 2 and lists 格华止, and its second page is empty.
        ListView failed = tab(tabs, 2).findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rowTexts(failed).contains("格华止"));
        View more = Stand.row(failed, failed.getCount() - 1); // the list's footer
        Stand.clickText(more, "查看更多");
        Stand.waitFor(() -> Stand.texts(more).isEmpty()); // the empty page 2 has hidden the footer
        // tv_05 on row 1 opens the form in re-submit mode, with the rejection reason shown.
        Stand.row(failed, 1).findViewById(R.id.tv_05).performClick();
        Intent toForm = shadowOf(tabs).getNextStartedActivityForResult().intent;
        ReSubmitActivity form = Stand.open(ReSubmitActivity.class, toForm);
        Stand.waitFor(() -> Stand.texts(form).contains("授权证明不清晰，请重新上传"));
        assertTrue(Stand.texts(form).contains("重新提交") && Stand.texts(form).contains("名称：格华止(盐酸二甲双胍片)"));
        pickCertificate(form);
        form.findViewById(R.id.tv_submit).performClick();
        Stand.waitFor(form::isFinishing);
        // Re-submitting resets application 2 to status 0 and leaves it with two certificates.
        assertEquals(0, app(2).get("status").getAsInt());
        assertEquals(2, app(2).getAsJsonArray("certs").size());
        // Passing the form's result code back refreshes the tabs: the failed count drops to 0 and
        // 格华止 leaves the failed list.
        shadowOf(tabs).receiveResult(toForm, shadowOf(form).getResultCode(), null);
        Stand.waitFor(() -> Stand.texts(tabs).contains("审核不通过(0)"));
        Stand.waitFor(() -> !Stand.rowTexts(failed).contains("格华止"));
    }
}
