/*
 * Binds a list of DistributionDrugBean items into rows showing the drug name with its common name
 * in parentheses, the spec, the factory, a warehouse label and a picture loaded through GlideUtls.
 * Rows are recycled: a ViewHolder with the looked-up views is attached as the tag of each newly
 * inflated row and read back when ListView hands that row in again. Each bound row hides tv4, and
 * tv6 is shown only for vendor type 3.
 */
package com.drarorel.agency.act.cooperation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.cooperation.bean.DistributionDrugBean;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class CooperationAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<DistributionDrugBean> mDataList;
    private Context mContext;

    public CooperationAdapter(Context mContext, List<DistributionDrugBean> mDataList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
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
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_cooperation, null);

            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);

            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);

            holder.iv = (ImageView) convertView.findViewById(R.id.iv);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        final DistributionDrugBean bean = mDataList.get(position);

        if (bean != null) {
            holder.tv1.setText(bean.getDrugName() + "(" + bean.getCommonName() + ")");
            holder.tv2.setText("规格:" + bean.getSpec());

            // An empty factory name still writes the bare prefix, so a recycled row does not keep
            // the previous item's factory.
            if (StringUtil.isEmpty(bean.getFactoryName())) {
                holder.tv3.setText("厂家:");
            } else {
                holder.tv3.setText("厂家:" + bean.getFactoryName());
            }


            holder.tv4.setVisibility(View.GONE);

            // Vendor type decides tv6: only type 3 shows it, filled with the warehouse name. Types
            // 0 and 1 overwrite its text and hide it, and any other value just hides it, leaving
            // whatever text it had.
            int type = bean.getVendorType();
            switch (type) {
                case 0:
                    holder.tv6.setText("    ");
                    holder.tv6.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.tv6.setText("");
                    holder.tv6.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.tv6.setText(bean.getWarehouseName());
                    holder.tv6.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tv6.setVisibility(View.GONE);
                    break;
            }


            // The image load is started on every bind, recycled rows included, so the ImageView is
            // pointed at the current item's picture. R.drawable.nopic is handed to the helper
            // along with the picture reference.
            GlideUtls.glideCommonPhotos(mContext, bean.getDrugPic(), holder.iv, R.drawable.nopic);

        }

        return convertView;
    }


    public class ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public TextView tv6;

        public ImageView iv;

    }
}
