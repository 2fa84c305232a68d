/*
 * Checks the doctor-circle screens, which list invite records ten to a page. Each screen is opened
 * with its header count in the numStr extra. rows() turns the adapter count into a record count,
 * and pick() fills the filter popup's date fields through the date dialog. The first test pages
 * from 10 rows to 11, then filters by a name fragment and a date range. The second opens the
 * order-count and order-amount lists and checks each header and one row.
 */
package com.drarorel.agency.act.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The doctor circle lists (Agent/docterInviteRecordList): paging and the name/date filter popup. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void session() throws Exception {
        Stand.seed("/seeds/CircleTest.json");
        Stand.login("13800000001", "123456");
    }

    private int rows(android.app.Activity a) {
        // The adapter of data_xlv holds two items that are not records, so an adapter count of 12
        // means 10 rows.
        return ((ListView) a.findViewById(R.id.data_xlv)).getAdapter().getCount() - 2;
    }

    /**
     * The month is 1-based here, while DatePickerDialog counts from 0, so pick(..., 2024, 5, 10)
     * calls updateDate(2024, 4, 10) for May 10. idle lets the dialog's result reach the field.
     */
    private void pick(View popup, int field, int year, int month, int day) {
        popup.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.idle();
    }

    @Test
    public void doctorsPageAndFilterByNameAndDates() throws Exception {
        // numStr is shown unchanged in the header, so "11" gives 扩展医生(11人).
        CircleDoctorActivity circle = Stand.open(CircleDoctorActivity.class, new Intent(app, CircleDoctorActivity.class).putExtra("numStr", "11"));
        Stand.waitFor(() -> rows(circle) == 10);
        assertTrue(Stand.texts(circle).startsWith("扩展医生(11人)"));
        // Calls the list's load-more callback directly instead of scrolling.
        circle.onLoadMore();
        Stand.waitFor(() -> rows(circle) == 11);

        circle.findViewById(R.id.right_tv).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_name)).setText("刘");
        pick(popup, R.id.et_date_start, 2024, 5, 10);
        pick(popup, R.id.et_date_end, 2024, 6, 30);
        // The popup writes the date as yyyyMMdd, with no separators.
        assertEquals("20240510", ((EditText) popup.findViewById(R.id.et_date_start)).getText().toString());
        popup.findViewById(R.id.tv_done).performClick();
        Stand.waitFor(() -> rows(circle) == 2);
        String shown = Stand.texts(circle);
        // Each row reads name, order count, amount. 刘明 stays listed with zeros because the filter
        // matches names, not orders.
        assertTrue(shown, shown.contains("刘伟\n1\n65") && shown.contains("刘明\n0\n0") && !shown.contains("孙丽"));
    }

    @Test
    public void orderCountAndAmountListsShowTheSameRecords() throws Exception {
        CircleOrderListActivity orders = Stand.open(CircleOrderListActivity.class, new Intent(app, CircleOrderListActivity.class).putExtra("numStr", "3"));
        Stand.waitFor(() -> rows(orders) == 10);
        assertTrue(Stand.texts(orders), Stand.texts(orders).startsWith("开单明细(3张)") && Stand.texts(orders).contains("刘伟\n2\n129.1"));
        // For the amount list, numStr is the total in yuan: 207.1 gives 开单金额(207.1元).
        CircleOrderMoneyActivity money = Stand.open(CircleOrderMoneyActivity.class, new Intent(app, CircleOrderMoneyActivity.class).putExtra("numStr", "207.1"));
        Stand.waitFor(() -> rows(money) == 10);
        assertTrue(Stand.texts(money), Stand.texts(money).startsWith("开单金额(207.1元)") && Stand.texts(money).contains("孙丽\n1\n78"));
    }
}
