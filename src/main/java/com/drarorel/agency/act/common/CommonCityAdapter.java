/*
 * Shows ProvinceData names in item_pop_city rows and reuses each row's child views through a
 * ViewHolder tag. Selection is a single name string. setSelectItem stores it and refreshes the
 * list, and getView marks the row whose displayed text equals it with the check icon and the
 * color_main colour. Other rows get a hidden icon and text_666 text. Because only one name is
 * held, choosing a new one clears the old highlight on the next rebind.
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

import com.drarorel.agency.R;
import com.drarorel.agency.presenter.data.ProvinceData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommonCityAdapter extends BaseAdapter {

    Context mContext;
    List<ProvinceData> mDataList;
    LayoutInflater mInflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private String selectName = "";
    /**
     * A null list becomes an empty one so getCount returns 0; otherwise the caller's list is used
     * by reference.
     */
    public CommonCityAdapter(Context context, List<ProvinceData> dataList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        if (null == dataList) {
            this.mDataList = new ArrayList<ProvinceData>();
        } else {
            this.mDataList = dataList;
        }
    }
    public void setSelectItem(String name){
        selectName = name;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the ProvinceData, so callers look the model up in
        // their own list by index.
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

        String content = "" + mDataList.get(position).getName();
        holder.contentTv.setText(content);
        // Compares the "" + name text, so a null name compares as "null". With selectName "X",
        // only rows named exactly "X" match, case included. The default "" matches only a row
        // whose name is empty.
        if (content.equals(selectName)){
            holder.selectIv.setVisibility(View.VISIBLE);
            holder.contentTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_main));
        }else {
            // The else branch resets a recycled row that may have been highlighted for another
            // position.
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
