/*
 * Exercises the drug search list reached from AgentAddActivity's add button. fromAgentAdd() opens
 * the list, stores its ListView in the list field and waits for the first ten rows. first() taps a
 * control and returns the name on the first data row once that row has changed. One test pages,
 * sorts by price both ways and by sales, searches a keyword and opens a class-filtered list. The
 * other opens a drug's detail and adds it to common drugs.
 */
package com.drarorel.agency.act.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.activity.AgentAddActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Drug search (Drug/searchDrug by keyword, class, sort; paged) and the detail's "加入常用药". */
@RunWith(RobolectricTestRunner.class)
public class DrugSearchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by rows(), row() and first(). It is reassigned when a second list screen is opened.
     */
    private ListView list;

    private DrugSortActivity fromAgentAdd() throws Exception {
        AgentAddActivity add = Stand.open(AgentAddActivity.class, new Intent(app, AgentAddActivity.class));
        add.findViewById(R.id.tv_add).performClick();
        DrugSortActivity sort = Stand.open(DrugSortActivity.class, shadowOf(app).getNextStartedActivity());
        list = sort.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> rows() == 10);
        return sort;
    }

    private int rows() {
        // Two adapter items are not drugs, so they are subtracted from the count.
        return list.getAdapter().getCount() - 2;
    }

    /** The first row's name after the tap has reloaded the list. */
    private String first(Runnable tap) throws Exception {
        // The wait needs the old text to detect the reload, so a tap that leaves the same drug
        // first would never end the wait.
        String before = row();
        tap.run();
        Stand.waitFor(() -> !row().equals(before));
        // Keeps the text before the first newline or "(", so "拜阿司匹灵(阿司匹林肠溶片)" gives "拜阿司匹灵".
        return row().split("[\\n(]")[0];
    }

    private String row() {
        // Child 1 is the first drug row. An empty string stands for "no row yet" while the list
        // has fewer than two children.
        return list.getChildCount() > 1 ? Stand.texts(list.getChildAt(1)) : "";
    }

    @Test
    public void searchSortsPagesAndFiltersByClass() throws Exception {
        Stand.seed("/seeds/DrugSearchTest.json");
        Stand.login("13800000001", "123456");
        DrugSortActivity sort = fromAgentAdd();
        sort.onLoadMore();
        Stand.waitFor(() -> rows() == 11);
        // The first price tap puts 维生素C片 first, and the second reverses the order so 络活喜 leads.
        assertEquals("维生素C片", first(() -> sort.findViewById(R.id.rl_sort_price).performClick()));
        assertEquals("络活喜", first(() -> sort.findViewById(R.id.rl_sort_price).performClick()));
        assertEquals("拜阿司匹灵", first(() -> sort.findViewById(R.id.rl_sort_sale).performClick()));
        ((EditText) sort.findViewById(R.id.search_et)).setText("二甲双胍");
        assertEquals("格华止", first(() -> sort.findViewById(R.id.search_tv).performClick()));
        assertEquals(1, rows());

        // classId filters the list and className becomes the title.
        DrugSortActivity byClass = Stand.open(DrugSortActivity.class, new Intent(app, DrugSortActivity.class)
                .putExtra("classId", "1").putExtra("className", "心脑血管"));
        list = byClass.findViewById(R.id.data_xlv);
        Stand.waitFor(() -> rows() == 2);
        assertTrue(Stand.texts(byClass).startsWith("心脑血管"));
    }

    @Test
    public void detailAddsTheDrugToCommonDrugs() throws Exception {
        StandInServer server = Stand.seed("/seeds/DrugSearchTest.json");
        Stand.login("13800000001", "123456");
        DrugSortActivity sort = fromAgentAdd();
        // Position 1 is the first drug, whose id 4001 goes into the detail intent.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("4001", open.getStringExtra("drugId"));
        DrugDetailActivity detail = Stand.open(DrugDetailActivity.class, open);
        Stand.waitFor(() -> Stand.texts(detail).contains("拜阿司匹灵(阿司匹林肠溶片)"));
        String shown = Stand.texts(detail);
        assertTrue(shown, shown.contains("拜耳医药保健有限公司") && shown.contains("100mg*30片") && shown.contains("口服，一次1片，一日1次。"));

        detail.findViewById(R.id.tv_collect).performClick();
        Stand.waitFor(() -> Stand.texts(detail).contains("已加入常用药"));
        JsonArray favs = server.data().getAsJsonArray("favDrugs");
        assertEquals("4001", favs.get(0).getAsJsonObject().get("drug_id").getAsString());
        // The list row for the drug also changes to 已加入常用药.
        Stand.waitFor(() -> row().contains("已加入常用药"));
    }
}
