/*
 * Adapts a list of DoctorPerformanceBean.RecipeItemsBean.DrugsBean to ListView rows showing drug
 * name, spec and quantity in three text views. setData only swaps the list reference, so the
 * caller must notify the adapter for rows to refresh.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.DoctorPerformanceBean;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class DrugAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;

    public DrugAdapter(final Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    private List<DoctorPerformanceBean.RecipeItemsBean.DrugsBean> mDataList;

    public void setData(List<DoctorPerformanceBean.RecipeItemsBean.DrugsBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // Zero rows when ListUtils.isEmpty reports the list empty.
        return ListUtils.isEmpty(mDataList)?0: mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once per inflated row and kept in a ViewHolder tag for reuse.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.items_drugs,null);
            holder.tv_01=convertView.findViewById(R.id.tv_01);
            holder.tv_02=convertView.findViewById(R.id.tv_02);
            holder.tv_03=convertView.findViewById(R.id.tv_03);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        DoctorPerformanceBean.RecipeItemsBean.DrugsBean mBean= mDataList.get(position);
        // A null bean skips every update, so the recycled row keeps its previous text.
        if (mBean!=null){
            // Only a non-empty drug name fills the row. Otherwise all three views are cleared, so
            // a reused row shows nothing from its previous item.
            if (!StringUtil.isEmpty(mBean.getDrugName())) {
                holder.tv_01.setText("" + mBean.getDrugName());

                // The spec gets a slash prefix so it reads after the name, e.g. spec "10mg" and
                // num 2 give "/10mg" and "x 2". An empty spec leaves tv_02 blank.
                if (TextUtils.isEmpty(mBean.getSpec())){
                    holder.tv_02.setText("");
                }else {
                    holder.tv_02.setText("/" + mBean.getSpec());
                }

                holder.tv_03.setText("x " + mBean.getNum());
            }else {
                holder.tv_01.setText("");
                holder.tv_02.setText("");
                holder.tv_03.setText("");
            }
        }
        return convertView;
    }

    public class ViewHolder{

        public TextView tv_01;
        public TextView tv_02;
        public TextView tv_03;
    }


}
