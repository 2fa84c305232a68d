/*
 * Lists AgentAddBean products in item_product_agent_add rows with names, standard, producer, price
 * and an image, plus a tv_05 button whose state depends on appId. A positive appId marks the
 * product as already added and makes the button inert. Otherwise a tap opens ReSubmitActivity for
 * a result, so the hosting Context must be an Activity that handles request code 100. setData only
 * replaces the list reference; callers refresh the view themselves.
 */
package com.drarorel.agency.http.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.activity.ReSubmitActivity;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.AgentAddBean;

import java.util.List;

public class AgentAddAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<AgentAddBean> mDataList;
    private Context mContext;

    public void setData(List<AgentAddBean> mDataList) {
        this.mDataList = mDataList;
    }

    public AgentAddAdapter(Context context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list, as judged by ListUtils, yields zero rows, so getView never indexes into
        // it.
        return ListUtils.isEmpty(mDataList) ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the AgentAddBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflation and the six findViewById lookups happen once per row view; recycled rows take
        // the cached holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_product_agent_add, null);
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
        AgentAddBean bean = mDataList.get(position);
        if (bean != null) {
            // tv_01 joins the two names. For example, drugName "A" and commonName "B" show "A(B)".
            // A null name appears as the text null through string concatenation.
            viewHolder.tv_01.setText(bean.getDrugName() + "(" + bean.getCommonName() + ")");
            viewHolder.tv_02.setText(bean.getStandard());
            viewHolder.tv_03.setText(bean.getProducer());
            viewHolder.tv_04.setText(bean.getPrice() + "");
            // The button is restyled on every bind because a recycled row may still carry the
            // other state's text and colour.
            if (bean.getAppId() > 0) {
                viewHolder.tv_05.setText("已添加");
                viewHolder.tv_05.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            } else {
                viewHolder.tv_05.setText("  添加  ");
                viewHolder.tv_05.setBackgroundColor(mContext.getResources().getColor(R.color.mobile_blue));
            }
            // The listener is replaced on each bind. When tapped, it re-reads the bean at the
            // bound position, so it acts on whatever entry holds that index at click time.
            viewHolder.tv_05.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AgentAddBean bean = mDataList.get(position);
                    // Only products not yet added launch the activity. The bean travels as an
                    // Intent extra, which requires it to be Serializable or Parcelable, and pos
                    // carries the row index.
                    if (bean.getAppId() <= 0) {
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, ReSubmitActivity.class).putExtra("bean", bean)
                                .putExtra("appId", bean.getAppId()).putExtra("pos", position), 100);
                    }
                }
            });
            // The image loads from picPath through GlideUtls, with ic_defaut passed as the default
            // drawable.
            GlideUtls.glideCommonPhotos(mContext, bean.getPicPath(), viewHolder.iv, R.drawable.ic_defaut);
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
