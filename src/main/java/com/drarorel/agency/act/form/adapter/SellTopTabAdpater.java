/*
 * A RecyclerView adapter for a horizontal row of sort tabs built from TopTabBean items. Each tab
 * shows its title, turns blue with a down or up arrow when its sort is "DESC" or "ASC", and
 * otherwise stays black with no arrow. Tapping a tab whose order field is one of the three in
 * orderFields does four things: it toggles that tab's direction, clears the sort of every other
 * tab, reports the field and new direction to the OnItemClickListener, and redraws all tabs. The
 * bean list is shared with the caller and changed in place, so the tab state lives in those beans.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.http.model.TopTabBean;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述： 上面横拉适配器
 */
public class SellTopTabAdpater extends RecyclerView.Adapter<SellTopTabAdpater.TabViewHolder> {
    private Context context;
    private List<TopTabBean> datas;
    private OnItemClickListener onItemClickListener;
    private String[] orderFields = {"gxIntegral", "ztIntegral", "kyIntegral"};//gxIntegral 个人总积分  ztIntegral 在途总积分  kyIntegral 可用总积分
    /**
     * Wraps orderFields as a List only so contains can test membership; tabs with any other order
     * field ignore clicks.
     */
    private List<String> oFls;

    public SellTopTabAdpater(Context context) {
        this.context = context;
        oFls = Arrays.asList(orderFields);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<TopTabBean> datas) {
        this.datas = datas;
        // Redraws every tab, since each bind reads its look straight from the bean's sort value.
        notifyDataSetChanged();
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_right_top_dpr, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        TopTabBean tabBean = datas.get(position);
        holder.mTabTv.setText(tabBean.getTitle());
        // A tab looks active only for the exact strings "DESC" or "ASC"; the empty sort given to
        // other tabs after a click shows the inactive colour and hides the arrow.
        if (tabBean.getSort().equals("DESC") || tabBean.getSort().equals("ASC")) {
            holder.mTabTv.setTextColor(ContextCompat.getColor(context, R.color.blue_36f));
        } else {
            holder.mTabTv.setTextColor(ContextCompat.getColor(context, R.color.black_33));
        }
        if (tabBean.getSort().equals("DESC")) {
            holder.iv_top.setVisibility(View.VISIBLE);
            holder.iv_top.setImageResource(R.drawable.down_arrow_a);
        } else {
            if (tabBean.getSort().equals("ASC")) {
                holder.iv_top.setVisibility(View.VISIBLE);
                holder.iv_top.setImageResource(R.drawable.up_arrow_a);
            } else {
                holder.iv_top.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the notifyDataSetChanged below rebinds
                // every row, which renews that capture.
                String orderField = datas.get(position).getOrderField();
                if (oFls.contains(orderField)) {
                    for (int i = 0; i < datas.size(); i++) {
                        TopTabBean bean = datas.get(i);
                        if (position == i) {
                            String sort = bean.getSort();
                            // Any sort other than "DESC" becomes "DESC", so repeated taps go "" →
                            // "DESC" → "ASC" → "DESC".
                            sort = sort.equals("DESC") ? "ASC" : "DESC";
                            bean.setSort(sort);
                            if (onItemClickListener != null) {
                                // The listener hears the new sort only after the bean holds it;
                                // with no listener set, the tabs still change but nothing reloads.
                                onItemClickListener.onClickReresh(orderField, sort);
                            }
                        } else {
                            // Only one tab keeps a direction at a time; the others are reset to
                            // empty and bind as inactive.
                            bean.setSort("");
                        }
                    }
                    // Needed because both the tapped tab and the cleared tabs change appearance.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        TextView mTabTv;
        ImageView iv_top;

        public TabViewHolder(View itemView) {
            super(itemView);
            mTabTv = itemView.findViewById(R.id.tv_right_scroll);
            iv_top = itemView.findViewById(R.id.iv_top);
        }
    }


    public interface OnItemClickListener {
        void onClickReresh(String orderField, String sort);
    }
}
