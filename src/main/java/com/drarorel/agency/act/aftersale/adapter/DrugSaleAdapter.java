/*
 * Lists the drugs of an after-sale record in a ListView, one row per drug showing its name, an
 * optional spec and the quantity. The host hands in the list through setData and then refreshes
 * the view, and getView reads straight from that list.
 */
package com.drarorel.agency.act.aftersale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.bean.AfterSaleBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

public class DrugSaleAdapter extends BaseAdapter {

    private Context mContext;
    private List<AfterSaleBean.DrugsBean> mDataList;
    private LayoutInflater mInflater = null;

    public DrugSaleAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the ListView updates once the host calls notifyDataSetChanged.
     */
    public void setData(List<AfterSaleBean.DrugsBean> list) {
        this.mDataList = list;
    }

    /**
     * A null or an empty list both give zero rows, so getView is not reached before setData
     * supplies data.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (ListUtils.isEmpty(mDataList)) {
            return count;
        } else {
            return mDataList.size();
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.items_drugs, null);
            holder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
            holder.tv_02 = (TextView) convertView.findViewById(R.id.tv_02);
            holder.tv_03 = (TextView) convertView.findViewById(R.id.tv_03);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AfterSaleBean.DrugsBean bean = mDataList.get(position);
        if (bean != null) {
            holder.tv_01.setText("" + bean.getDrugName());
            // The spec column shows a leading slash only when a spec exists. Name "A" with spec
            // "10mg" and num 2 reads "A", "/10mg", "x 2"; without a spec the middle text is blank
            // instead of a lone slash.
            if (TextUtils.isEmpty(bean.getSpec())){
                holder.tv_02.setText("");
            }else {
                holder.tv_02.setText("/" + bean.getSpec());
            }
            holder.tv_03.setText("x "+bean.getNum());

        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tv_01;
        public TextView tv_02;
        public TextView tv_03;

    }
}
