/*
 * Renders the outer list of potential doctors grouped by month: each row shows the bean's
 * year-month label and embeds a NestingListView fed by its own PotenticalDocSubAdapter over that
 * month's items. Tapping an entry in the inner list opens VisitfollowRecordAty with that entry's
 * pkid as a string extra named "id". Data arrives through setData, and rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.drarorel.agency.act.potentialdocter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.potentialdocter.model.PotentialDocterBean;
import com.drarorel.agency.act.visitfollowup.VisitfollowRecordAty;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.widget.NestingListView;

import java.util.List;

public class PotenttiaclDocterAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater = null;

    private List<PotentialDocterBean> mDataList;

    public PotenttiaclDocterAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<PotentialDocterBean> mDataList) {
        this.mDataList = mDataList;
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

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_potentdocter, null);
            holder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
            holder.lv = (NestingListView) convertView.findViewById(R.id.lv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture it; because a new listener is set
        // on every bind, a recycled row always opens entries of the month it currently shows.
        final PotentialDocterBean bean = mDataList.get(position);
        if (bean != null) {

            holder.tv_01.setText(bean.getYm()+"(年月)");

            // A new inner adapter is built on each bind rather than reused, so the nested list
            // always reflects this bean's current items.
            PotenticalDocSubAdapter adapter = new PotenticalDocSubAdapter(mContext);
            adapter.setData(bean.getItems());
            holder.lv.setAdapter(adapter);
            holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position here is the tap's index inside the inner list, so it indexes
                    // bean.getItems(), the same list given to the inner adapter; pkid is turned
                    // into text with String.valueOf before going into the intent.
                    mContext.startActivity(new Intent(mContext, VisitfollowRecordAty.class)
                            .putExtra("id", String.valueOf(bean.getItems().get(position).getPkid())));
                }
            });


        }


        return convertView;

    }

    public class ViewHolder {

        public TextView tv_01;
        public NestingListView lv;

    }

}
