/*
 * Drives three report screens under Robolectric against data seeded from one JSON file, logged in
 * before each test. Each test opens its activity with Stand.open and waits with Stand.waitFor
 * until the asynchronous load has filled the list. It then checks the texts that Stand.texts or
 * Stand.rowTexts give for the screen or the list.
 */
package com.drarorel.agency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The commodity ranking, the doctors' prescriptions and the agent's varieties, computed from the prescriptions. */
@RunWith(RobolectricTestRunner.class)
public class RankingAndRecipesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each test starts from the same seeded data and the same logged-in
     * account.
     */
    @Before
    public void seed() throws Exception {
        Stand.seed("/seeds/RankingAndRecipesTest.json");
        Stand.login("13800000001", "123456");
    }

    @Test
    public void theRankingListsTheBestSellersUnderItsHeader() throws Exception {
        CommodityRankingActivity top = Stand.open(CommodityRankingActivity.class, new Intent(app, CommodityRankingActivity.class));
        RecyclerView rv = top.findViewById(R.id.rv);
        // Both waits are needed: the item count shows the data arrived, and the text check shows
        // the rows have been bound to views.
        Stand.waitFor(() -> rv.getAdapter().getItemCount() == 4);
        Stand.waitFor(() -> Stand.texts(top).contains("格华止"));
        String shown = Stand.texts(top);
        assertTrue(shown, shown.contains("商品排行榜top 20") && shown.contains("排名\n商品名称\n销售额"));
        // Rows read rank, name and sales amount in that order, sorted by amount from high to low
        // (97.50, 78.00, 47.40), with amounts given to two decimals.
        assertTrue(shown, shown.contains("1\n络活喜\n97.50\n2\n格华止\n78.00\n3\n拜阿司匹灵\n47.40"));
    }

    @Test
    public void prescriptionsAreCountedPerDoctorAndSearched() throws Exception {
        DrRecipeStatisActivity recipes = Stand.open(DrRecipeStatisActivity.class, new Intent(app, DrRecipeStatisActivity.class));
        ListView list = recipes.findViewById(R.id.data_xlv);
        // A row is the doctor's name, the hospital in brackets and the count, one per line; the
        // check after next also requires one seeded name to be absent from the unsearched list.
        Stand.waitFor(() -> Stand.rowTexts(list).contains("孙丽"));
        assertTrue(Stand.rowTexts(list).contains("刘伟(北京协和医院)\n2张"));
        assertTrue(!Stand.rowTexts(list).contains("周航"));
        ((EditText) recipes.findViewById(R.id.search_et)).setText("孙丽");
        recipes.findViewById(R.id.search_tv).performClick();
        Stand.waitFor(() -> !Stand.rowTexts(list).contains("刘伟"));
        assertTrue(Stand.rowTexts(list).contains("孙丽(北京朝阳医院)\n1张"));
    }

    @Test
    public void theAgentsVarietiesSumTheBoxes() throws Exception {
        AgDrugDetailsActivity varieties = Stand.open(AgDrugDetailsActivity.class, new Intent(app, AgDrugDetailsActivity.class));
        ListView list = varieties.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> Stand.rowTexts(list).contains("格华止"));
        assertTrue(Stand.texts(varieties).contains("代理品种"));
        // The message argument prints all rows when the check fails; each row is name, box total,
        // spec and maker, one per line.
        assertTrue(Stand.rowTexts(list), Stand.rowTexts(list).contains("络活喜\n3盒\n规格：5mg*7片\n厂商：辉瑞制药有限公司"));
        assertTrue(Stand.rowTexts(list).contains("拜阿司匹灵\n2盒"));
        // ListView.getAdapter returns the wrapping adapter once header or footer views were added,
        // and its count then includes them, so changing the list's header or footer changes this
        // expected total.
        assertEquals(3 + 2, list.getAdapter().getCount());
    }
}
