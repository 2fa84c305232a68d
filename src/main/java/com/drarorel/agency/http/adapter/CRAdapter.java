/*
 * Shows DrugSalesTopBean rows in item_cr: drug name, sales amount and, in tv1, the row's adapter
 * position used as its rank number. setSubClickLiseter stores a SubClickLiseter that takes the
 * tapped bean.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.http.model.DrugSalesTopBean;

public class CRAdapter extends BaseQuickAdapter<DrugSalesTopBean, BaseViewHolder> {
    Context context;

    public CRAdapter(Context context) {
        super(R.layout.item_cr);
        this.context = context;
    }

    private SubClickLiseter subClickLiseter;

    public void setSubClickLiseter(SubClickLiseter subClickLiseter) {
        this.subClickLiseter = subClickLiseter;
    }

    @Override
    protected void convert(BaseViewHolder holder, DrugSalesTopBean item) {
        holder.setText(R.id.tv2, item.getDrugName() + "");
        holder.setText(R.id.tv3, item.getSalesAmount() + "");
        // getAdapterPosition counts from 0, so the first adapter row shows 0 and the third shows
        // 2.
        holder.setText(R.id.tv1, holder.getAdapterPosition() + "");
    }

    public interface SubClickLiseter {
        void onClick(DrugSalesTopBean item);

    }

}
