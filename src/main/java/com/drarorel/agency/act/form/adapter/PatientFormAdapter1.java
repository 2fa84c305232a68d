/*
 * Binds each DrMembersBean.DrItemsBean to an item_varity_drug1 row, showing only its DrName in
 * tv2. It uses the same layout and column as AgentPersonalAdapter1, but with a different bean
 * type.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.DrMembersBean;

public class PatientFormAdapter1 extends BaseQuickAdapter<DrMembersBean.DrItemsBean, BaseViewHolder> {

    Context context;
    public PatientFormAdapter1(Context context) {
        super(R.layout.item_varity_drug1);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DrMembersBean.DrItemsBean drugItemBean) {
        baseViewHolder.setText(R.id.tv2, drugItemBean.getDrName());
    }
}
