/*
 * Exercises the product catalogue, its sort popup, a drug's detail and the agent application,
 * checking both the screens and the drugApps that the seeded server stores. The catalogue starts
 * the detail for a result, so the test opens the detail itself. It then hands the detail's result
 * intent back to the catalogue to see the row change. Every test logs in first, and
 * checkActivities makes any start of an activity missing from the manifest fail.
 */
package com.drarorel.agency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.cooperation.CoomonDrugDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The product catalogue (from the agent's page), its sort popup, a drug's detail and applying to be its agent. */
@RunWith(RobolectricTestRunner.class)
public class ProductCatalogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can read what the seeded server stored after a request.
     */
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/ProductCatalogTest.json");
        Stand.login("13800000001", "123456");
        shadowOf(app).checkActivities(true);
    }

    @Test
    public void applyingFromTheCatalogueMarksTheDrug() throws Exception {
        ProductCatalogActivity catalogue = Stand.open(ProductCatalogActivity.class, new Intent(app, ProductCatalogActivity.class));
        ListView list = catalogue.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rowTexts(list).contains("格华止"));
        // Row 2 shows 络活喜 with its strength and pack size, marked 已申请.
        assertTrue(Stand.texts(Stand.row(list, 2)).contains("络活喜(苯磺酸氨氯地平片)\n5mg*7片"));
        assertTrue(Stand.texts(Stand.row(list, 2)).contains("已申请"));
        catalogue.findViewById(R.id.right_tv).performClick();
        ListView sorts = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        // Sort option 2, labelled 未申请, hides 格华止 and the already-applied 络活喜 but keeps 拜阿司匹灵.
        Stand.row(sorts, 2).performClick();
        Stand.waitFor(() -> !Stand.rowTexts(list).contains("格华止"));
        assertEquals("未申请", Stand.texts(Stand.row(sorts, 2)).trim());
        assertTrue(Stand.rowTexts(list).contains("拜阿司匹灵") && !Stand.rowTexts(list).contains("络活喜"));

        // After the sort, row 1 holds drug 4001, as the later server check shows.
        Stand.row(list, 1).performClick();
        Intent toDetail = shadowOf(catalogue).getNextStartedActivityForResult().intent;
        CoomonDrugDetailActivity detail = Stand.open(CoomonDrugDetailActivity.class, toDetail);
        Stand.waitFor(() -> Stand.texts(detail).contains("国药准字H00004001"));
        assertTrue(Stand.texts(detail).contains("15.80") && Stand.texts(detail).contains("北京市>北京市"));
        detail.findViewById(R.id.tv_add).performClick();
        // A successful application shows a popup, and its OK button finishes the detail.
        Stand.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && Stand.texts(shadowOf(app).getLatestPopupWindow().getContentView()).contains("申请代理成功"));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
        assertTrue(detail.isFinishing());
        // New applications are appended, so the last one is the newest: drug 4001 for agent 1001.
        JsonArray apps = server.data().getAsJsonArray("drugApps");
        JsonObject made = apps.get(apps.size() - 1).getAsJsonObject();
        assertEquals(4001, made.get("drugId").getAsInt());
        assertEquals(1001, made.get("agentId").getAsInt());

        // Handing the detail's result intent to the catalogue marks row 1 as applied.
        shadowOf(catalogue).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertTrue(Stand.texts(Stand.row(list, 1)).contains("已申请"));
    }

    @Test
    public void aRepresentedDrugIsNotAppliedForAgain() throws Exception {
        CoomonDrugDetailActivity detail = Stand.open(CoomonDrugDetailActivity.class, new Intent(app, CoomonDrugDetailActivity.class)
                .putExtra("price", "32.50").putExtra("drugid", 4002).putExtra("pos", 1).putExtra("is_proxy", true));
        Stand.waitFor(() -> Stand.texts(detail).contains("国药准字H00004002"));
        detail.findViewById(R.id.tv_add).performClick();
        // Lets any request the tap might send finish before counting, and the seeded two
        // applications stay at two.
        Stand.idle();
        assertEquals(2, server.data().getAsJsonArray("drugApps").size());
        detail.findViewById(R.id.left_iv).performClick();
        // Going back without applying leaves the result code at RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
    }

    @Test
    public void theUnopenedDetailShowsByItsIntent() {
        ProductCatalogDetailActivity page = Stand.open(ProductCatalogDetailActivity.class, new Intent(app, ProductCatalogDetailActivity.class)
                .putExtra("drugid", 4001).putExtra("pos", 0).putExtra("price", "15.80"));
        // Opened straight from an intent, the screen shows the drug-detail title.
        assertTrue(Stand.texts(page).contains("药品详情"));
        page.findViewById(R.id.left_iv).performClick();
        assertTrue(page.isFinishing());
        // Backing out finishes the screen without setting RESULT_OK.
        assertFalse(shadowOf(page).getResultCode() == Activity.RESULT_OK);
    }
}
