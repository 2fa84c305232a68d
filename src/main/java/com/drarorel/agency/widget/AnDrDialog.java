/*
 * Builds a dialog for one prescription bean. It has a multi-line header with number, date, patient
 * and pharmacy, one inflated row per drug line, the order amount, and a close button that
 * dismisses it. Header fields and drug names go through text(), so null values show as empty text.
 */
package com.drarorel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.model.DrPersonalBean;

import java.util.List;

/**
 * Shows one prescription of a doctor's achievement list: its number, date, patient, pharmacy,
 * drug lines and amount.
 */
public class AnDrDialog extends Dialog {

    public AnDrDialog(Context context, DrPersonalBean.CfItemsBean bean) {
        super(context, R.style.widget_dialog);
        setContentView(R.layout.widget_andr_dialog);
        StringBuilder info = new StringBuilder();
        info.append("处方编号：").append(text(bean.getCfNo()));
        info.append("\n开方日期：").append(text(bean.getOrderDate()));
        info.append("\n患者：").append(text(bean.getMemberName()));
        info.append("\n药房：").append(text(bean.getPharmacy_name()));
        ((TextView) findViewById(R.id.widget_andr_info)).setText(info);
        LinearLayout drugs = (LinearLayout) findViewById(R.id.widget_andr_drugs);
        List<DrPersonalBean.CfItemsBean.DrugInfoItemsBean> items = bean.getDrugInfoItems();
        // A null drug list leaves the drug container empty instead of throwing, and an empty list
        // does the same.
        if (items != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            for (DrPersonalBean.CfItemsBean.DrugInfoItemsBean d : items) {
                // Inflating with the container as parent but attachToRoot false gives the row the
                // container's layout params, and the row is then added explicitly below.
                View row = inflater.inflate(R.layout.widget_andr_drug_item, drugs, false);
                ((TextView) row.findViewById(R.id.widget_drug_name)).setText(text(d.getDrugName()));
                ((TextView) row.findViewById(R.id.widget_drug_num)).setText("¥" + d.getPrice() + " × " + d.getNum());
                ((TextView) row.findViewById(R.id.widget_drug_total)).setText("¥" + d.getTotalPrice());
                drugs.addView(row);
            }
        }
        ((TextView) findViewById(R.id.widget_andr_amount)).setText("合计：¥" + text(bean.getOrderAmount()));
        // The close button is the dialog's own way out. Its listener only dismisses, so nothing is
        // reported back to the caller.
        findViewById(R.id.widget_andr_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Maps null to an empty string so a missing field never prints as the word null.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
