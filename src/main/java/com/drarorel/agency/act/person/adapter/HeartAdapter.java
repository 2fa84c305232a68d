/*
 * Binds a list of HeartData gift records to item_heart rows, showing the name, gift time, type and
 * two circular images.
 */
package com.drarorel.agency.act.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lib.common.roundimage.RoundedImageView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.presenter.data.HeartData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 心意列表适配器
 */
public class HeartAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<HeartData> mDataList;
    private LayoutInflater mInflater = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();



    /**
     * A null list becomes an empty one; otherwise the caller's list is kept by reference, so later
     * changes to it show up once the adapter is notified.
     */
    public HeartAdapter(Context context, List<HeartData> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (dataList == null){
            mDataList = new ArrayList<HeartData>();
        }else {
            mDataList = dataList;
        }
    }









    @Override
    public int getCount() {
        return this.mDataList.size();
    }

    @Override
    public Object getItem(int pos) {
        return pos;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every call inflates a fresh row and ignores convertView, so no row is reused and the
        // holder only carries the views for this one bind.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(
                R.layout.item_heart, null);

        holder.tv_name=convertView.findViewById(R.id.tv_name);
        holder.tv_type=convertView.findViewById(R.id.tv_type);
        holder.tv_content=convertView.findViewById(R.id.tv_content);
        holder.iv_logo=convertView.findViewById(R.id.iv_logo);
        holder.iv_reward=convertView.findViewById(R.id.iv_reward);
        convertView.setTag(holder);


        // Entries must be non-null, since their getters are called without a check.
        HeartData data = mDataList.get(position);

        holder.tv_name.setText(""+data.getName());
        String time=data.getTime();
        // The time string is shown as it is after the gift-time label, with no formatting.
        holder.tv_content.setText("赠送时间："+time);

        GlideUtls.glideCirclePic(mContext, data.getLogo(), holder.iv_logo, R.drawable.ic_header_default);
        GlideUtls
                .glideCirclePic(mContext, data.getIcon(), holder.iv_reward,
                        R.drawable.ic_header_default);
        String type =data.getType();
        // The type is wrapped in full-width brackets after a leading space.
        holder.tv_type.setText(" 【"+type+"】");


        return convertView;
    }





    static class ViewHolder {
        public TextView tv_name;
        public TextView tv_content;
        public TextView tv_type;
        private RoundedImageView iv_logo;
        public ImageView iv_reward;
    }





}
