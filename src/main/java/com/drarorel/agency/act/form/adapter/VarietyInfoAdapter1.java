/*
 * Fills a name column from DrugInfoStatisBean.DrArryBean rows. BaseQuickAdapter inflates
 * item_varity_drug1, the same row layout VarietyAdapter1 uses, and convert copies each row's
 * drName into tv2.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.DrugInfoStatisBean;

/**
 * 功能描述： 药品列
 */
public class VarietyInfoAdapter1 extends BaseQuickAdapter<DrugInfoStatisBean.DrArryBean, BaseViewHolder> {
    Context context;

    public VarietyInfoAdapter1(Context context) {
        super(R.layout.item_varity_drug1);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, DrugInfoStatisBean.DrArryBean data) {
        helper.setText(R.id.tv2, data.getDrName());
    }

}
