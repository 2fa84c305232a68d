/*
 * Lays out area prices as a table grouped by province and city: each row shows province, city,
 * hospital and retail price, but a province or city that repeats the row just above is left blank.
 * The grouping reads mDataList at position - 1, so it only collapses adjacent repeats and depends
 * on the order of the list. Prices pass through Constants.TrimEndZero before display.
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
import com.drarorel.agency.constants.Constants;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class DrugDetailAreaPriceAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<DrugDetailBean.AreaPricesBean> mDataList;
    private Context mContext;

    public DrugDetailAreaPriceAdapter(Context mContext, List<DrugDetailBean.AreaPricesBean> mDataList) {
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
            convertView = mInflater.inflate(R.layout.item_drugdetail_areaprice, null);

            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        final DrugDetailBean.AreaPricesBean bean = mDataList.get(position);

        // All four cells are cleared first because a recycled row still holds the last item's
        // text, and the branches below only write the cells that should show something.
        holder.tv1.setText("");
        holder.tv2.setText("");
        holder.tv3.setText("");
        holder.tv4.setText("");
        // The first row has no row above it, so it shows every field without grouping.
        if(position==0){
            if (bean != null) {
                holder.tv1.setText(bean.getProvinceName());
                holder.tv2.setText(bean.getCityName());
                holder.tv3.setText(bean.getHospitalName());
                holder.tv4.setText(Constants.TrimEndZero(bean.getRetailPrice()));
            }

        }else{
            // Province and city are only shown when they differ from the previous row
            final  DrugDetailBean.AreaPricesBean beanmore = mDataList.get(position-1);

            // Province appears when it differs from the previous row's, or when the previous row
            // has none; an empty province leaves the cell blank.
            if(!StringUtil.isEmpty(bean.getProvinceName())) {
                if (!StringUtil.isEmpty(beanmore.getProvinceName())) {
                    if (!bean.getProvinceName().equals(beanmore.getProvinceName())) {
                        holder.tv1.setText(bean.getProvinceName());
                    }

                } else {
                    holder.tv1.setText(bean.getProvinceName());
                }
            }


            if(!StringUtil.isEmpty(bean.getCityName())) {
                if (!StringUtil.isEmpty(beanmore.getCityName())) {
                    // City also appears when this row already shows a province, so a new province
                    // repeats its city even if the name matches; this depends on tv1 being filled
                    // just above. Example: rows (A,X), (A,X), (B,X) give the second row a blank
                    // province and city, and the third row B and X.
                    if (!bean.getCityName().equals(beanmore.getCityName()) || holder.tv1.length() > 0) {
                        holder.tv2.setText(bean.getCityName());
                    }
                } else {
                    holder.tv2.setText(bean.getCityName());
                }
            }

            // Hospital and price are not grouped; each shows whenever it is non-empty.
            if(!StringUtil.isEmpty(bean.getHospitalName())) {
                holder.tv3.setText(bean.getHospitalName());
            }
            if(!StringUtil.isEmpty(bean.getRetailPrice())) {
                holder.tv4.setText(Constants.TrimEndZero(bean.getRetailPrice()));
            }
        }


        return convertView;
    }

    public class ViewHolder {

        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;


    }
}
