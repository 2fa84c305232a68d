/*
 * Binds a list of RankingBean entries to item_ranking rows: a rank number, the name, the amount
 * and a round avatar loaded through GlideUtls. setData hands in the list, and getCount and getView
 * read that same reference. A null or empty list gives zero rows. Each inflated row keeps its
 * child views in a ViewHolder stored in the view tag, so a recycled row skips findViewById.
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
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.RankingBean;

import java.util.List;

public class RankingAdapter extends BaseAdapter {

    private List<RankingBean> mDataList;
    private LayoutInflater mInflater = null;
    private Context mContext;

    public RankingAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only the reference is stored and no refresh is triggered, so the caller calls
     * notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setData(List<RankingBean> data) {
        this.mDataList = data;
    }

    @Override
    public int getCount() {
        // ListUtils.isEmpty covers both a null and an empty list, so neither reaches size().
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_ranking, null);
            holder.tv_nums = convertView.findViewById(R.id.tv_num);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_point = convertView.findViewById(R.id.tv_point);
            holder.iv = convertView.findViewById(R.id.iv);
            // The holder is attached to the row here so the else branch can recover it when the
            // row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RankingBean bean = mDataList.get(position);
        if (bean != null) {
            // The rank is position + 1, so the first row shows 1. Appending "" turns the int into
            // a String, so setText takes text rather than reading the number as a resource id.
            holder.tv_nums.setText(position+1+"");
            holder.tv_name.setText(bean.getName()+"");
            holder.tv_point.setText(bean.getAmount());
            GlideUtls.glideCirclePic(mContext, bean.getHead(), holder.iv, R.drawable.ic_header_default);
        }
        return convertView;
    }

    /**
     * Holds the four views of one inflated row. It is created only when a row is inflated, then
     * reused with that row.
     */
    public class ViewHolder {
        //编号
        public TextView tv_nums;
        //姓名
        public TextView tv_name;
        //积分
        public TextView tv_point;
        //头像
        public ImageView iv;
    }

}
