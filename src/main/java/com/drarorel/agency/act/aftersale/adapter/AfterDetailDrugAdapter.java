/*
 * Binds the drug lines of an after-sale detail to list rows, one row per CfDrugsBean in the list
 * given to the constructor. getView inflates a row only when no recycled view is passed in, caches
 * its five text views in a ViewHolder kept as the view's tag, and fills them from the bean at that
 * position.
 */
package com.drarorel.agency.act.aftersale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.bean.AfterSaleDetailBean;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AfterDetailDrugAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<AfterSaleDetailBean.CfDrugsBean> mDataList;

    public AfterDetailDrugAdapter(Context context, List<AfterSaleDetailBean.CfDrugsBean> dataList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list is swapped for an empty one so getCount returns 0; a non-null list is kept
        // as the same reference, so changes made to it by the caller show after
        // notifyDataSetChanged.
        if (dataList == null) {
            this.mDataList = new ArrayList<AfterSaleDetailBean.CfDrugsBean>();
        } else {
            this.mDataList = dataList;
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_afterdetail_drug, null);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AfterSaleDetailBean.CfDrugsBean drugsBean = mDataList.get(position);
        String name = drugsBean.getDrugName();
        // The common name is added in brackets only when present: drug name "A" with common name
        // "B" gives "A(B)", and with an empty common name just "A".
        if (!StringUtil.isEmpty(drugsBean.getCommonName())) {
            name = name + "(" + drugsBean.getCommonName() + ")";
        }
        viewHolder.tv1.setText(name);
        viewHolder.tv2.setText("¥" + drugsBean.getPrice());
        // Quantity follows the specification only when non-empty, e.g. standard "10mg" and qty "3"
        // give "10mg    x 3".
        if (!StringUtil.isEmpty(drugsBean.getQty())) {
            viewHolder.tv3.setText(drugsBean.getStandard() + "    x " + drugsBean.getQty());
        } else {
            viewHolder.tv3.setText(drugsBean.getStandard());
        }
        viewHolder.tv4.setText(drugsBean.getUseTypeNum());
        // Both branches set visibility because a recycled row may still carry the remark state of
        // the drug it showed before.
        if (!StringUtil.isEmpty(drugsBean.getBuyRemark())) {
            viewHolder.tv5.setText(drugsBean.getBuyRemark());
            viewHolder.tv5.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv5.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;
        private TextView tv5;
    }


}
