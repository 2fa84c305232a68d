/*
 * Shows one block per delivery of an order: a numbered order label, state, sign time, carrier,
 * tracking number, warehouse and total drug price. Each block also holds a nested list of that
 * delivery's drugs, built with WestDrugAdapter. A "see log" tap on a block goes to the
 * SeeLogLister registered by the caller, together with the block's position. The data list may be
 * null, in which case no blocks are shown.
 */
package com.drarorel.agency.act.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.index.moudle.MedicatinDetailBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.ListviewUtls;

import java.util.List;

public class MoreLogisticsAdapter extends BaseAdapter {
    private Context mContext;
    private List<MedicatinDetailBean.DeliveryListBean> mDataList;
    private LayoutInflater mInflater = null;

    /**
     * Leaves mDataList null, so getCount reports 0 until setData supplies a list.
     */
    public MoreLogisticsAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }
    public MoreLogisticsAdapter(Context mContext, List<MedicatinDetailBean.DeliveryListBean> mList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mDataList=mList;
    }
    /**
     * Registers the single listener for see-log taps; a later call replaces it, and null turns the
     * callback off.
     */
    public void setSeeLogLister(SeeLogLister lister){
        this.seeLogLister=lister;
    }
    private SeeLogLister seeLogLister;
    public interface SeeLogLister{
        void SeeLog(int position);
    }
    /**
     * Only swaps the list reference, so the caller must call notifyDataSetChanged for the shown
     * rows to change.
     */
    public void setData(List<MedicatinDetailBean.DeliveryListBean> mList) {
        this.mDataList = mList;
    }

    @Override
    public int getCount() {
        // ListUtils.isEmpty also covers the null list, so getView is asked only for positions in a
        // list that exists.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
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

        MoreLogisticsAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new MoreLogisticsAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_morelogistics, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
            holder.foot = convertView.findViewById(R.id.view_foot);
            holder.lastview = convertView.findViewById(R.id.lastview);
            holder.lv = (ListView) convertView.findViewById(R.id.lv);
            holder.tv_total_price=(TextView)convertView.findViewById(R.id.tv_total_price);
            holder.seelog=(TextView)convertView.findViewById(R.id.seelog);
            convertView.setTag(holder);
        } else {
            holder = (MoreLogisticsAdapter.ViewHolder) convertView.getTag();
        }
        MedicatinDetailBean.DeliveryListBean item = mDataList.get(position);

        // The trailing view is shown only under the last delivery; with three deliveries only
        // position 2 shows it. The other branch hides it again on recycled rows.
        if (position == mDataList.size() - 1) {
            holder.lastview.setVisibility(View.VISIBLE);
        } else {
            holder.lastview.setVisibility(View.GONE);
        }

        if (item != null) {
            // The label counts from one, so position 0 reads "订单1".
            holder.tv1.setText("订单" + (position + 1));
            holder.tv2.setText(item.getWlOrderState());
            holder.tv3.setText(item.getSignTime());
            holder.tv4.setText(item.getWlCompanyName());
            holder.tv5.setText(item.getWlOrderNo());
            holder.tv6.setText(item.getWareHouseName());
            holder.tv_total_price.setText(String.valueOf('\u00A5') + item.getDrugTotalPrice());
            // A new listener on each bind captures the current position, so a recycled block
            // reports the delivery it now shows.
            holder.seelog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (seeLogLister!=null){
                        seeLogLister.SeeLog(position);
                    }
                }
            });
        }
        // A fresh WestDrugAdapter is built on each bind from this delivery's drug items, or from
        // null when the delivery itself is null.
        WestDrugAdapter adapter=new WestDrugAdapter(mContext, item != null ? item.getDrugItems() : null);
        holder.lv.setAdapter(adapter);
        // Runs after the adapter is set, so the nested ListView's height is worked out from the
        // current delivery's drug rows.
        ListviewUtls.setListViewHeightBasedOnChildren(holder.lv);
        return convertView;
    }

    public class ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public TextView tv6;
        public TextView tv_total_price;
        public TextView seelog;
        public View  foot;
        public View  lastview;
        public ListView lv;

    }
}
