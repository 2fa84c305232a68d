/*
 * Renders the drug rows of one delivery: a two-colour name built as HTML, the standard times the
 * quantity, a price or a quantity fallback, and a formatted value labelled 小六指数. Before display,
 * getView fills an empty drugName or sixRate from its plural-named alternate on the bean, so a
 * value in either field is shown.
 */
package com.drarorel.agency.act.aftersale.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.bean.LogDrugBean;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewRecordDrugAdapter extends BaseAdapter {

    private Context mContext;
    private List<LogDrugBean> mDataList;
    private LayoutInflater mInflater = null;

    public NewRecordDrugAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * A null list is replaced with an empty one. The one-argument constructor leaves the list
     * unset, so setData must run before the adapter is attached, because getCount has no null
     * check.
     */
    public NewRecordDrugAdapter(Context context, List<LogDrugBean> list) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);

        if (list == null) {
            mDataList = new ArrayList<LogDrugBean>();
        } else {
            mDataList = list;
        }
    }

    public void setData(List<LogDrugBean> list) {
        this.mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_record_drug1, null);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_info_1 = (TextView) convertView.findViewById(R.id.tv_info_1);
            holder.tv_info_less = (TextView) convertView.findViewById(R.id.tv_info_less);
            holder.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
            holder.stoke = (ImageView) convertView.findViewById(R.id.stoke);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogDrugBean bean = mDataList.get(position);

        // These writes change the bean that the caller's list holds, so the fallback value stays
        // on it after this row is drawn.
        if (StringUtil.isEmpty(bean.getDrugName())&&!StringUtil.isEmpty(bean.getDrugNames())){
            bean.setDrugName(bean.getDrugNames());
        }
        if (StringUtil.isEmpty(bean.getSixRate())&&!StringUtil.isEmpty(bean.getSixRates())){
            bean.setSixRate(bean.getSixRates());
        }
        // The name is assembled as HTML so the drug name and the common name can get different
        // colours. When both are empty, Html.fromHtml receives an empty string and the name is
        // blank.
        String name = "";
        if (!StringUtil.isEmpty(bean.getDrugName())) {
            name = "<font color='#000000'>" + bean.getDrugName() + "</font>";
        }
        if (!StringUtil.isEmpty(bean.getCommonName())) {
            name = name + "<font color='#333333'>  " + bean.getCommonName() + "</font>";
        }
        holder.tv_name.setText(Html.fromHtml(name));
        holder.tv_guige.setText(bean.getStandard() + " * " + bean.getQty());
        holder.tv_info_less.setVisibility(View.GONE);
        // An empty price or the exact string "0.0" shows the quantity instead, so qty 3 gives
        // "X3". Any other text, including "0", is shown as "¥" followed by the price.
        if (StringUtil.isEmpty(bean.getPrice()) || bean.getPrice().equals("0.0")){
            holder.tv_price.setText("X"+ bean.getQty());
        } else {
            holder.tv_price.setText("¥" + bean.getPrice());
        }

        if (!StringUtil.isEmpty(bean.getSixRate())) {
            String rate = bean.getSixRate();
            // Trailing zero decimals are dropped for display: "12.00" becomes "12" and "3.0"
            // becomes "3". "3.50" stays as it is because it ends with neither pattern.
            if (bean.getSixRate().endsWith(".00")) {
                rate = bean.getSixRate().replace(".00", "");
            }
            if (bean.getSixRate().endsWith(".0")) {
                rate = bean.getSixRate().replace(".0", "");
            }
            holder.tv_info_1.setText("小六指数：" + rate);

        } else {
            holder.tv_info_1.setText("小六指数：");
        }
        return convertView;
    }

    static class ViewHolder {
        public TextView tv_price;
        public TextView tv_name;
        public TextView tv_info_1;
        public TextView tv_info_less;
        public TextView tv_guige;
        private ImageView stoke;
    }
}
