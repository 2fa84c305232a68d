/*
 * Lists recommendation records in a ListView, each row showing status, patient name and mobile,
 * order money, doctor name, creation time and goods names. The host supplies the list with setData
 * and then refreshes the view. Tapping a row's detail link opens SuggestDetailAty with the
 * record's member id and recommendation id as extras.
 */
package com.drarorel.agency.act.aftersale.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.aftersale.SuggestDetailAty;
import com.drarorel.agency.act.aftersale.bean.SuggestBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class SuggestAdapter extends BaseAdapter {

    private Context mContext;
    private List<SuggestBean> mDataList;
    private LayoutInflater mInflater = null;

    public SuggestAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference only; nothing is redrawn until the host notifies the ListView.
     */
    public void setData(List<SuggestBean> list) {
        this.mDataList = list;
    }

    /**
     * A null or an empty list gives zero rows.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (ListUtils.isEmpty(mDataList)) {
            return count;
        } else {
            return mDataList.size();
        }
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
            convertView = mInflater.inflate(R.layout.item_suggest, null);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
            holder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
            holder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goodsName);
            holder.seeDetail = (TextView) convertView.findViewById(R.id.seeDetail);
            holder.shu = (TextView) convertView.findViewById(R.id.shu);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SuggestBean bean = mDataList.get(position);
        // shu and tv3 are reset on every bind, before the null check, so they stay hidden and
        // blank even on recycled rows.
        holder.shu.setVisibility(View.GONE);
        holder.tv3.setText("");
        if (bean != null) {
            // Status and goods names are set to empty text when missing, so a recycled row does
            // not show the previous record's values.
            if (!StringUtil.isEmpty(bean.getStatus())) {
                holder.tv2.setText(bean.getStatus());
            } else {
                holder.tv2.setText("");
            }

            // The patient label is kept when the name is empty, so the row reads "患者姓名:" with
            // nothing after it.
            if (!StringUtil.isEmpty(bean.getMemberName()))
                holder.tv4.setText("患者姓名:" + bean.getMemberName());
            else
                holder.tv4.setText("患者姓名:");

            holder.tv5.setText(bean.getMemberMobile());
            holder.tv6.setText("¥" + bean.getOrderMoney());
            holder.tv7.setText("医生名称:" + bean.getDoctorName());

            holder.tv8.setText("" + bean.getCreatedTime());

            if (!StringUtil.isEmpty(bean.getGoodsNames())) {
                holder.goodsName.setText(bean.getGoodsNames());
            } else {
                holder.goodsName.setText("");
            }

            // The listener captures this row's bean, and a new one is set on each bind so the ids
            // match the record currently shown. The activity is started through the context passed
            // to the constructor.
            holder.seeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, SuggestDetailAty.class)
                            .putExtra("memberId", bean.getMemberId())
                            .putExtra("recommendationId", bean.getId()));
                }
            });
        }
        return convertView;
    }

    /**
     * Being a nested class, its private fields can still be read and written by the enclosing
     * adapter.
     */
    public static class ViewHolder {

        private TextView tv2;
        private TextView tv3;
        private TextView tv4;
        private TextView tv5;
        private TextView tv6;
        private TextView tv7;
        private TextView tv8;
        private TextView goodsName;
        private TextView seeDetail;
        private TextView shu;

    }

}
