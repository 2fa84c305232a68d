/*
 * Renders a list of agents grouped under letter headers. Grouping is derived, not stored: getView
 * compares each bean's first letter with the previous bean's, so the list passed to setData must
 * already be sorted by that letter for each letter to get a single header. Rows are recycled
 * through a ViewHolder, and every branch sets the header's visibility so reused rows stay correct.
 */
package com.drarorel.agency.act.xhlm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.bean.MyAgencyBean;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * The agents an agent manages, sorted by name. The first row of each initial letter carries the
 * letter as a header; every row shows head picture, name and join date.
 */
public class MyAngencyAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<MyAgencyBean> mDataList;
    private Context mContext;

    public MyAngencyAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list; the caller sets each bean's letter and sorts the list first.
     */
    public void setData(List<MyAgencyBean> mDataList) {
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
            convertView = mInflater.inflate(R.layout.item_myagency, null);
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyAgencyBean bean = mDataList.get(position);
        if (bean != null) {
            String letter = bean.getFirstLetter();
            // The header appears on the first row, on any row with a null letter, or when the
            // letter differs from the row above. Letters A, A, B put headers on rows 0 and 2 only.
            if (position == 0 || letter == null || !letter.equals(mDataList.get(position - 1).getFirstLetter())) {
                holder.catalog.setVisibility(View.VISIBLE);
                holder.catalog.setText(letter);
            } else {
                holder.catalog.setVisibility(View.GONE);
            }
            // GlideUtls loads the head picture cropped to a circle, with ic_header_default as the
            // fallback image.
            GlideUtls.glideCirclePic(mContext, bean.getHead(), holder.iv, R.drawable.ic_header_default);
            holder.tv1.setText(bean.getName());
            // With no join date the text is cleared rather than showing the label alone.
            holder.tv2.setText(bean.getJoinDate() == null ? "" : "加入时间:" + bean.getJoinDate());
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView catalog;
        public ImageView iv;
        public TextView tv1, tv2;
    }
}
