/*
 * Turns the drug items of a point detail into list rows. The list arrives through setData, and
 * until then getCount reports no rows. Each row sets name, price and quantity from one bean,
 * clears the fourth text, and shows the remark only when there is one, so recycled rows carry
 * nothing over.
 */
package com.drarorel.agency.act.xhlm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.bean.PointDetailBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

/**
 * Drug rows of a point detail: name, price, quantity and, when present, the remark.
 */
public class DoctorOrderAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<PointDetailBean.ItemsBean> mDataList;
    private Context mContext;

    public DoctorOrderAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list; the caller notifies the adapter after changing it.
     */
    public void setData(List<PointDetailBean.ItemsBean> mDataList) {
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
            convertView = mInflater.inflate(R.layout.item_afterdetail_drug, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PointDetailBean.ItemsBean bean = mDataList.get(position);
        if (bean != null) {
            holder.tv1.setText(bean.getDrugName());
            // The price is shown in its plain string form after the yuan sign, with no rounding or
            // formatting; a price of 12.5 shows as "¥12.5".
            holder.tv2.setText("¥" + bean.getPrice());
            // The quantity follows "x ", so 3 shows as "x 3".
            holder.tv3.setText("x " + bean.getQty());
            // tv4 is always set to empty, which also clears anything a recycled row held there.
            holder.tv4.setText("");
            if (!StringUtil.isEmpty(bean.getRemark())) {
                holder.tv5.setText(bean.getRemark());
                holder.tv5.setVisibility(View.VISIBLE);
            } else {
                // Hiding the remark view when there is no remark keeps a recycled row from showing
                // another drug's remark.
                holder.tv5.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv1, tv2, tv3, tv4, tv5;
    }
}
