/*
 * Binds points history entries to item_point_detail rows, where each PointItem is either a
 * year-month header or a detail line. A dateType of 0 shows only the header block with the
 * year-month text. Any other value hides the header and fills in the description, date, amount and
 * a status label coloured by its status code.
 */
package com.drarorel.agency.act.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.presenter.data.PointItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细列表适配器
 */
public class PointDetailAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<PointItem> mDataList;
    private LayoutInflater mInflater = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();



    /**
     * A null list is replaced by an empty one; a non-null list is kept by reference, not copied.
     */
    public PointDetailAdapter(Context context, List<PointItem> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (dataList == null){
            mDataList = new ArrayList<PointItem>();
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
        // Returns the position as an Integer, not the PointItem.
        return pos;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on each call and convertView is ignored, so no visibility set
        // below can carry over from a previous item.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(
                R.layout.item_point_detail, null);

        holder.rl_year=convertView.findViewById(R.id.rl_year);
        holder.rl_detail=convertView.findViewById(R.id.rl_detail);
        holder.tv_year=convertView.findViewById(R.id.tv_year);
        holder.tv_desc=convertView.findViewById(R.id.tv_desc);
        holder.tv_month=convertView.findViewById(R.id.tv_month);
        holder.tv_count=convertView.findViewById(R.id.tv_count);
        holder.tv_status=convertView.findViewById(R.id.tv_status);
        holder.right_arrow=convertView.findViewById(R.id.right_arrow);
        convertView.setTag(holder);


        PointItem data = mDataList.get(position);
        // A null entry skips all binding and shows the inflated layout's defaults.
        if(data!=null){
            // Header rows use only getYearMonth; the detail fields are left unset because their
            // block is GONE.
            if(data.getDateType()==0){
                holder.rl_year.setVisibility(View.VISIBLE);
                holder.rl_detail.setVisibility(View.GONE);
                holder.tv_year.setText(""+data.getYearMonth());
            }else {
                holder.rl_year.setVisibility(View.GONE);
                holder.rl_detail.setVisibility(View.VISIBLE);
                // Each value is prefixed with an empty string, so a null getter result prints as
                // null.
                holder.tv_desc.setText(""+data.getDetail_description());
                holder.tv_month.setText(""+data.getIntegral_date());
                holder.tv_count.setText(""+data.getIntegral_number());

                holder.right_arrow.setVisibility(View.GONE);

                // Status codes: 0 shows the in-transit label in gray, 1 the withdrawable label and
                // 2 the redeemed label in blue, 3 the cancelled label in gray, and any other code
                // an "other" label in blue. For example, status 2 shows the redeemed text in
                // Color.BLUE.
                if(data.getStatus()==0){
                    holder.tv_status.setText("在途中");
                    holder.tv_status.setTextColor(Color.GRAY);
                }else if(data.getStatus()==2){
                    holder.tv_status.setText("已兑换");
                    holder.tv_status.setTextColor(Color.BLUE);
                }else if(data.getStatus()==1){
                    holder.tv_status.setText("可提现");
                    holder.tv_status.setTextColor(Color.BLUE);
                }else if(data.getStatus()==3){
                    holder.tv_status.setText("已取消");
                    holder.tv_status.setTextColor(Color.GRAY);
                }else {
                    holder.tv_status.setText("其他");
                    holder.tv_status.setTextColor(Color.BLUE);
                }


            }
        }



        return convertView;
    }


    static class ViewHolder {
        public TextView tv_year;
        public TextView tv_desc;
        public TextView tv_month;
        public TextView tv_count;
        public TextView tv_status;
        public ImageView right_arrow;
        public RelativeLayout rl_year;
        public RelativeLayout rl_detail;

    }





}
