/*
 * Binds a list of CityModel rows into a list widget, inflating one item_pop_city row per position
 * and reusing rows through a ViewHolder stored as the view tag. The highlight in getView comes
 * from each model's own isSelect flag, shown as a visible check icon and red text. The adapter
 * also keeps a set of city id strings that changeCityId toggles and getIds exposes. It stores a
 * name and an int through setSelectItem and setId. The mutators that change state call
 * notifyDataSetChanged so that visible rows are rebound.
 */
package com.drarorel.agency.act.common;

import android.content.Context;
import android.graphics.Color;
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

public class CommonAreaAdapter2 extends BaseAdapter {

    Context mContext;
    List<CityModel> mDataList;
    LayoutInflater mInflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    String selectName = "";
    /**
     * City id strings that changeCityId adds and removes; created empty in the constructor, so it
     * is never null.
     */
    List<String> ids;
    int id;
    /**
     * A null list is replaced by an empty one so getCount returns 0 instead of throwing; a
     * non-null list is kept by reference, so later edits to it appear after notifyDataSetChanged.
     */
    public CommonAreaAdapter2(Context context, List<CityModel> dataList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        ids = new ArrayList<String>();
        if (null == dataList) {
            this.mDataList = new ArrayList<CityModel>();
        } else {
            this.mDataList = dataList;
        }
    }
    public void setSelectItem(String name){
        selectName = name;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers see later toggles and any change they make
     * alters this adapter's state.
     */
    public List<String> getIds() {
        return ids;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Toggles membership: a present id is removed and an absent one appended, so two calls with
     * "12" leave the list as it was. While ids are added only here, each one appears at most once.
     */
    public void changeCityId(String cityId){
        if (ids.contains(cityId)){
            ids.remove(cityId);
        }else {
            ids.add(cityId);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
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

        // Prefixing "" turns a null name into the text "null" instead of throwing.
        String content = "" + mDataList.get(position).getName();
        holder.contentTv.setText(content);
        // Both branches set the icon and the colour because a recycled row may still show the
        // previous position's state.
        if (mDataList.get(position).isSelect()){
            holder.selectIv.setVisibility(View.VISIBLE);
            holder.contentTv.setTextColor(Color.RED);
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
