/*
 * Fills item_agent_personal rows from the same DrItemsBean type whose names AgentPersonalAdapter1
 * shows, so both can be given one list and stay row for row.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.AgentPersonalStaBean;

public class AgentPersonalAdapter2 extends BaseQuickAdapter<AgentPersonalStaBean.DrItemsBean, BaseViewHolder> {

    Context context;
    public AgentPersonalAdapter2(Context context) {
        super(R.layout.item_agent_personal);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AgentPersonalStaBean.DrItemsBean drugItemBean) {
        // Five getters map in order to tv1 through tv5, and every bind sets all five, so a
        // recycled row keeps no text from the item it showed before.
        baseViewHolder.setText(R.id.tv1, drugItemBean.getOrderAmount());
        baseViewHolder.setText(R.id.tv2, drugItemBean.getCfNum());
        baseViewHolder.setText(R.id.tv3, drugItemBean.getRefundAmount());
        baseViewHolder.setText(R.id.tv4, drugItemBean.getRecommender());
        baseViewHolder.setText(R.id.tv5, drugItemBean.getFollower());
    }
}
