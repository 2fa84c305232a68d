/*
 * Fills the popup's city column with CityData names and marks the row whose name equals the
 * selected name with a check icon and the main colour. It keeps the list reference it is given, so
 * the activity refills that list in place and calls notifyDataSetChanged. A null list becomes an
 * empty one.
 */
package com.drarorel.agency.act.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarorel.agency.R;
import com.drarorel.agency.presenter.data.CityData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommonAreaAdapter extends BaseAdapter {
    static class ViewHolder {
        public TextView contentTv;
        public ImageView selectIv;
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    Context mContext;
    List<CityData> mDataList;
    LayoutInflater mInflater;
    /**
     * Rows are matched by name, so every row with an equal name is marked; a null name here
     * matches no row.
     */
    private String selectName = "";

    public CommonAreaAdapter(Context context, List<CityData> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (list == null)
            mDataList = new ArrayList<>();
        else
            mDataList = list;
    }

    public void setSelectItem(String name) {
        selectName = name;
        this.notifyDataSetChanged();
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

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(
                    R.layout.item_pop_city, null);
            holder.contentTv = (TextView) view.findViewById(R.id.tv_area);
            holder.selectIv = (ImageView) view.findViewById(R.id.iv_selected);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // failing.
        String showTxt = "" + mDataList.get(position).getName();
        holder.contentTv.setText(showTxt);

        // Both branches reset the icon and colour, so recycled rows never show a stale mark.
        if (showTxt.equals(selectName)) {
            holder.selectIv.setVisibility(View.VISIBLE);
            holder.contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        } else {
            holder.selectIv.setVisibility(View.GONE);
            holder.contentTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_666));
        }
        return view;
    }
}
