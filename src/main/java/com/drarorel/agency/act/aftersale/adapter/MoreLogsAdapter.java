/*
 * Lists the deliveries of an order in a ListView. Each row shows the delivery's number, state,
 * sign time, carrier, tracking number, warehouse and drug total, plus a nested list of its drugs
 * built with NewRecordDrugAdapter. Data comes from the two-argument constructor or from setData,
 * and setShow switches the total-money row for all rows at once. A tap on a row's log button is
 * passed back by position through SeeLogLister, which BigOrderLogAdapter uses to reach its own
 * listener.
 */
package com.drarorel.agency.act.aftersale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.bean.DeliveryListBean;
import com.drarorel.agency.act.aftersale.bean.LogDrugBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.ListviewUtls;

import java.util.ArrayList;
import java.util.List;

public class MoreLogsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This may stay null after the one-argument constructor, in which case getCount reports zero
     * rows.
     */
    private List<DeliveryListBean> mDataList;
    private LayoutInflater mInflater = null;
    /**
     * Applies to every row, not to each delivery separately, and is false until setShow is called.
     */
    private boolean showTotalMoney;


    public MoreLogsAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public MoreLogsAdapter(Context mContext, List<DeliveryListBean> dataList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mDataList = dataList;
    }

    public void setSeeLogLister(SeeLogLister seeLogLister) {
        this.seeLogLister = seeLogLister;
    }

    /**
     * Null until setSeeLogLister is called; taps on the log button are ignored until then.
     */
    private SeeLogLister seeLogLister;


    public interface SeeLogLister {
        void SeeLog(int position);
    }

    /**
     * Swaps the reference without notifying, so the host must refresh the ListView itself.
     */
    public void setData(List<DeliveryListBean> list) {
        this.mDataList = list;
    }

    public void setShow(boolean showTotalMoney) {
        this.showTotalMoney = showTotalMoney;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (ListUtils.isEmpty(mDataList)) {
            return count;
        } else {
            return mDataList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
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
            holder.tv_total_price = (TextView) convertView.findViewById(R.id.tv_total_price);
            holder.seelog = (TextView) convertView.findViewById(R.id.seelog);
            holder.line_totalmoney = (LinearLayout) convertView.findViewById(R.id.line_totalmoney);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final DeliveryListBean bean = mDataList.get(position);
        // Only the final row shows lastview, and the else branch hides it again on recycled rows.
        // With 3 deliveries, position 2 is the only row that shows it.
        if (position == mDataList.size() - 1) {
            holder.lastview.setVisibility(View.VISIBLE);
        } else {
            holder.lastview.setVisibility(View.GONE);

        }

        if (showTotalMoney) {
            holder.line_totalmoney.setVisibility(View.VISIBLE);
        } else {
            holder.line_totalmoney.setVisibility(View.GONE);
        }


        if (bean != null) {
            // The label is 1-based, so position 0 reads "订单1".
            holder.tv1.setText("订单" + (position + 1));
            holder.tv2.setText(bean.getWlOrderState());
            holder.tv3.setText(bean.getSignTime());
            holder.tv4.setText(bean.getWlCompanyName());
            holder.tv5.setText(bean.getWlOrderNo());
            holder.tv6.setText(bean.getWareHouseName());
            holder.tv_total_price.setText("¥" + bean.getDrugTotalPrice());
            // A new listener is attached on each bind so that the captured position matches the
            // row this view currently shows.
            holder.seelog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (seeLogLister != null) {
                        seeLogLister.SeeLog(position);
                    }
                }
            });
            NewRecordDrugAdapter adapter = new NewRecordDrugAdapter(mContext);
            // Some beans carry their drugs in drugList instead of drugItems. The fallback copies
            // that list onto the bean itself, so later binds of the same bean take the drugItems
            // path directly.
            if (ListUtils.isEmpty(bean.getDrugItems())&&!ListUtils.isEmpty(bean.getDrugList())){
                bean.setDrugItems(bean.getDrugList());
            }
            if (!ListUtils.isEmpty(bean.getDrugItems())) {
                adapter.setData(bean.getDrugItems());
            } else {
                List<LogDrugBean> list = new ArrayList<>();
                adapter.setData(list);

            }
            holder.lv.setAdapter(adapter);
            // Called after setAdapter so that it operates on the adapter just attached to this
            // row's list.
            ListviewUtls.setListViewHeightBasedOnChildren(holder.lv);
        }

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
        public View foot;
        public View lastview;
        public ListView lv;
        public View line_totalmoney;
    }
}
