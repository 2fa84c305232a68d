/*
 * Binds each AgentStatisticsBean.AgentArryBean to an item_varity_drug1 row, writing only the agent
 * name into tv2. It shares this layout with the name-column adapters for the other forms.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.AgentStatisticsBean;

public class SalesmanAdapter1 extends BaseQuickAdapter<AgentStatisticsBean.AgentArryBean, BaseViewHolder> {

    Context context;
    public SalesmanAdapter1(Context context) {
        super(R.layout.item_varity_drug1);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AgentStatisticsBean.AgentArryBean drugItemBean) {
        baseViewHolder.setText(R.id.tv2, drugItemBean.getAgentName());
    }
}
