/*
 * Feeds a list view from an area list fixed at construction. Each row shows a province name in the
 * first text and its cities, joined by spaces, in the second. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.drarorel.agency.act.xhlm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.bean.userBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * Lists an agent's areas: one row per province with its cities.
 */
public class AgentAreaAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<userBean.AreasBean> mDataList;
    private Context mContext;

    public AgentAreaAdapter(Context mContext, List<userBean.AreasBean> mDataList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // An empty list, as ListUtils.isEmpty judges it, yields no rows.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already carries its holder in the tag, so the view lookups run once per
        // inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_nosalearea, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final userBean.AreasBean bean = mDataList.get(position);
        if (bean != null) {
            holder.tv1.setText(bean.getName());
            // Cities are joined with spaces, e.g. "A  B  C".
            String citys = "";
            // With no cities the text stays empty, which still overwrites what a recycled row
            // showed.
            if (!ListUtils.isEmpty(bean.getCitys())) {
                for (userBean.AreasBean.CitysBean city : bean.getCitys()) {
                    citys += city.getName() + "  ";
                }
            }
            // trim drops the trailing double space: cities X and Y build "X  Y  " and display "X
            // Y".
            holder.tv2.setText(citys.trim());
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv1;
        public TextView tv2;
    }
}
