/*
 * Binds a list of DoctorData to doctor rows in a ListView. getCount reports the list size, and
 * getView builds each row from the item at that position: name, round avatar, title with
 * department, and hospital. The list is held by reference, so a caller that changes it must call
 * notifyDataSetChanged before the rows refresh.
 */
package com.drarorel.agency.act.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lib.common.roundimage.RoundedImageView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.presenter.data.DoctorData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdapter extends BaseAdapter {
    private List<DoctorData> mDataList;
    private Context mContext;
    private LayoutInflater mInflater = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    public DoctorAdapter(Context mContext, List<DoctorData> mList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // A null list is replaced by an empty one, so getCount and getView never dereference null
        // and the list shows no rows.
        if (mList == null) {
            mDataList = new ArrayList<DoctorData>();
        } else {
            this.mDataList = mList;
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the DoctorData at it, so callers that need the
        // data read it from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorAdapter.ViewHolder holder = new DoctorAdapter.ViewHolder();
        // A new row is inflated on every call and the given convertView is not reused, so the
        // holder stored as its tag is always filled fresh.
        convertView = mInflater.inflate(R.layout.item_doctor, null);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.iv_logo = (RoundedImageView) convertView.findViewById(R.id.iv_logo);
        holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
        holder.tv_group_1 = (TextView) convertView.findViewById(R.id.tv_group_1);
        convertView.setTag(holder);
        final DoctorData item = mDataList.get(position);
        // Concatenating with an empty string turns the name into text even when it is not a
        // String; a null name shows as the word null.
        holder.tv_name.setText(""+item.getName());
        GlideUtls.glideCirclePic(mContext,item.getHeader(),holder.iv_logo,R.drawable.ic_header_default);
        holder.tv_info.setText(item.getTitle()+"  "+item.getDeptName());
        holder.tv_group_1.setText(""+item.getHospital());
        return convertView;
    }

    static class ViewHolder {
        public RoundedImageView iv_logo;
        public TextView tv_name;
        public TextView tv_info;
        public TextView tv_group_1;
    }
}
