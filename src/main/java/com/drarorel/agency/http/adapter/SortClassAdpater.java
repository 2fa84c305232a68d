/*
 * Single-choice list of SelectBean tags drawn with item_select_sort. Each row shows the name, plus
 * a check icon only when is_check is set. Tapping a row checks every bean whose id equals the
 * tapped one and clears the rest, redraws, then passes the id to SortLister. The selection lives
 * in the beans themselves, so it stays in the list the caller passed to setData.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.SelectBean;

import java.util.ArrayList;
import java.util.List;

public class SortClassAdpater extends BaseAdapter {

    /**
     * Starts as an empty list. setData swaps in the caller's list, and taps then change that
     * list's beans in place.
     */
    List<SelectBean> sort = new ArrayList<>();
    Context context;

    public SortClassAdpater(Context context) {
        this.context = context;
    }

    private SortLister sortLister;

    public void setSortLister(SortLister sortLister) {
        this.sortLister = sortLister;
    }

    /**
     * A null list is allowed: getCount then reports zero rows, so getView is not asked for any.
     */
    public void setData(List<SelectBean> data) {
        this.sort = data;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(sort) ? 0 : sort.size();
    }

    @Override
    public Object getItem(int i) {
        return sort.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_sort, null);

            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.iv_selected = convertView.findViewById(R.id.iv_selected);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SelectBean bean = sort.get(position);
        if (bean != null) {
            // Both branches set the icon's visibility because a recycled row may still carry the
            // previous bean's state.
            if (bean.is_check) {
                holder.iv_selected.setVisibility(View.VISIBLE);
            } else {
                holder.iv_selected.setVisibility(View.GONE);
            }
            holder.tv_name.setText(bean.getName());
            // The listener is replaced on each bind and captures this bind's position, so a
            // recycled row acts on the bean it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectBean item = sort.get(position);
                    for (SelectBean a : sort) {
                        // Matching is by id, not by row. With ids 3, 5, 3, tapping the first row
                        // checks both rows with id 3 and clears the row with id 5.
                        if (item.getId() == a.getId()) {
                            a.is_check = true;
                        } else {
                            a.is_check = false;
                        }
                    }
                    // The list redraws with the new check state before the listener receives the
                    // chosen id.
                    notifyDataSetChanged();
                    if (sortLister != null) {
                        sortLister.Lister(item.getId());
                    }
                }
            });
        }

        return convertView;
    }

    public class ViewHolder {
        //标签名称
        public TextView tv_name;
        //是否选中
        public ImageView iv_selected;
    }

    /**
     * Callback receiving the id of the tapped tag.
     */
    public interface SortLister {
        void Lister(int id);
    }
}
