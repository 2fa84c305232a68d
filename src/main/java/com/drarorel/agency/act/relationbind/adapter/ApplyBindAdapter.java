/*
 * Binds a list of ApplyBindBean records to item_applybind rows for an AdapterView, reusing
 * recycled rows through a ViewHolder kept in each view's tag. setData stores the list, getCount
 * sizes it, and getView fills four text views per row: the requested doctor, the upper checker,
 * the application time and an approval-status label with its own text colour. Since setData only
 * swaps the reference, new data appears after the caller notifies the adapter.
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
import com.drarorel.agency.act.relationbind.bean.ApplyBindBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class ApplyBindAdapter extends BaseAdapter {
    private List<ApplyBindBean> mDataList;
    private Context mContext;

    /**
     * Keeps the caller's list reference as is; nothing is copied and no observer is notified here.
     */
    public void setData(List<ApplyBindBean> dataList) {
        this.mDataList = dataList;
    }

    public ApplyBindAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so getView has no row to bind.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean, as getItemId does too.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in its tag, so the findViewById lookups run
        // only when a new row is inflated.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_applybind, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every text view is rewritten on each bind because a recycled row still holds the
        // previous record's text; a null entry leaves that old content in place.
        ApplyBindBean model = mDataList.get(position);
        if (model != null) {
            // An empty doctor name keeps the label prefix alone, with nothing after the colon.
            if(StringUtil.isEmpty(model.getDoctorName())){
                holder.tv2.setText("申请绑定医生:");
            }else {
                holder.tv2.setText("申请绑定医生:" + model.getDoctorName());
            }

            if(StringUtil.isEmpty(model.getUpperChecker())){
                holder.tv1.setText("上级审批人:");
            }else {
                holder.tv1.setText("上级审批人:" + model.getUpperChecker());
            }

            holder.tv4.setText(model.getAppTime());
            // Status 0, 1 and 2 each pick a label and a text colour; any other value clears the
            // label.
            switch (model.getCheckStatus()) {
//            审核状态：0-待审核，1-审核通过，2-审核不通过
                case 0:
                    holder.tv3.setText("待审批");
                    holder.tv3.setTextColor(Color.parseColor("#ff8f17"));
                    break;
                case 1:
                    holder.tv3.setText("审批通过");
                    holder.tv3.setTextColor(Color.parseColor("#83cf5d"));
                    break;
                case 2:
                    holder.tv3.setText("审批不通过");
                    holder.tv3.setTextColor(Color.parseColor("#f94437"));
                    break;
                default:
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
    }
}
