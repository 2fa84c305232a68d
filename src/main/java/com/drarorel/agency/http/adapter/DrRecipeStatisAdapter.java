/*
 * Adapts a list of DrRecipeStatiBean to ListView rows, each showing a doctor name with its
 * hospital in brackets and a count. setData only stores the list reference, so the caller must
 * notify the adapter afterwards for the rows to change.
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
import com.drarorel.agency.http.model.DrRecipeStatiBean;

import java.util.List;

public class DrRecipeStatisAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;

    public DrRecipeStatisAdapter(final Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    private List<DrRecipeStatiBean> mDataList;

    public void setData(List<DrRecipeStatiBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // Zero rows when ListUtils.isEmpty reports the list empty, otherwise one row per element.
        return ListUtils.isEmpty(mDataList)?0: mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean; getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and has its two text views looked up; a recycled row gets its
        // holder back from the view tag.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dr_recipe_statis,null);
            holder.tv_01=convertView.findViewById(R.id.tv_01);
            holder.tv_02=convertView.findViewById(R.id.tv_02);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        DrRecipeStatiBean mBean= mDataList.get(position);
        if (mBean!=null){
            // For name "A", hospital "B" and num 3 the row reads "A(B)" and "3张". A null bean
            // skips this, leaving the recycled row's old text.
            holder.tv_01.setText(""+mBean.getDr_name()+"("+mBean.getHospital_name()+")");
            holder.tv_02.setText(""+mBean.getNum()+"张");
        }
        return convertView;
    }

    public class ViewHolder{

        public ImageView iv;

        public TextView tv_01;
        public TextView tv_02;
        public TextView tv_03;
        public TextView tv_04;
    }


}
