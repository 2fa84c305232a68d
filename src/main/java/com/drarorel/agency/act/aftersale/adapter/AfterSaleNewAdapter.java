/*
 * Renders after-sale recipes as list rows showing order and payment status, patient, amount,
 * doctor, recipe time, a preview of up to two drugs and a remark. setData and setFlag only store
 * values, so the caller has to call notifyDataSetChanged for visible rows to pick them up. While
 * flag is set every row shows 未下单 instead of mapped status codes. Rows of type "1" trade the two
 * drug lines for a row naming the Chinese medicine form and the pharmacy. The tv11 button on each
 * row opens AfterSaleDetailAty with that row's recipe id.
 */
package com.drarorel.agency.act.aftersale.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.AfterSaleDetailAty;
import com.drarorel.agency.act.aftersale.bean.AfterSaleNewBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class AfterSaleNewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<AfterSaleNewBean> mDataList;

    public AfterSaleNewAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<AfterSaleNewBean> dataList) {
        this.mDataList = dataList;
    }

    /**
     * Read on every bind in getView; when true the status mapping is skipped for all rows, the pay
     * label is cleared and shu is hidden.
     */
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_aftersalenew, null);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
            viewHolder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
            viewHolder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
            viewHolder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
            viewHolder.tv10 = (TextView) convertView.findViewById(R.id.tv10);
            viewHolder.tv11 = (TextView) convertView.findViewById(R.id.tv11);
            viewHolder.view1 = (TextView) convertView.findViewById(R.id.view1);
            viewHolder.view2 = (TextView) convertView.findViewById(R.id.view2);
            viewHolder.tv99 = (TextView) convertView.findViewById(R.id.tv99);
            viewHolder.tvmore = (TextView) convertView.findViewById(R.id.tvmore);
            viewHolder.shu = (TextView) convertView.findViewById(R.id.shu);
            viewHolder.china = (TextView) convertView.findViewById(R.id.china);
            viewHolder.linechina = (LinearLayout) convertView.findViewById(R.id.linechina);
            viewHolder.line1 = (LinearLayout) convertView.findViewById(R.id.line1);
            viewHolder.line2 = (LinearLayout) convertView.findViewById(R.id.line2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AfterSaleNewBean bean = mDataList.get(position);
        // A null entry returns the row without binding any field.
        if (bean == null) return convertView;
        viewHolder.tv1.setText("RP:" + bean.getRecipeNo());
        // Both branches set tv2, tv3 and shu, so toggling flag and redrawing leaves no label from
        // the other mode on a recycled row.
        if (flag) {
            viewHolder.tv2.setText("未下单");
            viewHolder.tv3.setText("");
            viewHolder.shu.setVisibility(View.GONE);
        } else {
            viewHolder.shu.setVisibility(View.VISIBLE);
            // An id that StringUtil.isEmpty reports empty gets the same blank label as an unknown
            // code such as "0099".
            if (!StringUtil.isEmpty(bean.getCurStatusId())) {
                switch (bean.getCurStatusId()) {
                    case "0000":
                        viewHolder.tv2.setText("等待支付");
                        break;
                    case "0012":
                        viewHolder.tv2.setText("未完成");
                        break;
                    case "0013":
                        viewHolder.tv2.setText("已完成");
                        break;
                    case "0010":
                        viewHolder.tv2.setText("已取消");
                        break;
                    default:
                        viewHolder.tv2.setText("");
                        break;
                }
            } else {
                viewHolder.tv2.setText("");
            }
            // Payment codes "0000" through "0005" each have a label; any other code, or an empty
            // status, blanks tv3.
            if (!StringUtil.isEmpty(bean.getPayStatus())) {
                switch (bean.getPayStatus()) {
                    case "0000":
                        viewHolder.tv3.setText("未支付");
                        break;
                    case "0001":
                        viewHolder.tv3.setText("支付成功");
                        break;
                    case "0002":
                        viewHolder.tv3.setText("支付失败");
                        break;
                    case "0003":
                        viewHolder.tv3.setText("支付中");
                        break;
                    case "0004":
                        viewHolder.tv3.setText("取消支付");
                        break;
                    case "0005":
                        viewHolder.tv3.setText("部分支付");
                        break;
                    default:
                        viewHolder.tv3.setText("");
                        break;
                }
            } else {
                viewHolder.tv3.setText("");
            }
        }
        // A missing name still shows the 患者姓名: prefix on its own.
        if (!StringUtil.isEmpty(bean.getPatientName())) {
            viewHolder.tv4.setText("患者姓名:" + bean.getPatientName());
        } else {
            viewHolder.tv4.setText("患者姓名:");
        }
        viewHolder.tv5.setText(bean.getMbMobile());
        viewHolder.tv6.setText("¥" + bean.getAmount());
        viewHolder.tv7.setText("医生名称:" + bean.getDoctorName());
        viewHolder.tv8.setText("开方时间:" + bean.getRecipeTime());


        // Every path through the drug preview sets view1, view2, tv9, tv99 and tvmore, which
        // clears what a recycled row showed before. With 3 drugs both names are filled and tvmore
        // appears; with 1 drug tv99 is blanked and view2 hidden; with none all five are cleared.
        if (!ListUtils.isEmpty(bean.getRecipeDrugs())) {
            if (bean.getRecipeDrugs().size() >= 2) {
                // view1 appears only when the first drug is a package; view2 does the same for the
                // second drug.
                if (bean.getRecipeDrugs().get(0).isIs_package()) {
                    viewHolder.view1.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.view1.setVisibility(View.GONE);
                }
                // Names take the form drug name(common name), with the brackets left out when the
                // common name is empty.
                String name1 = bean.getRecipeDrugs().get(0).getDrugName();
                if (!StringUtil.isEmpty(bean.getRecipeDrugs().get(0).getCommonName())) {
                    name1 = name1 + "(" + bean.getRecipeDrugs().get(0).getCommonName() + ")";
                }
                viewHolder.tv9.setText(name1);

                if (bean.getRecipeDrugs().get(1).isIs_package()) {
                    viewHolder.view2.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.view2.setVisibility(View.GONE);
                }
                String name99 = bean.getRecipeDrugs().get(1).getDrugName();
                if (!StringUtil.isEmpty(bean.getRecipeDrugs().get(1).getCommonName())) {
                    name99 = name99 + "(" + bean.getRecipeDrugs().get(1).getCommonName() + ")";
                }
                viewHolder.tv99.setText(name99);
            } else {
                if (bean.getRecipeDrugs().get(0).isIs_package()) {
                    viewHolder.view1.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.view1.setVisibility(View.GONE);
                }
                String name1 = bean.getRecipeDrugs().get(0).getDrugName();
                if (!StringUtil.isEmpty(bean.getRecipeDrugs().get(0).getCommonName())) {
                    name1 = name1 + "(" + bean.getRecipeDrugs().get(0).getCommonName() + ")";
                }
                viewHolder.tv9.setText(name1);
                viewHolder.tv99.setText("");
                viewHolder.view2.setVisibility(View.GONE);
            }
            // tvmore marks drugs beyond the two previewed, so it shows only for three or more.
            if (bean.getRecipeDrugs().size() > 2) {
                viewHolder.tvmore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvmore.setVisibility(View.GONE);
            }
        } else {
            viewHolder.view1.setVisibility(View.GONE);
            viewHolder.view2.setVisibility(View.GONE);
            viewHolder.tv9.setText("");
            viewHolder.tv99.setText("");
            viewHolder.tvmore.setVisibility(View.GONE);
        }
        // An empty remark leaves tv10 blank rather than showing a bare 备注: prefix.
        if (!StringUtil.isEmpty(bean.getRemark())) {
            viewHolder.tv10.setText("备注:" + bean.getRemark());
        } else {
            viewHolder.tv10.setText("");
        }

        // Type "1" swaps line1/line2 for the linechina row. A null getForm_type is compared
        // safely and leaves the label empty.
        if (!StringUtil.isEmpty(bean.getType()) && bean.getType().equals("1")) {
            viewHolder.linechina.setVisibility(View.VISIBLE);
            viewHolder.line1.setVisibility(View.GONE);
            viewHolder.line2.setVisibility(View.GONE);
            // The comparisons ignore case, so "granule" maps like "GRANULE". An unrecognised form
            // leaves the label empty, but the five spaces and pharmacy name are still added. Form
            // "PIECE" with pharmacy "X" gives "中药饮片     X".
            String name2 = "";
            if ("GRANULE".equalsIgnoreCase(bean.getForm_type())) {
                name2 = "中药颗粒";
            } else if ("PIECE".equalsIgnoreCase(bean.getForm_type())) {
                name2 = "中药饮片";
            } else if ("PASTE".equalsIgnoreCase(bean.getForm_type())) {
                name2 = "中药膏方";
            }
            name2 = name2 + "     " + bean.getPharmacy_name();
            viewHolder.china.setText(name2);
        } else {
            viewHolder.linechina.setVisibility(View.GONE);
            viewHolder.line1.setVisibility(View.VISIBLE);
            viewHolder.line2.setVisibility(View.VISIBLE);
        }

        // A new listener on each bind captures this row's final bean, so a recycled row opens the
        // recipe it now shows; the id is passed as the "recipe_id" extra.
        viewHolder.tv11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AfterSaleDetailAty.class).putExtra("recipe_id", bean.getRecipeId()));
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views once at inflation; it is stored as the row tag and fetched back when
     * the row is recycled.
     */
    public class ViewHolder {
        public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11;
        private TextView view1;
        private TextView view2;
        private TextView tv99;
        private TextView tvmore;
        private TextView shu;
        private TextView china;
        private LinearLayout linechina;
        private LinearLayout line1, line2;
    }

}
