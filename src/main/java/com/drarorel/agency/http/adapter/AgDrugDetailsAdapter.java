/*
 * ListView adapter that shows AgDrugDetailBean entries in item_agdrug_details rows: drug name,
 * quantity with a box unit, and labelled spec and producer. Rows are recycled through a ViewHolder
 * kept in the view tag. setData only swaps the list reference, so the caller must notify the
 * adapter for the list to redraw.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.AgDrugDetailBean;

import java.util.List;

public class AgDrugDetailsAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<AgDrugDetailBean> mDataList;
    private Context mContext;

    public void setData(List<AgDrugDetailBean> mDataList) {
        this.mDataList = mDataList;
    }

    public AgDrugDetailsAdapter(Context context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // When ListUtils reports the list empty, the count is zero, so the list asks getView for
        // no rows.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index itself, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The first use of a row inflates it and caches the four TextViews in its tag. Recycled
        // rows reuse the cached views and skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_agdrug_details, null);
            viewHolder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
            viewHolder.tv_02 = (TextView) convertView.findViewById(R.id.tv_02);
            viewHolder.tv_03 = (TextView) convertView.findViewById(R.id.tv_03);
            viewHolder.tv_04 = (TextView) convertView.findViewById(R.id.tv_04);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AgDrugDetailBean bean = mDataList.get(position);
        // A null entry skips binding, so the row's views keep their current text.
        if (bean != null) {
            viewHolder.tv_01.setText("" + bean.getDrug_name());
            viewHolder.tv_03.setText("规格：" + bean.getSpec());
            viewHolder.tv_04.setText("厂商：" + bean.getProducer());
            viewHolder.tv_02.setText(bean.getNum() + "盒");
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv;
        public TextView tv_01;
        public TextView tv_02;
        public TextView tv_03;
        public TextView tv_04;
    }
}
