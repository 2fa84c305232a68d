/*
 * Renders one month's point records as item_point_sub1 rows, filling in date, amount, business
 * type, cumulative total and a status label. PointInfoAdapter creates one of these for each outer
 * row and hands it that month's items. Taps on these rows are handled by the outer adapter's item
 * listener, not here.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.PointDetailsBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

public class PointSubAdapter extends BaseAdapter {

    /**
     * Kept by reference from setData. Null or empty gives zero rows.
     */
    private List<PointDetailsBean.ItemsBean> mDataList;
    private Context mContext;
    private LayoutInflater mInflater = null;

    public PointSubAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<PointDetailsBean.ItemsBean> list) {
        this.mDataList = list;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position rather than the record, so callers take the record from the
        // list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_point_sub1, null);
            holder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
            holder.tv_02 = (TextView) convertView.findViewById(R.id.tv_02);
            holder.tv_03 = (TextView) convertView.findViewById(R.id.tv_03);
            holder.tv_04 = (TextView) convertView.findViewById(R.id.tv_04);
            holder.tv_05 = (TextView) convertView.findViewById(R.id.tv_05);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null record skips binding, leaving the reused row's previous texts in place.
        PointDetailsBean.ItemsBean bean = mDataList.get(position);
        if (bean != null) {
            holder.tv_01.setText(bean.getIntegral_date());
            holder.tv_02.setText(bean.getIntegral_number());
            holder.tv_03.setText(bean.getBusType());
            //状态(0 在途积分；1 可用积分；2 已兑换积分 3已取消积分)
            switch (bean.getStatus()){
                // Status is compared as a String, so "1" matches but "01" or " 1" does not and
                // falls through to the default.
                case "0":
                    holder.tv_05.setText("在途积分");
                    break;
                case "1":
                    holder.tv_05.setText("可用积分");
                    break;
                case "2":
                    holder.tv_05.setText("已兑换积分");
                    break;
                case "3":
                    holder.tv_05.setText("已取消积分");
                    break;
                    // Any other status clears the label, so a reused row does not keep an earlier
                    // status.
                    default:
                        holder.tv_05.setText("");
                        break;

            }
            holder.tv_04.setText(bean.getCumulativeJf());
        }
        return convertView;
    }


    public class ViewHolder {
        public TextView tv_01;
        public TextView tv_02;
        public TextView tv_03;
        public TextView tv_04;
        public TextView tv_05;

    }


}
