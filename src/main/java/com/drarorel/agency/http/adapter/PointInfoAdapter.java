/*
 * Shows point details grouped by month. Each outer row prints its year_month and hosts a nested
 * list backed by a fresh PointSubAdapter over that month's items. Tapping a nested item starts a
 * detail screen chosen by its busTypeCode, passing the item's busType and pkid, plus the
 * screen-level value set through setType as type1. setType and setData only store fields that are
 * read at bind or tap time, so changes appear only after the list redraws.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.PointDetailsBean;
import com.drarorel.agency.act.xhlm.aty.DistributionInfoAty;
import com.drarorel.agency.act.xhlm.aty.DoctorOrderInfoAty;
import com.drarorel.agency.act.xhlm.aty.RecommendAgentInfoAty;
import com.drarorel.agency.act.xhlm.aty.RecommendDoctorInfoAty;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.widget.NestingListView;

import java.util.List;

public class PointInfoAdapter extends BaseAdapter {

    private List<PointDetailsBean> mDataList;
    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Forwarded unchanged as the type1 extra to every detail screen. It stays 0 if setType is
     * never called.
     */
    private int type;

    public PointInfoAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<PointDetailsBean> list) {
        this.mDataList = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, like the other adapters here, so the root layout params
            // of item_point_info are not applied.
            convertView = mInflater.inflate(R.layout.item_point_info, null);
            holder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
            holder.lv = (NestingListView) convertView
                    .findViewById(R.id.lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so the row keeps the label and nested adapter its reused
        // view last held.
        final PointDetailsBean bean = mDataList.get(position);
        if (bean != null) {
            holder.tv_01.setText(bean.getYear_month() + "(年月)");
            // A new sub-adapter is built on each bind rather than reused, so the nested list
            // always shows this month's items.
            PointSubAdapter pointSubAdapter=new PointSubAdapter(mContext);
            pointSubAdapter.setData(bean.getItems());
            holder.lv.setAdapter(pointSubAdapter);
            // The listener is set again on each bind so that it captures the bean for this row,
            // not the row the reused view first held.
            holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A switch on a String compares by equals, and a code that matches no case
                    // starts nothing.
                    switch (bean.getItems().get(position).getBusTypeCode()) {
                        // Both distribution codes open the same screen. This is the only case that
                        // also passes the code itself as bustypecode.
                        case "DLGDFC":
                        case "ZYDLGDFC":
                            mContext.startActivity(new Intent(mContext, DistributionInfoAty.class)
                                    .putExtra("type", bean.getItems().get(position).getBusType())
                                    .putExtra("pkid", bean.getItems().get(position).getPkid())
                                    .putExtra("bustypecode", bean.getItems().get(position).getBusTypeCode())
                                    .putExtra("type1", type));
                            break;
                        case "DLTJYSJF":
                            mContext.startActivity(new Intent(mContext, RecommendDoctorInfoAty.class)
                                    .putExtra("type", bean.getItems().get(position).getBusType())
                                    .putExtra("pkid", bean.getItems().get(position).getPkid())
                                    .putExtra("type1", type));
                            break;
                        case "DLTJDLJF":
                            mContext.startActivity(new Intent(mContext, RecommendAgentInfoAty.class)
                                    .putExtra("type", bean.getItems().get(position).getBusType())
                                    .putExtra("pkid", bean.getItems().get(position).getPkid())
                                    .putExtra("type1", type));
                            break;
                        // This pair and the next both open DoctorOrderInfoAty. They differ only in
                        // the fixed from label they pass.
                        case "DLGJFC":
                        case "ZYDLGJFC":
                            mContext.startActivity(new Intent(mContext, DoctorOrderInfoAty.class)
                                    .putExtra("from", "跟进人指数")
                                    .putExtra("type", bean.getItems().get(position).getBusType())
                                    .putExtra("pkid", bean.getItems().get(position).getPkid())
                                    .putExtra("type1", type));
                            break;
                        case "DLFXFC":
                        case "ZYDLFXFC":
                            mContext.startActivity(new Intent(mContext, DoctorOrderInfoAty.class)
                                    .putExtra("from", "推荐指数")
                                    .putExtra("type", bean.getItems().get(position).getBusType())
                                    .putExtra("pkid", bean.getItems().get(position).getPkid())
                                    .putExtra("type1", type));
                            break;
                    }
                }
            });
        }
        return convertView;
    }


    public class ViewHolder {
        public NestingListView lv;
        public TextView tv_01;
        public TextView tv_02;
        public ImageView iv;
        public TextView tv_04;
        public TextView tv_03;
    }


}
