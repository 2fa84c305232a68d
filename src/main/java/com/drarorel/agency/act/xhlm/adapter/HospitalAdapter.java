/*
 * Feeds a list view from a userBean hospital list fixed at construction, one row per item with the
 * hospital name in its single text. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.drarorel.agency.act.xhlm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.bean.userBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * Lists the hospitals an agent's info screen passes in, one name per row.
 */
public class HospitalAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<userBean.HospitalItemsBean> mDataList;
    private Context mContext;

    public HospitalAdapter(Context mContext, List<userBean.HospitalItemsBean> mDataList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // An empty list, as ListUtils.isEmpty judges it, yields no rows.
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
        // Only a new row is inflated; a recycled one brings its holder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_showhosp, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final userBean.HospitalItemsBean bean = mDataList.get(position);
        if (bean != null) {
            // The name is shown as given, with no fallback.
            holder.tv.setText(bean.getHospitalName());
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv;
    }
}
