/*
 * Fills a two-figure summary column from DrArryBean rows by reusing the item_varity_salesman2
 * layout. It hides the cells this view does not need and writes the sell count and order amount
 * into the two that remain.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.DrugInfoStatisBean;

/**
 * 功能描述： 汇总列
 */
public class VarietyInfoAdapter2 extends BaseQuickAdapter<DrugInfoStatisBean.DrArryBean, BaseViewHolder> {
    Context context;

    public VarietyInfoAdapter2(Context context) {
        super(R.layout.item_varity_salesman2);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, DrugInfoStatisBean.DrArryBean data) {
        TextView tv31 = helper.getView(R.id.tv3);
        TextView tv41 = helper.getView(R.id.tv4);
        TextView tv51 = helper.getView(R.id.tv5);
        TextView tv61 = helper.getView(R.id.tvyj);
        TextView tvs = helper.getView(R.id.tv2);
        // tv3, tv4, tv5 and tvyj are hidden and tv2 is forced visible, so tv1 and tv2 are the only
        // cells shown from the shared layout.
        tv31.setVisibility(View.GONE);
        tv41.setVisibility(View.GONE);
        tv51.setVisibility(View.GONE);
        tv61.setVisibility(View.GONE);
        tvs.setVisibility(View.VISIBLE);
        helper.setText(R.id.tv1, data.getSellNum());
        helper.setText(R.id.tv2, data.getOrderAmount());

    }

}
