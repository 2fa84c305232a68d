/*
 * Lists team members from a list given through setData; until then getCount reports no rows. Each
 * row loads a round head picture and shows the name. The showSex flag, fixed at construction,
 * decides for the whole list whether the gender text is visible. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.drarorel.agency.act.xhlm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.xhlm.bean.MyTeamBean;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * Team members: head picture, name and, when showSex is set, the gender.
 */
public class MyTeamAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<MyTeamBean> mDataList;
    private Context mContext;
    /**
     * Fixed for the adapter's life; switching it means building a new adapter.
     */
    private boolean showSex;

    public MyTeamAdapter(Context mContext, boolean showSex) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.showSex = showSex;
    }

    /**
     * Keeps the caller's list; the caller notifies the adapter after changing it.
     */
    public void setData(List<MyTeamBean> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // An unset or empty list, as ListUtils.isEmpty judges it, yields no rows.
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_myteam, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyTeamBean bean = mDataList.get(position);
        if (bean != null) {
            // GlideUtls loads the head picture cropped to a circle, with ic_header_default as the
            // fallback image.
            GlideUtls.glideCirclePic(mContext, bean.getHead(), holder.iv, R.drawable.ic_header_default);
            holder.tv1.setText(bean.getName());
            holder.tv2.setText(bean.getGender());
            // The gender text is written even when hidden, so the flag alone controls whether it
            // shows.
            holder.tv2.setVisibility(showSex ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv;
        public TextView tv1, tv2;
    }
}
