/*
 * Shows selectable agent rows, each with a name, a circular avatar and a checkbox image drawn from
 * the ProfitAgentBean's isSelect flag. The adapter never changes isSelect itself, because a row
 * tap only reports the position to ItemClickListener. The host must update the bean and then call
 * setDatas or a notify method before the box redraws. Until setDatas is called, getItemCount
 * returns 0, so no rows are bound.
 */
package com.drarorel.agency.act.policy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.policy.bean.ProfitAgentBean;
import com.drarorel.agency.http.GlideUtls;

import java.util.List;

public class SelAgentAdapter extends RecyclerView.Adapter<SelAgentAdapter.TabViewHolder> {
    ItemClickListener itemClickListener;
    private Context mContext;
    private List<ProfitAgentBean> datas;

    public SelAgentAdapter(Context ctx) {
        this.mContext = ctx;
    }

    public void setDatas(List<ProfitAgentBean> datas) {
        this.datas = datas;
        // Keeps the caller's list reference rather than copying it, so toggling isSelect on a bean
        // in that list takes effect on the next bind.
        notifyDataSetChanged();
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_sel_profitagent, parent, false);
        TabViewHolder holder = new TabViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        holder.name.setText(datas.get(position).getAgentName());
        GlideUtls.glideCirclePic(mContext, datas.get(position).getHead(), holder.icon, R.drawable.ic_header_default);
        // Both branches set the background, because a recycled holder would otherwise keep the box
        // state of the row it showed before.
        if (datas.get(position).isSelect()) {
            holder.select.setBackgroundResource(R.drawable.box_sel);
        } else {
            holder.select.setBackgroundResource(R.drawable.box_unsel);
        }
        holder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, the tap does nothing.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list before setDatas gives 0 rows, so onBindViewHolder is never reached with null
        // datas.
        return datas == null ? 0 : datas.size();
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        ImageView icon;
        ImageView select;
        LinearLayout all;

        public TabViewHolder(View view) {
            super(view);
            all = (LinearLayout) view.findViewById(R.id.all);
            select = (ImageView) view.findViewById(R.id.select);
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
