/*
 * Binds a list of AuditBindBean records to item_auditbind rows, recycling rows through a
 * ViewHolder kept in each view's tag. getView writes the applicant, the requested doctor and the
 * application time, then maps the check status to a label and colour. Only an approved record,
 * status 1, also shows tvshu and tv5, with tv5 carrying the processing status. setData keeps the
 * list reference and getCount sizes it, so the caller sets data and then notifies the adapter to
 * redraw.
 */
package com.drarorel.agency.act.relationbind.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.relationbind.bean.AuditBindBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class AuditBindAdapter extends BaseAdapter {
    private List<AuditBindBean> mDataList;
    private Context mContext;

    /**
     * Keeps the given list by reference; getCount and getView both read it, so it must not shrink
     * between a count and the binds that follow, or get(position) goes out of range.
     */
    public void setData(List<AuditBindBean> dataList) {
        this.mDataList = dataList;
    }

    public AuditBindAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Zero rows for a null or empty list.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Hands back the position, not the bean; callers that need the record must look it up in
        // their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows inflate the layout and cache all six views in the holder; recycled rows reuse
        // that holder, so each field below is overwritten on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_auditbind, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            holder.tvshu = (TextView) convertView.findViewById(R.id.tvshu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AuditBindBean model = mDataList.get(position);
        if (model != null) {
            if(StringUtil.isEmpty(model.getDoctorName())){
                holder.tv2.setText("申请绑定医生:");
            }else {
                holder.tv2.setText("申请绑定医生:" + model.getDoctorName());
            }

            // A blank applicant leaves only the prefix label.
            if(StringUtil.isEmpty(model.getApplicant())){
                holder.tv1.setText("申请人:");
            }else {
                holder.tv1.setText("申请人:" + model.getApplicant());
            }

            holder.tv4.setText(model.getAppTime());
            // Statuses 0 and 2 hide tvshu and tv5 while 1 shows them, and each branch sets both
            // because a recycled row may come from a record in the other state; the visibility
            // checks skip calls that would change nothing.
            switch (model.getCheckStatus()) {
//            审核状态：0-待审核，1-审核通过，2-审核不通过
                case 0:
                    holder.tv3.setText("待审批");
                    holder.tv3.setTextColor(Color.parseColor("#ff8f17"));
                    if (holder.tvshu.getVisibility() != View.GONE) {
                        holder.tvshu.setVisibility(View.GONE);
                    }
                    if (holder.tv5.getVisibility() != View.GONE) {
                        holder.tv5.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    holder.tv3.setText("审批通过");
                    holder.tv3.setTextColor(Color.parseColor("#83cf5d"));
                    if (holder.tvshu.getVisibility() != View.VISIBLE) {
                        holder.tvshu.setVisibility(View.VISIBLE);
                    }
                    if (holder.tv5.getVisibility() != View.VISIBLE) {
                        holder.tv5.setVisibility(View.VISIBLE);
                    }
                    // Reached only for approved records: processing status 0, 1 or 2 sets tv5's
                    // text and colour, and any other value leaves tv5 with the text from the row's
                    // previous binding.
                    switch (model.getOpStatus()) {
//                    处理状态：0-待处理，1-处理完成，2-处理失败
                        case 0:
                            holder.tv5.setText("待处理");
                            holder.tv5.setTextColor(Color.parseColor("#ff8f17"));
                            break;
                        case 1:
                            holder.tv5.setText("处理完成");
                            holder.tv5.setTextColor(Color.parseColor("#83cf5d"));
                            break;
                        case 2:
                            holder.tv5.setText("处理失败");
                            holder.tv5.setTextColor(Color.parseColor("#f94437"));
                            break;
                    }
                    break;
                case 2:
                    holder.tv3.setText("审批不通过");
                    holder.tv3.setTextColor(Color.parseColor("#f94437"));
                    if (holder.tvshu.getVisibility() != View.GONE) {
                        holder.tvshu.setVisibility(View.GONE);
                    }
                    if (holder.tv5.getVisibility() != View.GONE) {
                        holder.tv5.setVisibility(View.GONE);
                    }
                    break;
                default:
                    // An unknown status empties the label but leaves tvshu and tv5 as the recycled
                    // row had them.
                    holder.tv3.setText("");
                    break;
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv5;
        public TextView tvshu;
    }
}
