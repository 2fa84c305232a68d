/*
 * Feeds an ExpandableListView with two levels. Groups are the SortBean entries from setData, and
 * children are each group's getItems list. Each level is a single text row (partent_item or
 * sub_item) showing getName. The counts guard against a null or empty outer list and a null or
 * empty item list. getGroup, getChild and the view methods index the lists directly, so they rely
 * on positions staying within those counts.
 */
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

public class SortAdapter extends BaseExpandableListAdapter {

    Context context;
    List<SortBean> data;
    private List<SortBean.ItemsBean> items;

    /**
     * Stores the list without refreshing, so the caller notifies the adapter afterwards.
     */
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
    public int getChildrenCount(int groupPosition) {
        // The child count comes from getChildItemPos, so a group with no items expands to nothing.
        return getChildItemPos(groupPosition);
    }

    /**
     * Returns 0 when there are no groups at all or when group i has a null or empty item list.
     * Otherwise it returns that list's size, so a group holding three items reports 3.
     */
    private int getChildItemPos(int i) {
        if (ListUtils.isEmpty(data))return 0;
        if (ListUtils.isEmpty(data.get(i).getItems()))return 0;
        return data.get(i).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are the child index alone, so the same index under different groups gives the
        // same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // The row is inflated with parent's context and attachToRoot false, and the holder is
            // kept in the tag for reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.partent_item, parent, false);
            holder = new GroupViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        SortBean item = data.get(groupPosition);
        holder.tvTitle.setText(item.getName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            // Children use the sub_item layout but the same tv id as groups, so each holder type
            // looks up one TextView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_item, parent, false);
            holder = new ChildViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
         SortBean.ItemsBean item = data.get(groupPosition).getItems().get(childPosition);
        holder.tvTitle.setText(item.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the ExpandableListView report child clicks.
        return true;
    }

    /**
     * Caches the title TextView of a group row.
     */
    static class GroupViewHolder {
        TextView tvTitle;
    }

    static class ChildViewHolder {
        TextView tvTitle;
    }

}
