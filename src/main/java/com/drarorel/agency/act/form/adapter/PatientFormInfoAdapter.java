/*
 * Shows one item_patientforminfo row per DrmemberDetailBean.MemberItemsBean, with the member name
 * in tv1 and the register date in tv2.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.DrmemberDetailBean;

public class PatientFormInfoAdapter extends BaseQuickAdapter<DrmemberDetailBean.MemberItemsBean, BaseViewHolder> {

    Context context;
    public PatientFormInfoAdapter(Context context) {
        super(R.layout.item_patientforminfo);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DrmemberDetailBean.MemberItemsBean bean) {
        // Both values are passed to setText as the bean returns them, so any date formatting must
        // happen before the list reaches this adapter.
        baseViewHolder.setText(R.id.tv1, bean.getMemberName());
        baseViewHolder.setText(R.id.tv2, bean.getRegisterDate());
    }
}
