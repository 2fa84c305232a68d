/*
 * Shows the children of the chosen department and marks the chosen child with the iv_selected
 * image instead of colours. It shares the list the activity refills on each department tap. The
 * activity calls setSelectItem(-1) to hide the mark when the department changes and
 * setSelectItem(position) on a child tap. Rows are inflated fresh from the same item_select_dept
 * layout as the department list, with the name set through "" + getName().
 */
package com.drarorel.agency.act.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.presenter.data.DeptChildData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseDeptChildAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<DeptChildData> mDataList;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * -1 means no child is chosen, so every row starts with the mark hidden.
     */
    private int selectPos = -1;

    public ChooseDeptChildAdapter(Context c, List<DeptChildData> data) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
        if (data == null) {
            mDataList = new ArrayList<DeptChildData>();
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
        // Returns the position, not the DeptChildData, so the activity reads the child from
        // mDataChild4Show itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call and convertView is discarded, so no recycled view
        // carries an old mark.
        convertView = mInflater.inflate(
                R.layout.item_select_dept, null);

        holder.tv_name = (TextView) convertView
                .findViewById(R.id.tv_name);
        holder.iv_selected= (ImageView) convertView.findViewById(R.id.iv_selected);
        convertView.setTag(holder);

        holder.tv_name.setText("" + mDataList.get(position).getName());
        // Only the row at selectPos shows the mark. GONE on the other rows also removes the space
        // the image would take.
        if (position == selectPos) {
            holder.iv_selected.setVisibility(View.VISIBLE);
        }else {
            holder.iv_selected.setVisibility(View.GONE);
        }


        return convertView;
    }

    static class ViewHolder {
        public TextView tv_name;
        public ImageView iv_selected;
    }
}
