/*
 * Renders AgentRuleBean rows showing the agent name and an index amount, and reports row taps and
 * delete taps to a single ItemClickListener. The host supplies the data through setDatas and the
 * callbacks through setItemClickListener; taps made before a listener is set are dropped. Each
 * callback passes the position captured when the row was bound, and the host uses it to index the
 * list it supplied.
 */
package com.drarorel.agency.act.policy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.policy.bean.AgentRuleBean;
import com.drarorel.agency.utils.StringUtil;

import java.util.List;

public class PersonalRuleAdapter extends RecyclerView.Adapter<PersonalRuleAdapter.TabViewHolder> {
    ItemClickListener itemClickListener;
    private Context mContext;
    private List<AgentRuleBean> datas;

    public PersonalRuleAdapter(Context ctx) {
        this.mContext = ctx;
    }

    /**
     * Stores the given list reference and redraws all rows.
     */
    public void setDatas(List<AgentRuleBean> datas) {
        this.datas = datas;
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
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_personal_rule, parent, false);
        TabViewHolder holder = new TabViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        holder.tv1.setText(datas.get(position).getAgentName());
        // Example: an amount of "5" shows 指数:5, while an amount that StringUtil.isEmpty reports as
        // empty shows only the label 指数:.
        if (!StringUtil.isEmpty(datas.get(position).getAmount())) {
            holder.tv2.setText("指数:" + datas.get(position).getAmount());
        } else {
            holder.tv2.setText("指数:");
        }
        // tv3 reports delete and the all layout reports itemClick; both check for a listener
        // first.
        holder.tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.delete(position);
                }
            }
        });
        holder.all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setDatas is called the list is null, which gives 0 rows.
        return datas == null ? 0 : datas.size();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView tv1, tv2, tv3;
        RelativeLayout all;

        public TabViewHolder(View view) {
            super(view);
            all = (RelativeLayout) view.findViewById(R.id.all);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            tv2 = (TextView) view.findViewById(R.id.tv2);
            tv3 = (TextView) view.findViewById(R.id.tv3);
        }
    }

    /**
     * Host callbacks; both receive the row position, which the host resolves against the list it
     * passed to setDatas.
     */
    public interface ItemClickListener {
        void itemClick(int position);

        void delete(int position);
    }
}
