/*
 * Binds each AgentPersonalStaBean.DrItemsBean to an item_varity_drug1 row and writes only the
 * item's DrName into tv2. BaseQuickAdapter inflates the row and calls convert once for each bound
 * position.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.AgentPersonalStaBean;

public class AgentPersonalAdapter1 extends BaseQuickAdapter<AgentPersonalStaBean.DrItemsBean, BaseViewHolder> {

    Context context;
    public AgentPersonalAdapter1(Context context) {
        super(R.layout.item_varity_drug1);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AgentPersonalStaBean.DrItemsBean drugItemBean) {
        baseViewHolder.setText(R.id.tv2, drugItemBean.getDrName());
    }
}
