/*
 * Robolectric tests for the after-sale screens, run against a server seeded per test and logged in
 * first. They cover the prescription list with its tabs, notice filter, date range, keyword search
 * and ten-row paging, and the detail with drugs and a logistics popup. Recommendation records are
 * checked with their filters and detail, including a missing record. The prescription filter
 * screen is checked for its date rules and the event it posts. Helpers read list rows as one
 * string and drive either kind of date dialog. The filter test registers this instance on the
 * default EventBus to capture the posted EvSelDocPreBean.
 */
package com.drarorel.agency.act.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.act.aftersale.bean.EvSelDocPreBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** After-sale follow-up, recommendation records and the prescription filter. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Last filter event received by on(); it stays null until the filter screen posts one.
     */
    private EvSelDocPreBean posted;
    private StandInServer server;

    @Before
    public void seed() throws Exception {
        server = Stand.seed("/seeds/AfterSaleTest.json");
        Stand.login("13800000001", "123456");
    }

    /**
     * Joins the text of every row of the data_xlv list, so a contains check can match any row.
     */
    private static String rows(Activity a) {
        StringBuilder out = new StringBuilder();
        for (View v : Stand.rows(a.findViewById(R.id.data_xlv))) out.append(Stand.texts(v));
        return out.toString();
    }

    /** Waits for the list to show the text after tapping the view (a tab, a filter button). */
    private static void tapAndWait(Activity a, int id, String shown) throws Exception {
        a.findViewById(id).performClick();
        Stand.waitFor(() -> rows(a).contains(shown));
    }

    /**
     * Opens the field's date dialog, sets the day and confirms it; m is 1-based and becomes
     * DatePicker's 0-based month (June, 6, is set as 5). idle() lets the field update and any
     * validation toast appear before the caller asserts.
     */
    private static void pick(View dateField, int y, int m, int d) {
        dateField.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog(); // TimeUtils' DatePickerDialog, or TimePickerView's
        // Takes the dialog's own DatePicker when it is a DatePickerDialog, and otherwise the
        // picker used as the dialog's view.
        DatePicker day = picker instanceof DatePickerDialog ? ((DatePickerDialog) picker).getDatePicker() : (DatePicker) shadowOf(picker).getView();
        day.updateDate(y, m - 1, d);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.idle();
    }

    @Test
    public void followsUpAPrescriptionToItsLogistics() throws Exception {
        AfterSaleAty list = Stand.open(AfterSaleAty.class, new Intent(app, AfterSaleAty.class));
        Stand.waitFor(() -> rows(list).contains("RP:CF6001"));
        assertTrue(rows(list).contains("未下单") && rows(list).contains("RP:CF6004"));
        // The line3 tab lists completed prescriptions, so CF6001 leaves and CF6003 appears.
        tapAndWait(list, R.id.line3, "RP:CF6003");
        assertTrue(rows(list).contains("已完成") && !rows(list).contains("CF6001"));
        ListView lv = list.findViewById(R.id.data_xlv);
        // Position 1 of the completed tab opens CF6003's detail.
        lv.performItemClick(null, 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        AfterSaleDetailAty d = Stand.open(AfterSaleDetailAty.class, detail);
        Stand.waitFor(() -> Stand.texts(d).contains("开单医生:孙丽"));
        String shown = Stand.texts(d);
        assertTrue(shown, shown.contains("RP:CF6003") && shown.contains("¥78.00") && shown.contains("¥52.00") && shown.contains("备注:按时服药"));
        assertTrue(Stand.texts(Stand.rows(d.findViewById(R.id.lv_drug)).get(0)).contains("格华止"));
        // The see-log button on the first logistics row opens a popup listing that order's
        // tracking entries.
        Stand.rows(d.findViewById(R.id.lv_logistic)).get(0).findViewById(R.id.seelog).performClick();
        View log = shadowOf(app).getLatestPopupWindow().getContentView();
        assertTrue(Stand.texts(log).contains("订单1") && Stand.texts(log).contains("SF6003"));
        assertTrue(Stand.texts(Stand.rows(log.findViewById(R.id.data_xlv)).get(1)).contains("运输中"));
    }

    @Test
    public void filtersByNoticeKeywordAndDates() throws Exception {
        // A notice_id extra limits the list to that notice's prescriptions: CF6001 shows and
        // CF6004 does not.
        AfterSaleAty fromNotice = Stand.open(AfterSaleAty.class, new Intent(app, AfterSaleAty.class).putExtra("notice_id", 7003));
        Stand.waitFor(() -> rows(fromNotice).contains("RP:CF6001"));
        assertTrue(!rows(fromNotice).contains("CF6004"));

        AfterSaleAty list = Stand.open(AfterSaleAty.class, new Intent(app, AfterSaleAty.class));
        Stand.waitFor(() -> rows(list).contains("RP:CF6004"));
        // right_tv opens the date filter panel.
        list.findViewById(R.id.right_tv).performClick();
        // End is set first, to June 1; a start of June 5 is then refused by a toast, and May 1 is
        // accepted.
        pick(list.findViewById(R.id.end), 2024, 6, 1);
        pick(list.findViewById(R.id.start), 2024, 6, 5);
        assertEquals("开始时间不能选择在结束时间之后", ShadowToast.getTextOfLatestToast());
        pick(list.findViewById(R.id.start), 2024, 5, 1);
        // Applying May 1 to June 1 drops CF6004 and keeps CF6001.
        list.findViewById(R.id.tv_ok).performClick();
        Stand.waitFor(() -> !rows(list).contains("CF6004"));
        assertTrue(rows(list).contains("RP:CF6001"));
        tapAndWait(list, R.id.tv_reset, "RP:CF6004");
        ((EditText) list.findViewById(R.id.input)).setText("患者丁");
        // A patient-name keyword keeps only that patient's prescription.
        list.findViewById(R.id.search).performClick();
        Stand.waitFor(() -> !rows(list).contains("CF6001"));
        assertTrue(rows(list).contains("RP:CF6004"));
    }

    @Test
    public void loadsMoreByPagesOfTen() throws Exception {
        // Before the screen opens, ten copies of the first recipe are added as CF6010 to CF6019,
        // dated April 10 to 19, so the list needs a second page; i from 10 to 19 keeps both the
        // number and the day two digits.
        JsonArray recipes = server.data().getAsJsonArray("recipes");
        for (int i = 10; i < 20; i++) {
            JsonObject r = recipes.get(0).getAsJsonObject().deepCopy();
            r.addProperty("recipe_no", "CF60" + i);
            r.addProperty("recipe_time", "2024-04-" + i + " 08:00:00");
            recipes.add(r);
        }
        AfterSaleAty list = Stand.open(AfterSaleAty.class, new Intent(app, AfterSaleAty.class));
        // The first page holds exactly ten rows, newest first.
        Stand.waitFor(() -> Stand.rows(list.findViewById(R.id.data_xlv)).size() == 10);
        assertTrue(!rows(list).contains("CF6010")); // newest first: the oldest come on the next page
        ListView lv = list.findViewById(R.id.data_xlv);
        // Builds the adapter's last item, the footer, and takes its first child, the "查看更多" text
        // view.
        View more = ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
        assertEquals("查看更多", ((TextView) more).getText().toString());
        more.performClick();
        // The second page is appended, taking the list to twelve rows, including the oldest copy
        // CF6010 and the seeded CF6004.
        Stand.waitFor(() -> Stand.rows(lv).size() == 12);
        assertTrue(rows(list).contains("RP:CF6010") && rows(list).contains("RP:CF6004"));
    }

    @Test
    public void recommendationRecordsAndTheirDetail() throws Exception {
        // The suggest button starts the recommendation list.
        AfterSaleAty after = Stand.open(AfterSaleAty.class, new Intent(app, AfterSaleAty.class));
        after.findViewById(R.id.suggest).performClick();
        SuggestListAty list = Stand.open(SuggestListAty.class, shadowOf(app).getNextStartedActivity());
        Stand.waitFor(() -> rows(list).contains("患者姓名:患者乙"));
        ((EditText) list.findViewById(R.id.input)).setText("患者甲");
        list.findViewById(R.id.search).performClick();
        Stand.waitFor(() -> !rows(list).contains("患者乙"));
        tapAndWait(list, R.id.tv_reset, "患者乙"); // clears the keyword too
        list.findViewById(R.id.right_tv).performClick();
        // Only a start date of June 1 is set, and that alone filters out 患者甲's record.
        pick(list.findViewById(R.id.start), 2024, 6, 1);
        list.findViewById(R.id.tv_ok).performClick();
        Stand.waitFor(() -> !rows(list).contains("患者甲"));
        assertTrue(rows(list).contains("患者乙"));
        tapAndWait(list, R.id.tv_reset, "患者甲");
        // The line3 tab lists records that have become orders.
        list.findViewById(R.id.line3).performClick();
        Stand.waitFor(() -> !rows(list).contains("患者乙"));
        assertTrue(rows(list).contains("已下单"));
        ((ListView) list.findViewById(R.id.data_xlv)).performItemClick(null, 1, 1);
        SuggestDetailAty d = Stand.open(SuggestDetailAty.class, shadowOf(app).getNextStartedActivity());
        Stand.waitFor(() -> Stand.texts(d).contains("开单医生:刘伟"));
        String shown = Stand.texts(d);
        assertTrue(shown, shown.contains("¥31.60") && shown.contains("下单时间:2024-05-20 15:00:00"));
        assertTrue(Stand.texts(Stand.rows(d.findViewById(R.id.lv_drug)).get(0)).contains("拜阿司匹灵"));
        assertTrue(shown, shown.contains("顺丰速运") && shown.contains("已完成"));

        // A memberId and recommendationId pair the server has no record for ends in a not-found
        // toast.
        Stand.open(SuggestDetailAty.class, new Intent(app, SuggestDetailAty.class).putExtra("memberId", "5002").putExtra("recommendationId", "9001"));
        Stand.waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Receives the filter screen's event while this test is registered and keeps it for the final
     * assertion.
     */
    @Subscribe
    public void on(EvSelDocPreBean filter) {
        posted = filter;
    }

    @Test
    public void thePrescriptionFilterChecksItsDatesAndPostsIt() throws Exception {
        // Pre-fills the filter with status 0001 and with empty pay status and dates.
        Intent intent = new Intent(app, SelDoctorPrescriptionAty.class).putExtra("selstates", "0001").putExtra("paystates", "")
                .putExtra("startTime", "").putExtra("endTime", "");
        SelDoctorPrescriptionAty f = Stand.open(SelDoctorPrescriptionAty.class, intent);
        // Unregistering in finally keeps a failed assertion from leaving this instance on the
        // shared default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            // An end date alone is refused for want of a start; a start after the end is refused
            // next; April 1 to May 1 finally passes.
            pick(f.findViewById(R.id.end), 2024, 5, 1);
            f.findViewById(R.id.sure).performClick();
            assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
            pick(f.findViewById(R.id.start), 2024, 6, 1);
            f.findViewById(R.id.sure).performClick();
            assertEquals("结束时间不能在开始时间之前", ShadowToast.getTextOfLatestToast());
            pick(f.findViewById(R.id.start), 2024, 4, 1);
            // Tapping tv4 changes the posted status from 0001 to 0005.
            f.findViewById(R.id.tv4).performClick();
            f.findViewById(R.id.sure).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The posted dates come as yyyy-MM-dd, and the screen finishes after posting.
        assertEquals("2024-04-01 2024-05-01 0005", posted.getStarttime() + " " + posted.getEndtime() + " " + posted.getSelstates());
        assertTrue(f.isFinishing());
    }
}
