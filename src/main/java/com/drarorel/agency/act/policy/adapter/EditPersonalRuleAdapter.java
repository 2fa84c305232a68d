/*
 * Shows each ProfitAgentBean as one row holding only its agent name, with no click handling.
 */
package com.drarorel.agency.act.policy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.policy.bean.ProfitAgentBean;

import java.util.List;

public class EditPersonalRuleAdapter extends RecyclerView.Adapter<EditPersonalRuleAdapter.TabViewHolder> {

    private Context mContext;
    private List<ProfitAgentBean> datas;

    public EditPersonalRuleAdapter(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Keeps the caller's list reference and redraws every row, so later changes to that list show
     * up the next time rows are bound.
     */
    public void setDatas(List<ProfitAgentBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_editpersonal_rule, parent, false);
        TabViewHolder holder = new TabViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        holder.name.setText(datas.get(position).getAgentName());
    }

    @Override
    public int getItemCount() {
        // A null list, the state before setDatas is called, gives 0 rows, so onBindViewHolder
        // never runs against null datas.
        return datas == null ? 0 : datas.size();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public TabViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
