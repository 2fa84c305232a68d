/*
 * Turns a list of recommended-drug entries into list rows. Each new row inflates
 * item_suggestdetail_drug once and stores its five TextViews in a ViewHolder tag, so a recycled
 * row skips the findViewById lookups. The constructor puts an empty list in place of null, and
 * getView fills each row from the entry at its position.
 */
package com.drarorel.agency.act.aftersale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.bean.SuggestDetailBean;
import com.drarorel.agency.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐详情药品适配器
 */
public class SuggestDetailDrugAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    private List<SuggestDetailBean.RecommendDrugsBean> mDataList;

    /**
     * A null list becomes an empty ArrayList, so getCount returns 0 instead of throwing. A
     * non-null list is kept by reference, so changes to it by the caller show after
     * notifyDataSetChanged.
     */
    public SuggestDetailDrugAdapter(Context mContext, List<SuggestDetailBean.RecommendDrugsBean> mDataList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        if (mDataList == null) {
            this.mDataList = new ArrayList<>();
        } else {
            this.mDataList = mDataList;
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the bean; code that wants the entry must
        // index the list itself.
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
            // Inflates with a null parent, so the layout params of the row's root are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.item_suggestdetail_drug, null);
            viewHolder.tv1 = ((TextView) convertView.findViewById(R.id.tv1));
            viewHolder.tv2 = ((TextView) convertView.findViewById(R.id.tv2));
            viewHolder.tv3 = ((TextView) convertView.findViewById(R.id.tv3));
            viewHolder.tv4 = ((TextView) convertView.findViewById(R.id.tv4));
            viewHolder.tv5 = ((TextView) convertView.findViewById(R.id.tv5));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((ViewHolder) convertView.getTag());
        }

        SuggestDetailBean.RecommendDrugsBean bean = mDataList.get(position);
        String drugName = bean.getDrugName();
        // Adds the common name in parentheses only when it is non-empty: drug name "A" with common
        // name "B" shows "A(B)", while an empty common name leaves "A".
        if (!StringUtil.isEmpty(bean.getCommonName())) {
            drugName += "(" + bean.getCommonName() + ")";
        }
        viewHolder.tv1.setText(drugName);
        // The price string is placed after the yuan sign exactly as received, with no number
        // formatting.
        viewHolder.tv2.setText("¥" + bean.getPrice());
        // Adds a quantity suffix only when qty is non-empty: standard "box" and qty "2" give "box
        // x 2", while an empty qty shows just "box".
        if (!StringUtil.isEmpty(bean.getQty())) {
            viewHolder.tv3.setText(bean.getStandard() + "    x " + bean.getQty());
        } else {
            viewHolder.tv3.setText(bean.getStandard());
        }
        // Clears tv4 and hides tv5 on every bind, so a recycled row never keeps text or visibility
        // from an earlier position.
        viewHolder.tv4.setText("");
        viewHolder.tv5.setVisibility(View.GONE);
        return convertView;
    }

    private static class ViewHolder {
        private TextView tv1, tv2, tv3, tv4, tv5;
    }
}
