/*
 * Drives the withdrawal history screen and its filter screen through Robolectric against seeded
 * data. It checks the count-and-sum line, the row order, and the status and date filters. Each
 * filter round opens a fresh filter activity from the intent the history screen starts. The
 * history's total label is looked up once and then polled for each new summary. pickDate and
 * picker answer the date dialogs the filter shows.
 */
package com.drarorel.agency.act.xhlm.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Me → ApplyHistoryAty → SelApplyHisTimeAty: the withdrawals with their total, filtered by status and dates. */
@RunWith(RobolectricTestRunner.class)
public class ApplyHistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search for the first DatePicker under v. It returns null when the tree holds
     * none, and pickDate then fails with a NullPointerException.
     */
    private static DatePicker picker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            DatePicker p = picker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    /**
     * Taps the date field, sets the picker in the newest dialog and confirms it. m is a calendar
     * month from 1 to 12, but DatePicker counts months from 0, so 2024, 4, 1 becomes
     * updateDate(2024, 3, 1).
     */
    private static void pickDate(SelApplyHisTimeAty filter, int field, int y, int m, int d) {
        filter.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        picker(dialog.getWindow().getDecorView()).updateDate(y, m - 1, d);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work queued by the confirm click run before the caller touches the next field.
        Stand.idle();
    }

    @Test
    public void listsWithTotalAndFiltersByStatusAndDates() throws Exception {
        Stand.seed("/seeds/ApplyHistoryTest.json");
        Stand.login("13800000001", "123456");
        ApplyHistoryAty history = Stand.open(ApplyHistoryAty.class, new Intent(app, ApplyHistoryAty.class));
        TextView total = history.findViewById(R.id.tvtotal);
        // There are three withdrawals summing to 200. The 120 and 50 rows are shown, and the
        // rejected row found later is worth 30, so 120 + 50 + 30 = 200.
        Stand.waitFor(() -> total.getText().toString().equals("共3笔，总提现积分200"));
        String shown = Stand.texts(history);
        // The 120 row must sit above the 50 row, both a pending and a credited status must appear,
        // and the credited row shows its credited points next to its time.
        assertTrue(shown, shown.indexOf("提现积分:120") < shown.indexOf("提现积分:50") && shown.contains("待审核")
                && shown.contains("已到账") && shown.contains("到账积分:50    2024-04-22 10:00:00"));

        history.findViewById(R.id.right_tv).performClick(); // 筛选
        SelApplyHisTimeAty filter = Stand.open(SelApplyHisTimeAty.class, shadowOf(app).getNextStartedActivity());
        filter.findViewById(R.id.tv3).performClick(); // 已驳回
        filter.findViewById(R.id.sure).performClick();
        // Only the rejected withdrawal, worth 30, is left, and confirming also closes the filter.
        Stand.waitFor(() -> total.getText().toString().equals("共1笔，总提现积分30"));
        assertTrue(filter.isFinishing());

        history.findViewById(R.id.right_tv).performClick();
        filter = Stand.open(SelApplyHisTimeAty.class, shadowOf(app).getNextStartedActivity());
        // The next total mixes statuses, so the rejected-only choice from the previous round no
        // longer applies after the reset.
        filter.findViewById(R.id.reset).performClick();
        pickDate(filter, R.id.start, 2024, 4, 1);
        pickDate(filter, R.id.end, 2024, 5, 31);
        filter.findViewById(R.id.sure).performClick();
        // April 1 to May 31 keeps two rows totalling 80, which can only be 50 + 30, so the 120
        // withdrawal falls outside those dates.
        Stand.waitFor(() -> total.getText().toString().equals("共2笔，总提现积分80"));
    }

    @Test
    public void filterRefusesEndBeforeStart() throws Exception {
        Stand.seed("/seeds/ApplyHistoryTest.json");
        Stand.login("13800000001", "123456");
        SelApplyHisTimeAty filter = Stand.open(SelApplyHisTimeAty.class,
                new Intent(app, SelApplyHisTimeAty.class).putExtra("selStates", "-1")); // as ApplyHistoryAty opens it
        // A start date after the end date must be refused with a toast, and the filter must stay
        // open.
        pickDate(filter, R.id.start, 2024, 5, 31);
        pickDate(filter, R.id.end, 2024, 4, 1);
        filter.findViewById(R.id.sure).performClick();
        assertEquals("结束时间不能在开始时间之前", ShadowToast.getTextOfLatestToast());
        assertTrue(!filter.isFinishing());
    }
}
