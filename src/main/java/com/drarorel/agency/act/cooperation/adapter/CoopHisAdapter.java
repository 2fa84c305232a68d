/*
 * Fills each row of a list of cooperation history entries from a CoopHistoryBean: agent name, drug
 * name, creation time, and a cooperation mode label derived from getProfitfType. getView reuses a
 * recycled row when one is passed in, reading its TextViews back from the ViewHolder stored as the
 * view's tag. It inflates and looks up the views only when no row is passed in. The list given to
 * the constructor is kept as is and read by index.
 */
package com.drarorel.agency.act.cooperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.cooperation.bean.CoopHistoryBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

public class CoopHisAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<CoopHistoryBean> mDataList;
    private Context mContext;

    public CoopHisAdapter(Context mContext, List<CoopHistoryBean> mDataList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so the list shows nothing instead of calling
        // size on null.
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_coophisnew, null);

            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);

            // The holder travels with the row as its tag, so later binds of this recycled view
            // skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        final CoopHistoryBean bean = mDataList.get(position);

        if (bean != null) {
            holder.tv1.setText("代理商名称:" + bean.getAgentName());
            holder.tv2.setText("合作品种:" + bean.getDrugName());
            // The mode label stays empty for any profit type other than 0 or 1, so tv4 then shows
            // only its prefix.
            String content = "";
            if (bean.getProfitfType() == 0) {
                content = "底价模式";
            } else if (bean.getProfitfType() == 1) {
                content = "返利模式";
            }

            holder.tv3.setText("申请时间:" + bean.getCreateTime());
            holder.tv4.setText("合作模式:" + content);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;

    }
}
