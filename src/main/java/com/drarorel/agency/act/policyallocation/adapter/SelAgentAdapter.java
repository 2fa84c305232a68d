/*
 * Lists sub-agents (MyAgentBean.ItemsBean) with a name, a "province-city" line, an avatar loaded
 * through GlideUtls with a default image, and a selection mark taken from isCheck. Rows are
 * grouped by getYm: a catalog header appears on a row that is first or whose ym differs from the
 * previous row's. The list must therefore already be ordered so that equal ym values sit together.
 * Tapping a row only reports its position to SelectLister, so the caller must flip the bean's
 * check state and refresh.
 */
package com.drarorel.agency.act.policyallocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.GlideUtls;
import com.drarorel.agency.http.ListUtils;
import com.drarorel.agency.http.model.MyAgentBean;

import java.util.List;

/**
 * 选择下级代理的listview适配器
 */

public class SelAgentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * The caller's list, indexed directly by position. getCount treats null or empty as zero rows.
     */
    private List<MyAgentBean.ItemsBean> mDataList;
    private SelectLister selectLister;

    public SelectLister getSelectLister() {
        return selectLister;
    }

    public void setSelectLister(SelectLister selectLister) {
        this.selectLister = selectLister;
    }

    public SelAgentAdapter(Context context, List<MyAgentBean.ItemsBean> dataList) {
        mContext = context;
        mDataList = dataList;
        mInflater = LayoutInflater.from(context);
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_selagent, null);
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.select = (ImageView) convertView.findViewById(R.id.select);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.all = (LinearLayout) convertView.findViewById(R.id.all);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MyAgentBean.ItemsBean bean = mDataList.get(position);
        if (bean != null) {
            holder.tv1.setText(bean.getAgentName());
            // String concatenation prints "null" for a missing province or city rather than
            // failing.
            holder.tv2.setText(bean.getProvinceName() + "-" + bean.getCityName());//代理城市
            GlideUtls.glideCommonPhotos(mContext,bean.getHeadPortrait(),holder.iv,R.drawable.album_default_image);
            // Example: ym values "A", "A", "B" put headers on positions 0 and 2 and hide the
            // header on position 1.
            if (position == 0) {
                holder.catalog.setVisibility(View.VISIBLE);
                holder.catalog.setText(bean.getYm());
            } else {
                // Calls equals on this row's ym, so ym must be non-null for every row after the
                // first.
                if(bean.getYm().equals(mDataList.get(position - 1).getYm())){
                    holder.catalog.setVisibility(View.GONE);
                }else {
                    holder.catalog.setVisibility(View.VISIBLE);
                    holder.catalog.setText(bean.getYm());
                }
            }

            // The background is set on every bind in both branches, so a recycled row never keeps
            // the mark of its previous item.
            if(bean.isCheck()){
                holder.select.setBackgroundResource(R.drawable.blueselect);
            }else {
                holder.select.setBackgroundResource(R.drawable.blueunselect);
            }

            // Replaced on every bind so the captured position matches the row now shown. The whole
            // row area is the tap target.
            holder.all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(selectLister != null){
                        selectLister.select(position);
                    }
                }
            });
        }


        return convertView;
    }


    /**
     * Caches the six child views of an inflated row, stored as its tag.
     */
    public class ViewHolder {
        public TextView catalog;
        public TextView tv1;
        public TextView tv2;
        private ImageView select;
        private ImageView iv;
        private LinearLayout all;
    }

    /**
     * Receives the position (named id) of the tapped agent row.
     */
    public interface SelectLister{
        void select(int id);
    }
}
