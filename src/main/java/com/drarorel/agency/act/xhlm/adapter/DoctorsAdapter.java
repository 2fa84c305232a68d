/*
 * Builds a month-grouped doctor list from one flat list given through setData, in which header
 * items and doctor items are interleaved in display order. Every row inflates the same layout,
 * which holds both a month caption and a doctor block. getView shows exactly one of the two,
 * chosen by the item's itemMyType, and recycled rows are reset by that same toggle. Until setData
 * is called, getCount reports no rows.
 */
package com.drarorel.agency.act.xhlm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.DoctorNewBean;

import java.util.List;

/**
 * An agent's doctors grouped by month. Items with itemMyType 1 are month headers showing ym;
 * the others are doctor rows with head picture, name and title, hospital and department.
 */
public class DoctorsAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<DoctorNewBean.ItemsBean> mDataList;
    private Context mContext;

    public DoctorsAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list; the caller notifies the adapter after changing it.
     */
    public void setData(List<DoctorNewBean.ItemsBean> mDataList) {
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
            holder = new ViewHolder();
            // A single layout serves both kinds of row, so any recycled view can take either a
            // header or a doctor.
            convertView = mInflater.inflate(R.layout.item_agach_doctor, null);
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.all = (LinearLayout) convertView.findViewById(R.id.all);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DoctorNewBean.ItemsBean bean = mDataList.get(position);
        if (bean != null) {
            // Type 1 shows only the ym caption; any other value shows only the doctor block.
            if (bean.getItemMyType() == 1) {
                holder.catalog.setVisibility(View.VISIBLE);
                holder.all.setVisibility(View.GONE);
                holder.catalog.setText(bean.getYm());
            } else {
                holder.catalog.setVisibility(View.GONE);
                holder.all.setVisibility(View.VISIBLE);
                // GlideUtls loads the head picture cropped to a circle, with ic_header_default as
                // the fallback image.
                GlideUtls.glideCirclePic(mContext, bean.getHead(), holder.iv, R.drawable.ic_header_default);
                // A null title leaves the name followed by four spaces; a null name would print as
                // "null".
                holder.tv1.setText(bean.getDrname() + "    " + (bean.getTitle() == null ? "" : bean.getTitle()));
                holder.tv2.setText(bean.getHospitalName());
                // tv3 shows the cust field of the bean.
                holder.tv3.setText(bean.getCust());
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView catalog;
        public LinearLayout all;
        public ImageView iv;
        public TextView tv1, tv2, tv3;
    }
}
