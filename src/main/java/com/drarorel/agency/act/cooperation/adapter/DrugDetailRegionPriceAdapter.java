/*
 * Shows one row per regional price entry: region name, retail price and doctor profit, the last
 * two prefixed with a yuan sign. Recycled rows keep their looked-up TextViews in a ViewHolder tag.
 * For a non-null bean each field is written in both branches, so a reused row never keeps text
 * from a previous item.
 */
package com.drarorel.agency.act.cooperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.cooperation.bean.DrugDetailBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class DrugDetailRegionPriceAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<DrugDetailBean.RegionPricesBean> mDataList;
    private Context mContext;

    public DrugDetailRegionPriceAdapter(Context mContext, List<DrugDetailBean.RegionPricesBean> mDataList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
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


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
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

        final DrugDetailBean.RegionPricesBean bean = mDataList.get(position);

        // A null bean leaves all three cells as they were, so a recycled row keeps whatever it
        // last showed.
        if (bean != null) {
            // A missing region name clears the cell instead of leaving the old text in place.
            if(!StringUtil.isEmpty(bean.getRegionName())) {
                holder.tv1.setText(bean.getRegionName());
            }else{
                holder.tv1.setText("");
            }

            // An empty retail price is displayed as a zero amount, "¥0", instead of a blank. A
            // present price string is shown exactly as received, with no formatting.
            if(!StringUtil.isEmpty(bean.getRetailPrice())) {
                holder.tv2.setText("¥" + bean.getRetailPrice());
            }else{
                holder.tv2.setText("¥" + 0);
            }
            // Doctor profit follows the same rule, so an empty value also shows "¥0".
            if(!StringUtil.isEmpty(bean.getDoctorProfit())) {
                holder.tv3.setText("¥" + bean.getDoctorProfit());
            }else{
                holder.tv3.setText("¥" + 0);
            }


        }


        return convertView;
    }

    public class ViewHolder {

        public TextView tv1;
        public TextView tv2;
        public TextView tv3;


    }
}
