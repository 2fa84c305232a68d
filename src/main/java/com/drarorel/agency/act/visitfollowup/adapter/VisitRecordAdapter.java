/*
 * Shows the individual visits of one record as list rows, each built from a
 * VisitRecordBean.ItemsBean. A caller supplies the item list with setData. getCount sizes the
 * list, and getView binds each row through a ViewHolder cached in the row view's tag. A row shows
 * the visit time, a text label chosen from the integer visit method, the remark and, when present,
 * the next visit time. Fields that may be absent are written as empty text, so recycled rows do
 * not carry over stale values.
 */
package com.drarorel.agency.act.visitfollowup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.visitfollowup.model.VisitRecordBean;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class VisitRecordAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Holds the nested item type, not the outer VisitRecordBean, so each row is one visit rather
     * than one customer.
     */
    private List<VisitRecordBean.ItemsBean> mDataList;

    public VisitRecordAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<VisitRecordBean.ItemsBean> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // Zero rows when ListUtils reports the list empty, which also covers the time before
        // setData is called.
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
        // Inflation and the four lookups run only for new views. Recycled views hand back the
        // holder stored by setTag.
        if (null == convertView) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_visitfollowrecord, null);
            mHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            mHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            mHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            mHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Items are fetched by position from the list passed to setData. A null item leaves every
        // TextView as the recycled row had it.
        final VisitRecordBean.ItemsBean data = mDataList.get(position);
        if (data != null) {
            // The visit time is always shown with its label prefix, even when the value is null,
            // which concatenates as "null".
            mHolder.tv1.setText("本次拜访时间:"+data.getVisitTime());
            // Maps visit method codes 0 to 7 to their labels. A value outside 0 to 7 clears
            // tv2's text.
            switch (data.getVisitMethod()) {
                case 0:
                    mHolder.tv2.setText("到访");
                    break;
                case 1:
                    mHolder.tv2.setText("电话");
                    break;
                case 2:
                    mHolder.tv2.setText("微信");
                    break;
                case 3:
                    mHolder.tv2.setText("短信");
                    break;
                case 4:
                    mHolder.tv2.setText("邮件");
                    break;
                case 5:
                    mHolder.tv2.setText("取消");
                    break;
                case 6:
                    mHolder.tv2.setText("延期");
                    break;
                case 7:
                    mHolder.tv2.setText("其他");
                    break;
                default:
                    mHolder.tv2.setText("");
                    break;
            }
            mHolder.tv3.setText(data.getRemark());
            // When StringUtil reports the next visit time empty, tv4 is cleared instead of showing
            // the bare label. This also wipes text left from a recycled row.
            if (!StringUtil.isEmpty(data.getNextvisitTime())){
                mHolder.tv4.setText("下次拜访时间:"+data.getNextvisitTime());
            }else {
                mHolder.tv4.setText("");
            }

        }
        return convertView;
    }

    /**
     * Caches the four TextViews of item_visitfollowrecord for reuse across binds.
     */
    public class ViewHolder {
        public TextView tv1, tv2, tv3, tv4;
    }
}
