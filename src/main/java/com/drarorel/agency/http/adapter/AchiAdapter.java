/*
 * Binds each order item from a DrPersonalBean into an item_achi row of a BaseQuickAdapter list:
 * date in tv1, amount in tv2, member name in tv4, and in tv3 either a short drug summary or, for
 * type "1" orders, a form label plus the pharmacy name. Rows come from the base adapter's own data
 * methods, since the constructor only sets the layout.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drarorel.agency.R;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.DrPersonalBean;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class AchiAdapter extends BaseQuickAdapter<DrPersonalBean.CfItemsBean, BaseViewHolder> {
    private Context context;

    public AchiAdapter(Context context) {
        super(R.layout.item_achi);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, final DrPersonalBean.CfItemsBean item) {
        holder.setText(R.id.tv1, "" + item.getOrderDate());
        holder.setText(R.id.tv2, "" + item.getOrderAmount());
        TextView tv3 = holder.getView(R.id.tv3);
        // Any type other than "1" (compared ignoring case), including an empty one, takes the
        // drug-summary path. A missing drug list leaves tv3 blank.
        if (StringUtil.isEmpty(item.getType()) || !item.getType().equalsIgnoreCase("1")) {
            List<DrPersonalBean.CfItemsBean.DrugInfoItemsBean> ds = item.getDrugInfoItems();
            StringBuffer stringBuffer = new StringBuffer();
            if (!ListUtils.isEmpty(ds)) {

                for (int i = 0; i < ds.size(); i++) {
                    DrPersonalBean.CfItemsBean.DrugInfoItemsBean d = ds.get(i);
                    if (i != 0) {
                        stringBuffer.append("\n");
                    }
                    // At most two drugs are listed; index 2 appends an ellipsis line and stops.
                    // Example: drugs A×1, B×2, C×5 give "A X 1\nB X 2\n. . .", while exactly two
                    // drugs give no ellipsis.
                    if (i == 2) {
                        stringBuffer.append(". . .");
                        break;
                    } else {
                        stringBuffer.append(d.getDrugName());
                        stringBuffer.append(" X ");
                        stringBuffer.append("" + d.getNum());
                    }
                }
            }

            holder.setText(R.id.tv3, "" + stringBuffer.toString());

        } else {
            String type = "";
            // Form codes are matched ignoring case. Any other code leaves type empty, so tv3
            // starts with a bare newline before the pharmacy name.
            if ("GRANULE".equalsIgnoreCase(item.getForm_type())) {
                type = "中药颗粒";
            } else if ("PIECE".equalsIgnoreCase(item.getForm_type())) {
                type = "中药饮片";
            } else if ("PASTE".equalsIgnoreCase(item.getForm_type())) {
                type = "中药膏方";
            }
            holder.setText(R.id.tv3, "" + type + "\n" + item.getPharmacy_name());

        }
        holder.setText(R.id.tv4, "" + item.getMemberName());


    }

}
