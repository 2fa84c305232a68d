/*
 * Robolectric tests for the cooperation product screens against a server seeded per test and
 * logged in first. One test searches the product list, opens a product's detail and taps its
 * single banner image into the image viewer. It then walks the detail's four tabs and the two
 * views of the third tab. The other edits the representative index in a popup: an empty value is
 * refused, 4 is saved to the server and is shown again when the screen is reopened. Taps on the
 * detail screen are spaced by pause(), since taps within a second of the last one are dropped.
 */
package com.drarorel.agency.act.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Cooperation products: the searched list, the detail's banner and four tabs, and the representative-index popup. */
@RunWith(RobolectricTestRunner.class)
public class CooperationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/CooperationTest.json");
        Stand.login("13800000001", "123456");
    }

    /** The screen drops a second tap within a second of the last one. */
    private static void pause() throws InterruptedException {
        // Sleeps 1100 ms, 100 ms past the one-second window.
        Thread.sleep(1100);
    }

    @Test
    public void aSearchedProductShowsItsTabs() throws Exception {
        CooperationAty products = Stand.open(CooperationAty.class, new Intent(app, CooperationAty.class));
        ListView list = products.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rowTexts(list).contains("格华止(盐酸二甲双胍片)"));
        ((EditText) products.findViewById(R.id.search_et)).setText("阿司匹林");
        // The search for 阿司匹林 leaves only matching products, so 格华止 disappears.
        products.findViewById(R.id.search_tv).performClick();
        Stand.waitFor(() -> !Stand.rowTexts(list).contains("格华止"));
        assertTrue(Stand.rowTexts(list).contains("拜阿司匹灵(阿司匹林肠溶片)\n规格:100mg*30片"));
        list.performItemClick(null, 1, 0);
        DrugDetailAty detail = Stand.open(DrugDetailAty.class, shadowOf(products).getNextStartedActivity());
        Stand.waitFor(() -> Stand.texts(detail).contains("国药准字H00004001"));
        // The banner widget's first child is a ViewPager with one page, for the product's one
        // image.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        // Tapping the banner page starts the image viewer with that URL as the first entry of
        // imgs.
        assertEquals("https://img.example/drug4001.png", shadowOf(detail).getNextStartedActivity().getStringArrayExtra("imgs")[0]);
        String tab1 = Stand.texts(detail);
        assertTrue(tab1, tab1.contains("返利:每盒返5元") && tab1.contains("供货价:12.00元"));
        assertTrue(Stand.rowTexts(detail.findViewById(R.id.lv_main)).contains("推荐场景"));
        // Each tab shows its own view: price and hospitals, then regions, then the usage text.
        detail.findViewById(R.id.tab2).performClick();
        assertTrue(Stand.texts(detail).contains("15.80(元)"));
        assertTrue(Stand.rowTexts(detail.findViewById(R.id.listview)).contains("北京协和医院"));
        detail.findViewById(R.id.tab3).performClick();
        assertTrue(Stand.rowTexts(detail.findViewById(R.id.tab3_listview)).contains("广东省"));
        // tab3_line2 switches the third tab's list from provinces to numbered hospitals.
        detail.findViewById(R.id.tab3_line2).performClick();
        assertTrue(Stand.rowTexts(detail.findViewById(R.id.tab3_listview)).contains("1.上海瑞金医院"));
        detail.findViewById(R.id.tab4).performClick();
        assertTrue(Stand.texts(detail).contains("口服，一日1次。"));
    }

    @Test
    public void theRepresentativeIndexIsCheckedAndSaved() throws Exception {
        // Opens the detail directly, with the drug, vendor type and vendor id as extras.
        DrugDetailAty detail = Stand.open(DrugDetailAty.class, new Intent(app, DrugDetailAty.class)
                .putExtra("drugId", "4001").putExtra("vendorType", "1").putExtra("vendorId", "1000"));
        Stand.waitFor(() -> Stand.texts(detail).contains("国药准字H00004001"));
        // The tab tap and the popup tap each need a pause, since both go through the one-second
        // check.
        detail.findViewById(R.id.tab1_line2).performClick();
        pause();
        detail.findViewById(R.id.service_functionname).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        EditText input = pop.findViewById(R.id.input);
        // The popup is pre-filled with the stored index of 3.
        assertEquals("3", input.getText().toString());
        input.setText("");
        pause();
        pop.findViewById(R.id.sure).performClick();
        // An empty index is refused with a toast and nothing is saved.
        assertEquals("请输入指数", ShadowToast.getTextOfLatestToast());
        input.setText("4");
        pause();
        pop.findViewById(R.id.sure).performClick();
        Stand.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new index is stored as the amount of the first gjProfits record.
        assertEquals("4", server.data().getAsJsonArray("gjProfits").get(0).getAsJsonObject().get("amount").getAsString());
        // Reopening with the same intent loads the product again, so a pre-filled 4 shows that the
        // value was saved.
        DrugDetailAty reopened = Stand.open(DrugDetailAty.class, detail.getIntent());
        Stand.waitFor(() -> Stand.texts(reopened).contains("国药准字H00004001"));
        reopened.findViewById(R.id.tab1_line2).performClick();
        pause();
        reopened.findViewById(R.id.service_functionname).performClick();
        assertEquals("4", ((EditText) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.input)).getText().toString());
    }
}
