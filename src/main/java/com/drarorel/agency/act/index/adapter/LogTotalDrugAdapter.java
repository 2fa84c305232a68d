/*
 * Renders the drugs of a prescription record. Each row shows an HTML-formatted name, the
 * specification times the quantity, an optional purchase remark, a price with a currency sign and
 * a usage text. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.drarorel.agency.act.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.index.moudle.MedicatinDetailBean;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LogTotalDrugAdapter extends BaseAdapter {
    private List<MedicatinDetailBean.CfDrugsBean> mDataList;
    private Context mContext;
    private LayoutInflater mInflater = null;

    public LogTotalDrugAdapter(Context mContext, List<MedicatinDetailBean.CfDrugsBean> mList) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // A null list becomes an empty one so the adapter shows no rows instead of failing.
        if (mList == null) {
            mDataList = new ArrayList<>();
        } else {
            this.mDataList = mList;
        }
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogTotalDrugAdapter.ViewHolder holder = null;
        // Recycled rows reuse the cached holder, so every view that depends on the item is set
        // below on every call, including the remark's visibility.
        if (convertView == null) {
            holder = new LogTotalDrugAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.item_log_totaldrug, null);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_use = (TextView) convertView.findViewById(R.id.tv_use);
            holder.tv_info_less = (TextView) convertView.findViewById(R.id.tv_info_less);
            holder.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
            holder.stoke = (ImageView) convertView.findViewById(R.id.stoke);
            convertView.setTag(holder);
        } else {
            holder = (LogTotalDrugAdapter.ViewHolder) convertView.getTag();
        }
        MedicatinDetailBean.CfDrugsBean item = mDataList.get(position);
        String name = item.getDrugName();
        // The common name is wrapped in a font tag colored #333333, and the whole string goes
        // through Html.fromHtml so that only that part takes the color. For example, "A" and "B"
        // become "A(B)" with "(B)" recolored. Any HTML-special characters in the names are also
        // read as markup.
        if (!StringUtil.isEmpty(item.getCommonName())) {
            name = name + "<font color='#333333'>(" + item.getCommonName() + ")</font>";
        }
        holder.tv_name.setText(Html.fromHtml(name));
        // Specification and quantity are joined with " * ", so a specification of 10mg and a
        // quantity of 2 show "10mg * 2".
        holder.tv_guige.setText(item.getStandard() + " * " + item.getQty());

        // The remark is hidden when it is null, empty or the literal text "null". Setting
        // visibility in both branches keeps a recycled row from keeping the previous item's state.
        if (TextUtils.isEmpty(item.getBuyRemark()) || item.getBuyRemark() == null || item.getBuyRemark().equals("null")) {
            holder.tv_info_less.setVisibility(View.GONE);
        } else {
            holder.tv_info_less.setVisibility(View.VISIBLE);
            holder.tv_info_less.setText(item.getBuyRemark());
        }
        holder.tv_price.setText(String.valueOf('\u00A5') + item.getPrice());
        holder.tv_use.setText(item.getUseTypeNum());
        return convertView;

    }

    static class ViewHolder {
        public TextView tv_price;
        public TextView tv_name;
        public TextView tv_guige;
        public TextView tv_info_less;
        public TextView tv_use;
        private ImageView stoke;

    }
}
