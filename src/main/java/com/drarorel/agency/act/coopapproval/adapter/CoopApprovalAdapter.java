/*
 * Binds a list of cooperation-approval entries to rows of the item_coophisnew layout. Each row
 * shows the agent name, drug, application time and cooperation mode. The adapter holds the
 * caller's list by reference, so a caller that changes that list must call notifyDataSetChanged
 * before the rows reflect it.
 */
package com.drarorel.agency.act.coopapproval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.coopapproval.bean.CoopApprovalBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * Rows are recycled through a ViewHolder stored as the view tag, so findViewById runs only once
 * per inflated row.
 */
public class CoopApprovalAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context mContext;
    private List<CoopApprovalBean> mDataList;

    public CoopApprovalAdapter(Context context, List<CoopApprovalBean> mDatas) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDataList = mDatas;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows, so getView is never called against a null list.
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
        // A null convertView means no recycled row is available, so a fresh row is inflated and
        // its four TextViews are cached in a new holder.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_coophisnew, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CoopApprovalBean bean = mDataList.get(position);
        // A null bean leaves the recycled row showing whatever text it held before.
        if (bean != null) {
            holder.tv1.setText("代理商名称:" + bean.getAgentName());
            holder.tv2.setText("合作品种:" + bean.getDrugName());
            // profitType 0 and 1 each map to a fixed mode label; any other value leaves the text
            // after "合作模式:" empty.
            String cooperaerMoshi = "";
            if (bean.getProfitType() == 0) {
                cooperaerMoshi = "底价模式";
            } else if (bean.getProfitType() == 1) {
                cooperaerMoshi = "返利模式";
            }
            holder.tv3.setText("申请时间:" + bean.getCreateTime());
            holder.tv4.setText("合作模式:" + cooperaerMoshi);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv1, tv2, tv3, tv4;
    }

}
