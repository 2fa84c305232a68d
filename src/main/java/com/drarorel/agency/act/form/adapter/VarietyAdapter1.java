/*
 * Fills a one-column list from DrugStatisticsBean rows, putting each drug name into tv2 of
 * item_varity_drug1. BaseQuickAdapter handles inflation, recycling and the data list, and calls
 * convert once per bound row.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.DrugStatisticsBean;

/**
 * 功能描述： 品种明细 药品列
 */
public class VarietyAdapter1 extends BaseQuickAdapter<DrugStatisticsBean, BaseViewHolder> {
    Context context;

    public VarietyAdapter1(Context context) {
        super(R.layout.item_varity_drug1);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, DrugStatisticsBean data) {
        helper.setText(R.id.tv2, data.getDrugName());
    }

}
