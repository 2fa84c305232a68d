/*
 * Shows the hospitals already chosen, each with a remove area. A row whose pkid is "0" has
 * "【平台待补充】" appended to its name. Tapping the remove area reports the row position to
 * ReduceHospLister, and removing the item from the list and refreshing are left to that listener.
 */
package com.drarorel.agency.act.policyallocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.policyallocation.bean.HospBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * 已选择的医院的listview适配器
 */

public class SeledHospAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * The caller's list, indexed directly by position. A null or empty list gives zero rows.
     */
    private List<HospBean> mDataList;
    private ReduceHospLister reduceHospLister;

    public ReduceHospLister getReduceHospLister() {
        return reduceHospLister;
    }

    public void setReduceHospLister(ReduceHospLister reduceHospLister) {
        this.reduceHospLister = reduceHospLister;
    }

    public SeledHospAdapter(Context context, List<HospBean> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the HospBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_hosp_seled, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.reduce = (RelativeLayout) convertView.findViewById(R.id.reduce);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HospBean bean = mDataList.get(position);
        if (bean != null) {
            // Calls equals on pkid, so pkid must be non-null. Example: name "X" with pkid "0"
            // shows "X【平台待补充】", and any other pkid shows "X".
            if(bean.getPkid().equals("0")){
                holder.tv.setText(bean.getName() + "【平台待补充】");
            }else {
                holder.tv.setText(bean.getName());
            }

            // Replaced on every bind so a recycled row reports its current position.
            holder.reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(reduceHospLister != null){
                        reduceHospLister.reduceHosp(position);
                    }
                }
            });
        }


        return convertView;
    }


    /**
     * Caches the name view and the remove area, which are looked up once per inflated row.
     */
    public class ViewHolder {
        private TextView tv;
        private RelativeLayout reduce;
    }

    /**
     * Receives the position (named id) of the row whose remove area was tapped.
     */
    public interface ReduceHospLister{
        void reduceHosp(int id);
    }
}
