/*
 * A clickable text label that, on each click, builds a fresh popup list. The popup's first row is
 * the clear-filter name and its other rows are the names of the stored options. Picking a row
 * dismisses the popup, updates the label, and passes the chosen option, or null for the first row,
 * to the listener together with the type set by setType. setupDataList replaces the options by
 * copying them into its own list, so later adds or removes on the caller's list do not show.
 */
package com.drarorel.agency.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarorel.agency.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter label that drops a list of options below itself. The first row, named by
 * setNUSELETED_SHOW_NAME, clears the filter and reports a null bean; picking an option shows its
 * name and reports it with this view's type.
 */
public class DropDownView extends TextView {
    private final List<SelectBean> dataList = new ArrayList<>();
    /**
     * Text of row zero and of the label when nothing is chosen; it is empty until
     * setNUSELETED_SHOW_NAME is called.
     */
    private String NUSELETED_SHOW_NAME = "";
    private int type;
    private OnItemClickListener onItemClickListener;

    public DropDownView(Context context) {
        super(context);
        setOnClickListener(v -> showList());
    }

    public DropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showList());
    }

    public void setNUSELETED_SHOW_NAME(String name) {
        NUSELETED_SHOW_NAME = name;
        setText(name);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setupDataList(List<SelectBean> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
    }

    private void showList() {
        // Row indices run one ahead of dataList indices because row zero is the clear entry.
        List<String> names = new ArrayList<>();
        names.add(NUSELETED_SHOW_NAME);
        for (SelectBean bean : dataList) {
            names.add(bean.getName());
        }
        ListView listView = (ListView) LayoutInflater.from(getContext()).inflate(R.layout.widget_drop_down, null);
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.widget_drop_down_item, names));
        // The true focusable flag lets the popup take touches. Together with the transparent
        // background and outside touch enabled, a tap outside closes it.
        final PopupWindow popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            // Row 0 maps to null, and row 3, for example, maps to dataList index 2.
            SelectBean bean = position == 0 ? null : dataList.get(position - 1);
            setText(bean == null ? NUSELETED_SHOW_NAME : bean.getName());
            if (onItemClickListener != null) {
                // groupPosition is always 0 and itemPosition is the dataList index, so picking the
                // clear row reports -1.
                onItemClickListener.onItemClick(bean, 0, position - 1, type);
            }
        });
        popupWindow.showAsDropDown(this);
    }

    public interface OnItemClickListener {
        void onItemClick(SelectBean bean, int groupPosition, int itemPosition, int type);
    }
}
