/*
 * Lists ProductAgentBean.ItemsBean products in item_product_agnet rows: drug name with the common
 * name in brackets, spec, producer, price, and a picture loaded through GlideUtls. The layout's
 * tv_05 view is always hidden by this adapter. There is no click handling. setData replaces the
 * list reference, and the caller must notify the adapter.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.ProductAgentBean;

import java.util.List;

public class AgentProductAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<ProductAgentBean.ItemsBean> mDataList;
    private Context mContext;

    public void setData(List<ProductAgentBean.ItemsBean> mDataList) {
        this.mDataList = mDataList;
    }

    public AgentProductAdapter(Context context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list, as ListUtils judges it, gives zero rows.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the ItemsBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Views are inflated and looked up once per row view, then reused from the tag holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_product_agnet, null);
            viewHolder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
            viewHolder.tv_02 = (TextView) convertView.findViewById(R.id.tv_02);
            viewHolder.tv_03 = (TextView) convertView.findViewById(R.id.tv_03);
            viewHolder.tv_04 = (TextView) convertView.findViewById(R.id.tv_04);
            viewHolder.tv_05 = (TextView) convertView.findViewById(R.id.tv_05);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductAgentBean.ItemsBean bean = mDataList.get(position);
        // tv_05 is hidden before the null check, so it stays hidden even for rows whose bean is
        // null.
        viewHolder.tv_05.setVisibility(View.GONE);
        if (bean != null) {
            // For example, drugNm "A" with commonNm "B" displays "A(B)"; a null name shows as the
            // text null.
            viewHolder.tv_01.setText(bean.getDrugNm() + "(" + bean.getCommonNm() + ")");
            viewHolder.tv_02.setText(bean.getSpec());
            viewHolder.tv_03.setText(bean.getProducer());
            viewHolder.tv_04.setText(bean.getPrice());
            // The picture comes from picUrl, with ic_defaut passed as the default drawable.
            GlideUtls.glideCommonPhotos(mContext, bean.getPicUrl(), viewHolder.iv, R.drawable.ic_defaut);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv;
        public TextView tv_01;
        public TextView tv_02;
        public TextView tv_03;
        public TextView tv_04;
        public TextView tv_05;
    }
}
