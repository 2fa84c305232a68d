/*
 * Binds each visible Node of TreeListViewAdapter to the item_xhlm_tree layout, reusing recycled
 * rows through a ViewHolder kept in the view's tag.
 */
package com.drarorel.agency.act.xhlm.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.bean.XhlmTeamBean;
import com.drarorel.agency.act.xhlm.eventbus.EvIntentMsg;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Alliance tree rows: an expand/collapse icon for rows with children, and the name. Tapping the
 * name posts an EvIntentMsg for the row, which XhlmAty turns into the team, agent or doctor
 * screen; tapping elsewhere on the row expands or collapses it.
 */
public class SimpleTreeAdapter<T extends XhlmTeamBean> extends TreeListViewAdapter<T> {

    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_xhlm_tree, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // INVISIBLE rather than GONE keeps the icon's space, so a leaf's label lines up with the
        // labels of its expandable siblings.
        if (node.isLeaf()) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(node.isExpand() ? R.drawable.expand : R.drawable.unexpand);
        }
        final XhlmTeamBean bean = node.getBean();
        holder.label.setText(bean.getName());
        // The listeners are set again on every bind because a recycled view would otherwise keep
        // the position and bean of the row it showed before.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position indexes the visible list as it was when this row was bound; it stays
                // correct because notifyDataSetChanged rebinds every row after each toggle.
                expandOrCollapse(position);
            }
        });
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label has its own listener, so a tap on it never reaches the ListView's item
                // click and never toggles the row.
                EventBus.getDefault().post(new EvIntentMsg(String.valueOf(bean.getId()), bean.getName(), bean.getType(), bean.getLeaderId()));
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
