/*
 * Renders each DrMembersBean.DrItemsBean as an item_patient_form row of four member counts, drawn
 * from the same bean type that PatientFormAdapter1 uses for its name column.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.DrMembersBean;

public class PatientFormAdapter2 extends BaseQuickAdapter<DrMembersBean.DrItemsBean, BaseViewHolder> {

    Context context;
    public PatientFormAdapter2(Context context) {
        super(R.layout.item_patient_form);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DrMembersBean.DrItemsBean drMembersBean) {
        // convert runs on every bind and writes all four ids (tv11, tv22, tv33, tv44), so a
        // recycled row never keeps counts from its previous item.
        baseViewHolder.setText(R.id.tv11, drMembersBean.getTotalMemberNum());
        baseViewHolder.setText(R.id.tv22, drMembersBean.getAddMemberNum());
        baseViewHolder.setText(R.id.tv33, drMembersBean.getHaveMemberNum());
        baseViewHolder.setText(R.id.tv44, drMembersBean.getHaveNotMemberNum());
    }
}
