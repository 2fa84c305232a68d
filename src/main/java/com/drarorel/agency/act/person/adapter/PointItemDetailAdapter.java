/*
 * Lists the DrugData items behind one points record in item_point_detail_drug rows, in read-only
 * form. Each row shows a numbered drug name, a price-times-quantity line and the getDosage_from
 * value. The add and edit controls of that layout stay hidden.
 */
package com.drarorel.agency.act.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.presenter.data.DrugData;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细药品列表适配器
 */
public class PointItemDetailAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<DrugData> mDataList;
    private LayoutInflater mInflater = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();



    /**
     * A null input becomes an empty list, so getCount returns 0; otherwise the given list is used
     * directly.
     */
    public PointItemDetailAdapter(Context context, List<DrugData> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (dataList == null){
            mDataList = new ArrayList<DrugData>();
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

        // Each call inflates a new row instead of reusing convertView.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(
                R.layout.item_point_detail_drug, null);

        holder.rl_item =convertView.findViewById(R.id.rl_item);
        holder.rl_add =convertView.findViewById(R.id.rl_add);
        holder.tv_add =convertView.findViewById(R.id.tv_add);
        holder.tv_edit =convertView.findViewById(R.id.tv_edit);
        holder.tv_num =convertView.findViewById(R.id.tv_num);
        holder.tv_name =convertView.findViewById(R.id.tv_name);
        holder.tv_info_1 =convertView.findViewById(R.id.tv_info_1);
        holder.tv_info_2 =convertView.findViewById(R.id.tv_info_2);
        convertView.setTag(holder);


        // The entry must not be null, since getDrugName and the other getters are called without a
        // check.
        DrugData data = mDataList.get(position);
        holder.rl_item.setVisibility(View.VISIBLE);
        // rl_add, tv_edit and tv_num are hidden on every row, leaving only the item block visible.
        holder.rl_add.setVisibility(View.GONE);
        holder.tv_edit.setVisibility(View.GONE);
        holder.tv_num.setVisibility(View.GONE);
        // Numbering starts at 1: position 0 with drug name A shows as 1、A.
        holder.tv_name.setText((position+1)+"、"+data.getDrugName());
        // With a price of 12.5 and a quantity of 2, the line reads ￥12.5 * 2; the values are
        // concatenated as they are, with no currency formatting.
        holder.tv_info_1.setText("￥"+data.getPrice()+" * "+data.getQty());
        holder.tv_info_2.setText(""+data.getDosage_from());



        return convertView;
    }


    static class ViewHolder {
        public TextView tv_add;
        public TextView tv_edit;
        public TextView tv_num;
        public TextView tv_name;
        public TextView tv_info_1;
        public TextView tv_info_2;
        public RelativeLayout rl_item;
        public RelativeLayout rl_add;

    }





}
