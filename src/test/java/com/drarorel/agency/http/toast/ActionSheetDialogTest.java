/*
 * Builds an ActionSheetDialog with two items on a bare activity, taps items by their text, and
 * checks the number each listener call receives and that the sheet closes.
 */
package com.drarorel.agency.http.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.Stand;
import com.drarorel.agency.http.toast.ActionSheetDialog.SheetItemColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sheet's callers map the number they get back with list.get(which - 1). */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetDialogTest {

    /**
     * Clicks every TextView child whose text matches exactly, not only the first, then idles so
     * posted work such as the dismissal runs before the caller checks.
     */
    private static void tap(Dialog sheet, String text) {
        ViewGroup items = sheet.findViewById(R.id.widget_sheet_items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        Stand.idle();
    }

    @Test
    public void itemsReportTheirNumberCountingFromOneAndCloseTheSheet() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        ActionSheetDialog sheet = new ActionSheetDialog(screen).builder().setTitle("请选择性别")
                .addSheetItem("男", SheetItemColor.Blue, picked::add)
                .addSheetItem("女", SheetItemColor.Blue, picked::add);
        sheet.show();
        tap(ShadowDialog.getLatestDialog(), "女");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Showing the same sheet again checks it can be reused; the expected [2, 1] shows items
        // are numbered from 1 in the order they were added, so the second item gives 2.
        sheet.show();
        tap(ShadowDialog.getLatestDialog(), "男");
        assertEquals(Arrays.asList(2, 1), picked);
    }
}
