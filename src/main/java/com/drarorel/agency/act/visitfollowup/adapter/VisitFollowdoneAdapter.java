/*
 * Feeds VisitfollowupBean entries to a list widget as rows for visits already made, following the
 * same BaseAdapter flow. setData stores the list, getCount sizes it, and getView builds or
 * recycles each row. A ViewHolder held in the view's tag avoids repeated lookups. Rows use
 * item_visitfollow2 with six TextViews: doctor name, title with customer, hospital, visit time,
 * visiter and visit remark.
 */
package com.drarorel.agency.act.visitfollowup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.visitfollowup.model.VisitfollowupBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

public class VisitFollowdoneAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<VisitfollowupBean> mDataList;

    public VisitFollowdoneAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the reference as given. The caller must refresh the widget itself for the change to
     * appear.
     */
    public void setData(List<VisitfollowupBean> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A list that ListUtils reports empty yields zero rows, so getView runs only for positions
        // inside the list.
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
        ViewHolder mHolder;
        // The six findViewById lookups happen only when the framework has no view to recycle.
        // Reused views carry their holder in the tag.
        if (null == convertView) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_visitfollow2, null);
            mHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            mHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            mHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            mHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            mHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            mHolder.tv6= (TextView) convertView.findViewById(R.id.tv6);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Reads by position straight from the stored list. A null element skips binding and leaves
        // the recycled row's old text.
        final VisitfollowupBean data = mDataList.get(position);
        if (data != null) {
            mHolder.tv1.setText(data.getDrname());
            mHolder.tv2.setText(data.getTitle()+"    "+data.getCust());
            mHolder.tv3.setText(data.getHospital());
            // Unlike VisitFollowAdapter, this row reads the completed visit time and visiter
            // instead of the next visit time and follower.
            mHolder.tv4.setText("拜访时间:"+data.getVisitTime());
            mHolder.tv5.setText("拜访人:"+data.getVisiter());
            mHolder.tv6.setText(data.getVisitRemark());
        }
        return convertView;
    }

    /**
     * One holder per inflated row, attached with setTag and recovered with getTag on reuse.
     */
    public class ViewHolder {
        public TextView tv1, tv2, tv3, tv4, tv5,tv6;
    }
}
