/*
 * Turns withdrawal records into list rows. The list arrives later through setData, and until then
 * getCount reports no rows. getView fills four texts per row from one bean, maps the one-digit
 * status code to a label, and shows or hides the arrival line so that a recycled row never keeps
 * another record's arrival.
 */
package com.drarorel.agency.act.xhlm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.bean.ApplyHistoryBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

/**
 * Withdrawal history rows: points and time of the request, its status and the arrival.
 */
public class ApplyHistoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<ApplyHistoryBean.ItemsBean> mDataList;
    private Context mContext;

    public ApplyHistoryAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list; the caller notifies the adapter after changing it.
     */
    public void setData(List<ApplyHistoryBean.ItemsBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // An unset or empty list, as ListUtils.isEmpty judges it, yields no rows.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Only a new row is inflated; a recycled one brings its holder in the tag.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_applyhistory, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ApplyHistoryBean.ItemsBean bean = mDataList.get(position);
        if (bean != null) {
            // The cash points follow the label as their plain string form; the time in tv2 is
            // shown as received.
            holder.tv1.setText("提现积分:" + bean.getCashPoint());
            holder.tv2.setText(bean.getCashTime());
            // The status code as the filter chips name it: 0 待审核, 1 已通过, 2 已到账, 3 已驳回.
            String status = StringUtil.isEmpty(bean.getStatus()) ? "" : bean.getStatus();
            // The code's index in "0123" picks the label, so "2" gives index 2, which is 已到账. A
            // longer value such as "12" also matches, at index 1, so the length check below is
            // what limits the lookup to single digits.
            int code = "0123".indexOf(status);
            // Anything other than a single known digit is shown as the raw status text.
            holder.tv3.setText(status.length() == 1 && code >= 0 ? new String[]{"待审核", "已通过", "已到账", "已驳回"}[code] : status);
            // The arrival line shows only once an arrival amount is known.
            if (!StringUtil.isEmpty(bean.getArrivalPoint())) {
                // Without an arrival time the line ends in the four spaces after the points.
                holder.tv4.setText("到账积分:" + bean.getArrivalPoint() + "    " + (StringUtil.isEmpty(bean.getArrivalTime()) ? "" : bean.getArrivalTime()));
                holder.tv4.setVisibility(View.VISIBLE);
            } else {
                // Hiding it here matters because rows are recycled; a row that last showed an
                // arrival would otherwise keep it.
                holder.tv4.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv1, tv2, tv3, tv4;
    }
}
