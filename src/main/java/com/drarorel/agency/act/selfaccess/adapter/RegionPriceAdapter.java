/*
 * Binds each regional price of the constructor's list to one item_regionprice row: tv1 holds the
 * region, tv2 the retail price and tv3 the doctor profit. The list is held by reference and
 * re-read whenever ListView calls getView, so edits to it show only after notifyDataSetChanged.
 */
package com.drarorel.agency.act.selfaccess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.selfaccess.bean.ProductListDetailBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

/**
 * Shows the listed drug's regional prices: region name, retail price and doctor profit, both
 * prices prefixed with ¥ and shown as ¥0 when empty.
 */
public class RegionPriceAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<ProductListDetailBean.RegionPriceDataListBean> mDataList;
    private Context mContext;

    /**
     * The list is not copied, so later changes to it reach the screen only after
     * notifyDataSetChanged.
     */
    public RegionPriceAdapter(Context mContext, List<ProductListDetailBean.RegionPriceDataListBean> mDataList) {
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
        // Returns the position rather than the bean.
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
            convertView = mInflater.inflate(R.layout.item_regionprice, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductListDetailBean.RegionPriceDataListBean bean = mDataList.get(position);
        if (bean != null) {
            // An empty region name shows as a blank cell rather than a default.
            holder.tv1.setText(StringUtil.isEmpty(bean.getRegionName()) ? "" : bean.getRegionName());
            // For example, a retail price of "12.5" shows as ¥12.5, while a null or empty one
            // shows as ¥0; StringUtil.isEmpty decides which.
            holder.tv2.setText("¥" + (StringUtil.isEmpty(bean.getRetailPrice()) ? "0" : bean.getRetailPrice()));
            // Uses the same rule for doctor profit, so a missing value also reads ¥0.
            holder.tv3.setText("¥" + (StringUtil.isEmpty(bean.getDoctorProfit()) ? "0" : bean.getDoctorProfit()));
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
    }
}
