/*
 * Lists an agent's products with drug and common name, spec, producer, price, and an image loaded
 * through GlideUtls. A mode value set by setCheck_pos decides whether each row shows the tv_05
 * action. Tapping that action hands the item, the mode and the row position to the SubmitLister.
 * The mode is read at bind and at tap time, so after setCheck_pos the list must redraw before the
 * action's visibility changes.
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

public class ProductAgentAdapter extends BaseAdapter {

    private List<ProductAgentBean.ItemsBean> mDataList;
    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * Starts at 0, so tv_05 stays hidden until setCheck_pos(2) is called and the rows are rebound.
     */
    private int check_pos = 0;

    public ProductAgentAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setCheck_pos(int pos) {
        this.check_pos = pos;
    }

    public void setSubmitLister(SubmitLister submitLister) {
        this.submitLister = submitLister;
    }

    public void setData(List<ProductAgentBean.ItemsBean> list) {
        this.mDataList = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_product_agnet, null);
            holder.tv_01 = (TextView) convertView.findViewById(R.id.tv_01);
            holder.tv_02 = (TextView) convertView.findViewById(R.id.tv_02);
            holder.tv_03 = (TextView) convertView.findViewById(R.id.tv_03);
            holder.tv_04 = (TextView) convertView.findViewById(R.id.tv_04);
            holder.tv_05 = (TextView) convertView.findViewById(R.id.tv_05);
            holder.iv = (ImageView) convertView
                    .findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null item skips binding, so the reused row keeps its earlier texts, image and action
        // listener.
        ProductAgentBean.ItemsBean bean = mDataList.get(position);
        if (bean != null) {
            // Drug name with the common name in parentheses: names A and B show as A(B), and a
            // null part prints as null.
            holder.tv_01.setText(bean.getDrugNm()+"("+bean.getCommonNm()+")");
            holder.tv_02.setText(bean.getSpec());
            holder.tv_03.setText(bean.getProducer());
            holder.tv_04.setText(bean.getPrice());

            // Only mode 2 shows the action. Any other value hides it, so onSubmit is reached only
            // from rows bound while check_pos was 2.
            if (check_pos == 2) {
                holder.tv_05.setVisibility(View.VISIBLE);
            } else {
                holder.tv_05.setVisibility(View.GONE);
            }
            holder.tv_05.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductAgentBean.ItemsBean itemsBean = mDataList.get(position);
                    if (submitLister != null) {
                        // check_pos is read when tapped, not when bound, so a later setCheck_pos
                        // changes the value passed here.
                        submitLister.onSubmit(itemsBean, check_pos,position);
                    }
                }
            });
            GlideUtls.glideCommonPhotos(mContext, bean.getPicUrl(), holder.iv, R.drawable.ic_defaut);
        }
        return convertView;
    }


    public class ViewHolder {
        public TextView tv_01;
        public TextView tv_02;
        public ImageView iv;
        public TextView tv_03;
        public TextView tv_04;
        public TextView tv_05;
    }

    /**
     * Set through setSubmitLister. While it is null, taps on tv_05 are ignored.
     */
    private SubmitLister submitLister;

    public interface SubmitLister {
        public void onSubmit(ProductAgentBean.ItemsBean itemsBean, int check_pos,int position);
    }


}
