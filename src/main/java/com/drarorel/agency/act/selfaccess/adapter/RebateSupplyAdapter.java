/*
 * Binds each RebataSupplyBean of the constructor's list to one item_rebatesupply row. tv1 takes
 * the price text and tv2 the agent names, exactly as the caller built them. The list is kept by
 * reference, so the rows update only after notifyDataSetChanged.
 */
package com.drarorel.agency.act.selfaccess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.selfaccess.bean.RebataSupplyBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * Lists the individual rebate or supply-price settings: the price text and the agents it applies
 * to, both already worded by the caller.
 */
public class RebateSupplyAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<RebataSupplyBean> mDataList;
    private Context mContext;

    public RebateSupplyAdapter(Context mContext, List<RebataSupplyBean> mDataList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving no rows.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the bean, so a tap handler looks the row up in its own
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new view is inflated and tagged with its holder; a recycled view gives its holder
        // back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_rebatesupply, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RebataSupplyBean bean = mDataList.get(position);
        if (bean != null) {
            // Unlike the region price rows, neither text gets a default, so an empty price or
            // agent text shows a blank cell.
            holder.tv1.setText(bean.getPrice());
            holder.tv2.setText(bean.getAgentNameStr());
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv1;
        public TextView tv2;
    }
}
