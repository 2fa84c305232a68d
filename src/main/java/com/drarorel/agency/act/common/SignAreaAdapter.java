/*
 * Displays CityModel names in item_pop_city rows and reuses row views through a ViewHolder tag.
 * The highlight is taken from each model's isSelect flag, so callers change selection by editing
 * the models in the shared list and then calling notifyDataSetChanged. Selected rows show the
 * check icon and color_main text. Others hide the icon and use text_666.
 */
package com.drarorel.agency.act.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.lib.common.wheel.model.CityModel;

import com.drarorel.agency.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SignAreaAdapter extends BaseAdapter {

    Context mContext;
    List<CityModel> mDataList;
    LayoutInflater mInflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * A null list becomes an empty one so the list shows no rows; a given list is used by
     * reference, so the caller's edits to its models drive the highlight.
     */
    public SignAreaAdapter(Context context, List<CityModel> dataList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        if (null == dataList) {
            this.mDataList = new ArrayList<CityModel>();
        } else {
            this.mDataList = dataList;
        }
    }
    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the CityModel, so callers index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_pop_city, null);
            holder.contentTv = (TextView) view.findViewById(R.id.tv_area);
            holder.selectIv = (ImageView) view.findViewById(R.id.iv_selected);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // "" + name renders a null name as "null" rather than throwing.
        String content = "" + mDataList.get(position).getName();
        holder.contentTv.setText(content);
        // Both branches set icon and colour because a recycled row may carry another position's
        // highlight.
        if (mDataList.get(position).isSelect()){
            holder.selectIv.setVisibility(View.VISIBLE);
            holder.contentTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_main));
        }else {
            holder.selectIv.setVisibility(View.GONE);
            holder.contentTv.setTextColor(ContextCompat.getColor(mContext,R.color.text_666));
        }
        return view;
    }

    static class ViewHolder {
        public TextView contentTv;
        public ImageView selectIv;

    }

}
