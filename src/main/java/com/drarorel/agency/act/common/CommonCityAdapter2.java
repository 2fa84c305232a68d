/*
 * Lists ProvinceModel names in item_pop_city rows and reuses row views through a ViewHolder tag.
 * The highlight comes from each model's isSelect flag: a visible check icon and color_main text
 * when it is set, and a hidden icon with text_666 text otherwise. Separately, a list of province
 * id strings is toggled by changeProId. A name and an int are stored by setSelectItem and setId.
 * changeProId and setSelectItem both call notifyDataSetChanged so visible rows are rebound.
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

import cn.lib.common.wheel.model.ProvinceModel;

import com.drarorel.agency.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommonCityAdapter2 extends BaseAdapter {

    Context mContext;
    List<ProvinceModel> mDataList;
    LayoutInflater mInflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    String selectName = "";
    /**
     * Province id strings; created empty in the constructor and changed only through changeProId
     * within this class.
     */
    List<String> ids;
    int id;
    public CommonCityAdapter2(Context context, List<ProvinceModel> dataList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        ids = new ArrayList<String>();
        // A null list becomes an empty one so getCount returns 0 rather than failing.
        if (null == dataList) {
            this.mDataList = new ArrayList<ProvinceModel>();
        } else {
            this.mDataList = dataList;
        }
    }

    /**
     * Toggles membership: an id already held is removed and a new one appended. Calling with "3"
     * twice therefore restores the original list, and no id is stored twice.
     */
    public void changeProId(String proId){
        if (ids.contains(proId)){
            ids.remove(proId);
        }else {
            ids.add(proId);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the value; nothing in this class reads it back.
     */
    public void setId(int id) {
        this.id = id;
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

        // String concatenation renders a null name as "null" instead of throwing.
        String content = "" + mDataList.get(position).getName();
        holder.contentTv.setText(content);
        // Both branches write visibility and colour so a reused row does not keep another
        // position's look.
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
