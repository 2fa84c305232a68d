/*
 * Lists doctors' prescription statistics from a list given through setData; until then getCount
 * reports no rows. Each row shows a one-based rank, the doctor with the hospital in parentheses,
 * the prescription count and the amount. Rows are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.drarorel.agency.act.xhlm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.DrRecipeStatiBean;

import java.util.List;

/**
 * Prescription ranking of the agent's doctors: rank, doctor with hospital, count and amount.
 */
public class MyDrRecipeAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<DrRecipeStatiBean> mDataList;
    private Context mContext;

    public MyDrRecipeAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list; the caller notifies the adapter after changing it.
     */
    public void setData(List<DrRecipeStatiBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // An unset or empty list, as ListUtils.isEmpty judges it, yields no rows.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Only a new row is inflated; a recycled one brings its holder in the tag.
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mydrrecipe, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DrRecipeStatiBean bean = mDataList.get(position);
        if (bean != null) {
            // The list comes ranked, so the row number is the rank.
            holder.tv1.setText(String.valueOf(position + 1));
            // A missing name or hospital prints as "null" inside this text.
            holder.tv2.setText(bean.getDr_name() + "(" + bean.getHospital_name() + ")");
            // The count is followed by the sheet measure word, so 5 shows as "5张".
            holder.tv3.setText(bean.getNum() + "张");
            // The amount is shown in its plain string form after the yuan sign, with no
            // formatting.
            holder.tv4.setText("¥" + bean.getAmount());
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv1, tv2, tv3, tv4;
    }
}
