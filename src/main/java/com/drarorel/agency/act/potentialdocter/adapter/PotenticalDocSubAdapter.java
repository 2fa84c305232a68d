/*
 * Renders the rows of one month's list of potential-doctor entries, one ItemsBean per row. setData
 * stores the list reference that getCount and getView both read. Rows are recycled through a
 * ViewHolder kept as the view's tag, so the seven text views are looked up only once per inflated
 * row.
 */
package com.drarorel.agency.act.potentialdocter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.potentialdocter.model.PotentialDocterBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

public class PotenticalDocSubAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;

    private List<PotentialDocterBean.ItemsBean> mDataList;

    public PotenticalDocSubAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<PotentialDocterBean.ItemsBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // Reports zero rows whenever ListUtils.isEmpty flags the list, so getView is only asked
        // for positions inside a non-empty list.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number rather than the bean; code that needs the entry reads it
        // from the list it handed to setData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated and its views cached in the holder only when the list view has no
        // recycled row to hand back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_potent_sub, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PotentialDocterBean.ItemsBean bean = mDataList.get(position);
        // With a null bean nothing is written, so a recycled row keeps the texts of the entry it
        // last showed.
        if (bean != null) {

            holder.tv1.setText(bean.getName());
            holder.tv.setText(bean.getTitle() + " " + bean.getCust());
            holder.tv2.setText(bean.getCreateTime());
            holder.tv3.setText(bean.getHospital());


            // The billing flag picks the status label: order opened versus not yet opened.
            if(bean.isIsBill()){
                holder.tv4.setText("已开单");
            }else{
                holder.tv4.setText("未开单");
            }

            holder.tv5.setText("跟进周期:" + bean.getFollowCycle() + "天");
            holder.tv6.setText("跟进人:" + bean.getFollower());


        }


        return convertView;

    }

    public class ViewHolder {

        public TextView tv, tv1, tv2, tv3, tv4, tv5, tv6;
    }

}
