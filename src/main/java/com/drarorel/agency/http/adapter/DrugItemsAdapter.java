/*
 * Adapts a list of DoctorPerformanceBean.DrugItemsBean to numbered ListView rows with drug name,
 * spec, quantity and producer. The list is stored by reference through setData and read on each
 * getView, so the caller must notify the adapter after changing it.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.DoctorPerformanceBean;

import java.util.List;

public class DrugItemsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;

    public DrugItemsAdapter(final Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    private List<DoctorPerformanceBean.DrugItemsBean> mDataList;

    public void setData(List<DoctorPerformanceBean.DrugItemsBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // Zero rows when ListUtils.isEmpty reports the list empty.
        return ListUtils.isEmpty(mDataList)?0: mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated with a null parent, and their five text views are cached in a
        // ViewHolder tag; reused rows fetch that holder.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_drug_items,null);
            holder.tv_01=convertView.findViewById(R.id.tv_01);
            holder.tv_02=convertView.findViewById(R.id.tv_02);
            holder.tv_03=convertView.findViewById(R.id.tv_03);
            holder.tv_04=convertView.findViewById(R.id.tv_04);
            holder.tv_05=convertView.findViewById(R.id.tv_05);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        DoctorPerformanceBean.DrugItemsBean mBean= mDataList.get(position);
        if (mBean!=null){
            // The first column is a 1-based row number, so position 0 shows "1".
            holder.tv_01.setText(""+(position+1));
            // Concatenating with "" turns each value into text, so a null field shows as "null". A
            // null bean leaves the reused row's old text.
            holder.tv_02.setText(""+mBean.getDrugNm());
            holder.tv_03.setText(""+mBean.getSpec());
            holder.tv_04.setText(""+mBean.getNum());
            holder.tv_05.setText(""+mBean.getProducer());
        }
        return convertView;
    }

    public class ViewHolder{

        public ImageView iv;

        public TextView tv_01;
        public TextView tv_02;
        public TextView tv_03;
        public TextView tv_04;
        public TextView tv_05;
    }


}
