package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.SortBean;

import java.util.List;

/**
 * Two-level list: groups are SortBean entries, and children are each group's items.
 */
public class SortAdapter extends BaseExpandableListAdapter {

    Context context;
    List<SortBean> data;
    private List<SortBean.ItemsBean> items;

    public void setData(List<SortBean> data) {
        this.data = data;
    }

    public SortAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return ListUtils.isEmpty(data)?0:data.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // getChildItemPos returns the number of children, not a position.
        return getChildItemPos(i);
    }

    private int getChildItemPos(int i) {
        // A null group list, or a group with null or empty items, gives zero children, so
        // getChildView is never asked for such a group.
        if (ListUtils.isEmpty(data))return 0;
        if (ListUtils.isEmpty(data.get(i).getItems()))return 0;
        return data.get(i).getItems().size();
    }

    @Override
    public Object getGroup(int i) {
        return data.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return data.get(i).getItems().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // The child id is the index within its group. ExpandableListView combines it with the
        // group id, so it only needs to be unique per group.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if (view == null) {
            // Inflating against the parent without attaching keeps the layout params from the
            // layout file.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.partent_item, viewGroup, false);
            holder = new GroupViewHolder();
            holder.tvTitle = view.findViewById(R.id.tv);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        SortBean item = data.get(i);
        holder.tvTitle.setText(item.getName());
        return view;
    }

    @Override
    public View getChildView(final int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_item, viewGroup, false);
            holder = new ChildViewHolder();
            holder.tvTitle = view.findViewById(R.id.tv);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
         SortBean.ItemsBean item = data.get(i).getItems().get(i1);
        holder.tvTitle.setText(item.getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning true lets child taps reach an OnChildClickListener.
        return true;
    }

    static class GroupViewHolder {
        TextView tvTitle;
    }

    static class ChildViewHolder {
        TextView tvTitle;
    }

}
