/*
 * A ListView adapter that turns SellChildDetailBean.ItemsBean rows into four text cells: date,
 * number and type are copied as given, and the status code is mapped to a label. setData only
 * swaps the list reference, so the list redraws only after the caller calls notifyDataSetChanged.
 * getView reuses recycled rows through a ViewHolder kept in each view's tag, so the four
 * findViewById lookups run once per inflated row.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.SellChildDetailBean;
import com.drarorel.agency.http.ListUtils;

import java.util.List;

/**
 * 功能描述：积分详情适配器
 */
public class SellPointSubAdapter extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear on the next
     * redraw; a null list counts as empty.
     */
    private List<SellChildDetailBean.ItemsBean> mDataList;

    public void setData(List<SellChildDetailBean.ItemsBean> list) {
        this.mDataList = list;
    }

    public SellPointSubAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Null and empty lists both give zero rows, so ListView asks getView for nothing while no
        // data is set.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean; to get a row's data, index the list passed to
        // setData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public TextView tv_01;
        public TextView tv_02;
        public TextView tv_03;
        public TextView tv_04;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // row's root element.
            convertView = mInflater.inflate(R.layout.item_point_sub, null);
            holder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
            holder.tv_02 = (TextView) convertView.findViewById(R.id.tv_02);
            holder.tv_03 = (TextView) convertView.findViewById(R.id.tv_03);
            holder.tv_04 = (TextView) convertView.findViewById(R.id.tv_04);
            // Storing the holder on the tag lets a recycled convertView skip the findViewById
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry sets no text, so a recycled row keeps whatever it showed before.
        SellChildDetailBean.ItemsBean itemsBean = mDataList.get(position);
        if (itemsBean != null) {
            holder.tv_01.setText(itemsBean.getIntegralDate());
            holder.tv_02.setText(itemsBean.getIntegralNumber());
            holder.tv_03.setText(itemsBean.getBusType());
            // The status string is matched by value: "1" gives 可用积分, and any code outside "0" to
            // "3" clears the label so a recycled row does not keep an old status.
            switch (itemsBean.getStatus()) {
                case "0":
                    holder.tv_04.setText("在途积分");
                    break;
                case "1":
                    holder.tv_04.setText("可用积分");
                    break;
                case "2":
                    holder.tv_04.setText("已兑换积分");
                    break;
                case "3":
                    holder.tv_04.setText("已取消积分");
                    break;
                default:
                    holder.tv_04.setText("");
                    break;
            }

        }
        return convertView;
    }
}
