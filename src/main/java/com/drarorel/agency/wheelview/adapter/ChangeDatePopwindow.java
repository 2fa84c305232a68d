/*
 * A PopupWindow built around a NumberPicker whose positions 0..n-1 carry the item texts. The sure
 * button maps the picked position back into the same list and passes that string to the listener
 * set through setBirthdayListener, then closes. The listener may be set after construction,
 * because it is read at click time.
 */
package com.drarorel.agency.wheelview.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.drarorel.agency.R;

import java.util.List;

/**
 * Bottom popup with a wheel of the given options; sure reports the option on the wheel.
 */
public class ChangeDatePopwindow extends PopupWindow {
    private OnBirthListener onBirthListener;

    public ChangeDatePopwindow(Context context, final List<String> items) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_option_popup, null);
        final NumberPicker picker = (NumberPicker) view.findViewById(R.id.widget_option_picker);
        // With ["A","B","C"] the wheel runs 0..2, and getValue 1 returns "B". An empty list leaves
        // the picker's default range.
        if (!items.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(items.size() - 1);
            picker.setDisplayedValues(items.toArray(new String[0]));
        }
        // Without wrapping, the wheel stops at the first and last item.
        picker.setWrapSelectorWheel(false);
        view.findViewById(R.id.widget_pop_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.widget_pop_sure).setOnClickListener(v -> {
            // With no listener or no items, sure only closes the popup.
            if (onBirthListener != null && !items.isEmpty()) {
                onBirthListener.onClick(items.get(picker.getValue()));
            }
            dismiss();
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
    }

    public void setBirthdayListener(OnBirthListener onBirthListener) {
        this.onBirthListener = onBirthListener;
    }

    public interface OnBirthListener {
        void onClick(String method);
    }
}
