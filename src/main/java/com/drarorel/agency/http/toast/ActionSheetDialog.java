/*
 * Builds a bottom sheet in two phases. builder() inflates the layout and creates the Dialog, and
 * it must be called first, because setTitle, setCancelable, setCanceledOnTouchOutside and show all
 * use views or the dialog that only it assigns. addSheetItem only records entries in sheetItems.
 * show() then inflates one row per entry, in insertion order, into the items layout and opens the
 * dialog. Each row's click listener runs the item's callback with its 1-based position and then
 * closes the sheet.
 */
package com.drarorel.agency.http.toast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of text items with a cancel button. A tapped item reports its number counting
 * from 1 (the first item added is 1), then the sheet closes.
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private TextView titleTv;
    private LinearLayout itemsLayout;
    /**
     * The entries stay in this list after show(), so showing again repeats the same items.
     */
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_action_sheet, null);
        titleTv = (TextView) view.findViewById(R.id.widget_sheet_title);
        itemsLayout = (LinearLayout) view.findViewById(R.id.widget_sheet_items);
        // The cancel button only dismisses the sheet and reports no index to any listener.
        view.findViewById(R.id.widget_sheet_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.widget_dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Matching the parent's width and sitting at the bottom gravity makes the dialog span
            // the screen as a bottom sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // The layout is cleared first, so calling show() again rebuilds the rows instead of adding
        // duplicates.
        itemsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < sheetItems.size(); i++) {
            // which is captured per iteration, so the first item reports 1, the second reports 2,
            // and so on.
            final int which = i + 1;
            final SheetItem item = sheetItems.get(i);
            // A divider goes before every row except the first, unless a title is showing. For
            // example, with a title and two items the layout is divider, item 1, divider, item 2.
            // Without a title it is item 1, divider, item 2.
            if (i > 0 || titleTv.getVisibility() == View.VISIBLE) {
                inflater.inflate(R.layout.widget_line, itemsLayout, true);
            }
            TextView tv = (TextView) inflater.inflate(R.layout.widget_action_sheet_item, itemsLayout, false);
            tv.setText(item.name);
            // A null color falls back to Blue, so its hex string "#037BFF" is always what
            // Color.parseColor receives.
            tv.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.Blue : item.color).getName()));
            tv.setOnClickListener(v -> {
                if (item.itemClickListener != null) {
                    item.itemClickListener.onClick(which);
                }
                // The dialog is dismissed even when the item has no listener, so every tap on an
                // item closes the sheet.
                dialog.dismiss();
            });
            itemsLayout.addView(tv);
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue("#037BFF");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener itemClickListener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }
}
