/*
 * Fills item_varity_salesman2 rows with five figures from AgentStatisticsBean.AgentArryBean, the
 * same bean type whose names SalesmanAdapter1 shows.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.AgentStatisticsBean;

public class SalesmanAdapter2 extends BaseQuickAdapter<AgentStatisticsBean.AgentArryBean, BaseViewHolder> {

    Context context;
    public SalesmanAdapter2(Context context) {
        super(R.layout.item_varity_salesman2);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AgentStatisticsBean.AgentArryBean drugItemBean) {
        // The second figure goes to id tvyj rather than tv2. Each getter feeds exactly one view,
        // and every bind rewrites all five, so recycled rows show no old values.
        baseViewHolder.setText(R.id.tv1, drugItemBean.getDrNum());
        baseViewHolder.setText(R.id.tvyj, drugItemBean.getPerformanceAmount());
        baseViewHolder.setText(R.id.tv3, drugItemBean.getRecommendAmount());
        baseViewHolder.setText(R.id.tv4, drugItemBean.getFollowAmount());
        baseViewHolder.setText(R.id.tv5, drugItemBean.getRefundAmount());
    }
}
