/*
 * Shows the tracking events of a delivery as a timeline, each row giving an event's time and
 * description. The row at position 0 is highlighted, with line1 shown and its time and text in
 * blue. Every later row shows line2, with dark time text and gray description text.
 */
package com.drarorel.agency.act.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.index.moudle.MedicatinDetailBean;

import java.util.ArrayList;
import java.util.List;

public class RecordDrugInfoAdapter extends BaseAdapter {
    private List<MedicatinDetailBean.DeliveryListBean.LogisticsListBean> mDataList;
    private Context mContext;
    private LayoutInflater mInflater = null;

    public RecordDrugInfoAdapter(Context mContext, List<MedicatinDetailBean.DeliveryListBean.LogisticsListBean> mList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one so the timeline simply shows no rows.
        if (mList == null) {
            mDataList = new ArrayList<>();
        } else {
            this.mDataList = mList;
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordDrugInfoAdapter.ViewHolder holder;
        // Rows are recycled through the holder kept in the view's tag, so all state below is set
        // on every call.
        if (convertView == null) {
            holder = new RecordDrugInfoAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_record_druginfo1, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_time_tip = (TextView) convertView.findViewById(R.id.tv_time_tip);
            holder.line1 = (LinearLayout) convertView.findViewById(R.id.line1);
            holder.line2 = (LinearLayout) convertView.findViewById(R.id.line2);
            convertView.setTag(holder);
        } else {
            holder = (RecordDrugInfoAdapter.ViewHolder) convertView.getTag();
        }
        MedicatinDetailBean.DeliveryListBean.LogisticsListBean item = mDataList.get(position);
        // Each branch sets both lines' visibility and both colors. Without that, a recycled row
        // that was once the first row would keep its highlight when rebound to a later position,
        // and the reverse.
        if (position == 0) {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.GONE);
            holder.tv_time.setTextColor(Color.parseColor("#3688FF"));
            holder.tv_time_tip.setTextColor(Color.parseColor("#3688FF"));
        } else {
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.VISIBLE);
            holder.tv_time.setTextColor(Color.parseColor("#333333"));
            holder.tv_time_tip.setTextColor(Color.parseColor("#888888"));
        }
        // Prefixing an empty string turns the values into text even when they are not Strings; a
        // null time or description shows as the word null.
        holder.tv_time.setText("" + item.getFtime());
        holder.tv_time_tip.setText("" + item.getContext());
        return convertView;

    }


    static class ViewHolder {
        public TextView tv_time;
        public TextView tv_time_tip;
        public LinearLayout line1;
        public LinearLayout line2;
    }
}
