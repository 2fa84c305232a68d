/*
 * Fills a summary column from DrugStatisticsBean rows: BaseQuickAdapter inflates item_varity_drug2
 * and calls convert for each row.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.DrugStatisticsBean;

/**
 * 功能描述：品种明细 汇总列
 */
public class VarietyAdapter2 extends BaseQuickAdapter<DrugStatisticsBean, BaseViewHolder> {
    Context context;

    public VarietyAdapter2(Context context) {
        super(R.layout.item_varity_drug2);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, DrugStatisticsBean data) {
        // Amount, count, unit price and specs go in as the bean's raw strings, with no formatting
        // or units added.
        helper.setText(R.id.tv11, data.getSellAmount());
        helper.setText(R.id.tv22, data.getSellNum());
        helper.setText(R.id.tv33, data.getSellUnitPrice());
        helper.setText(R.id.tv44, data.getSellSpecs());
    }

}
