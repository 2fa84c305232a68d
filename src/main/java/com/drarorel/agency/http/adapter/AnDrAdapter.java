/*
 * Renders the drug lines handed in at construction into item_an_dr rows: name, unit price,
 * quantity prefixed by "X ", and line total. Each value goes through string concatenation, so a
 * null field shows as the text null, and quantity 3 reads "X 3".
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.http.model.DrPersonalBean;

import java.util.List;

public class AnDrAdapter extends BaseQuickAdapter<DrPersonalBean.CfItemsBean.DrugInfoItemsBean, BaseViewHolder> {
    private Context context;

    public AnDrAdapter(Context context, List<DrPersonalBean.CfItemsBean.DrugInfoItemsBean> data) {
        super(R.layout.item_an_dr, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, final DrPersonalBean.CfItemsBean.DrugInfoItemsBean item) {
        holder.setText(R.id.tv_1, item.getDrugName() + "");
        holder.setText(R.id.tv_2, item.getPrice() + "");
        holder.setText(R.id.tv_3, "X " + item.getNum());
        holder.setText(R.id.tv_4, item.getTotalPrice() + "");


    }

}
