/*
 * Draws the department list for ChooseDeptActivity with one highlighted row. The list passed in is
 * kept by reference, so the activity edits it and calls notifyDataSetChanged. setSelectItem stores
 * the highlighted position and redraws. Each row shows the item's name, coloured by whether its
 * position equals that selection.
 */
package com.drarorel.agency.act.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.presenter.data.DeptData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeptAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<DeptData> mDataList;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectPos = -1;

    public ChooseDeptAdapter(Context c, List<DeptData> data) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
        if (data == null) {
            mDataList = new ArrayList<DeptData>();
        } else {
            mDataList = data;
        }
    }

    public void setSelectItem(int i) {
        selectPos = i;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the DeptData, so callers read items from their
        // own list, as the activity does with mData4Show.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so scrolled-off views
        // are never reused. The holder tag is set but never read back.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(
                R.layout.item_select_dept, null);

        holder.contentTv = (TextView) convertView
                .findViewById(R.id.tv_name);
        convertView.setTag(holder);

        // Prefixing "" turns a null name into the text "null" instead of throwing.
        holder.contentTv.setText("" + mDataList.get(position).getName());
        if (position == selectPos) {
            holder.contentTv.setTextColor(Color.parseColor("#7580d2"));
            holder.contentTv.setBackgroundColor(Color.WHITE);
        }else {
            holder.contentTv.setTextColor(Color.parseColor("#666666"));
            holder.contentTv.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }


        return convertView;
    }

    static class ViewHolder {
        public TextView contentTv;
    }
}
