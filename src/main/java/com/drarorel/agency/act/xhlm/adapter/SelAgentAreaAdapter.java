/*
 * Lists provinces taken from the wheel picker models, each with the names of only its selected
 * cities. The list is fixed at construction, but getmList exposes that same list object, so a
 * caller can change selections through it and then ask for a redraw. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.drarorel.agency.act.xhlm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import cn.lib.common.wheel.model.CityModel;
import cn.lib.common.wheel.model.ProvinceModel;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * Lists the chosen agent areas: one row per province with its selected cities.
 */
public class SelAgentAreaAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<ProvinceModel> mDataList;
    private Context mContext;

    public SelAgentAreaAdapter(Context mContext, List<ProvinceModel> mDataList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes to it show on the next redraw.
     */
    public List<ProvinceModel> getmList() {
        return mDataList;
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
        if (convertView == null) {
            // Only a new row is inflated; a recycled one brings its holder in the tag.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_nosalearea, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProvinceModel bean = mDataList.get(position);
        if (bean != null) {
            holder.tv1.setText(bean.getName());
            // Only the selected cities are shown, joined with spaces.
            String citys = "";
            if (!ListUtils.isEmpty(bean.getCityList())) {
                for (CityModel city : bean.getCityList()) {
                    // Only cities marked as selected are kept: with X selected and Y not, the text
                    // is "X".
                    if (city.isSelect()) {
                        citys += city.getName() + "  ";
                    }
                }
            }
            // A province with no selected city still gets a row, with an empty second text.
            holder.tv2.setText(citys.trim());
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv1;
        public TextView tv2;
    }
}
