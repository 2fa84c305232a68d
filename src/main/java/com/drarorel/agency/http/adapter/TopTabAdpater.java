/*
 * Shows a row of sortable column headers in a RecyclerView, each drawn from a TopTabBean's title
 * and sort state. A sort of "DESC" or "ASC" means the header is sorted, and any other value means
 * it is unsorted. Clicking a header whose order field is a known sort key flips its direction,
 * clears every other header and redraws the row. It also reports the field and the new direction
 * to an optional listener, and the beans in the list are updated in place.
 */
package com.drarorel.agency.http.adapter;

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

public class TopTabAdpater extends RecyclerView.Adapter<TopTabAdpater.TabViewHolder> {

    Context context;
    List<TopTabBean> datas;
    /**
     * Sort keys a header may carry; clicks on headers whose order field is not listed change
     * nothing. They match the serialized field names in DprBean.
     */
    String[] orderFields = new String[]{"zxNum", "consultAmount", "consultRefundAmount", "cfNum", "orderAmount",
            "refundAmount", "recommendedAmount", "custNum"};
    List<String> oFls;

    public TopTabAdpater(Context context) {
        this.context = context;
        oFls = Arrays.asList(orderFields);
    }

    /**
     * Optional; when it is null, clicks still change the sort state shown but report nothing.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list itself, so sort changes made by clicks also show up in the caller's
     * beans.
     */
    public void setDatas(List<TopTabBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_right_top_dpr,
                parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        TopTabBean topTabBean = datas.get(position);
        holder.mTabTv.setText(topTabBean.getTitle());
        // getSort must not be null here, since equals is called on it; an empty string renders the
        // header as unsorted.
        if (topTabBean.getSort().equals("DESC") || topTabBean.getSort().equals("ASC")) {
            holder.mTabTv.setTextColor(ContextCompat.getColor(context, R.color.blue_36f));
        } else {
            holder.mTabTv.setTextColor(ContextCompat.getColor(context, R.color.black_33));
        }
        if (topTabBean.getSort().equals("DESC")) {
            holder.iv_top.setVisibility(View.VISIBLE);
            holder.iv_top.setImageResource(R.drawable.down_arrow_a);
        } else if (topTabBean.getSort().equals("ASC")) {
            holder.iv_top.setVisibility(View.VISIBLE);
            holder.iv_top.setImageResource(R.drawable.up_arrow_a);
        } else {
            holder.iv_top.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            String orderField = datas.get(position).getOrderField();
            if (oFls.contains(orderField)) {
                for (int i = 0; i < datas.size(); i++) {//遍历
                    TopTabBean topTabBean1 = datas.get(i);
                    if (position == i) {//当前点击的标签
                        String sort = topTabBean1.getSort();
                        // Anything other than "DESC" becomes "DESC": an unsorted header goes to
                        // DESC on its first click, then alternates between ASC and DESC.
                        String newSort = sort.equals("DESC") ? "ASC" : "DESC";
                        topTabBean1.setSort(newSort);

                        // The callback runs inside the loop, so headers after the clicked one have
                        // not yet been reset when it fires.
                        if (this.onItemClickListener != null) {
                            onItemClickListener.onClickReresh(orderField, newSort);
                        }
                    } else {
                        topTabBean1.setSort("");
                    }
                }
                // Redraws every row, since clearing the other headers changes their colour and
                // arrow too.
                notifyDataSetChanged();
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so nothing shows until setDatas is called.
        return datas == null ? 0 : datas.size();
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {

        TextView mTabTv;
        ImageView iv_top;

        public TabViewHolder(View itemView) {
            super(itemView);
            mTabTv = itemView.findViewById(R.id.tv_right_scroll);
            iv_top = itemView.findViewById(R.id.iv_top);
        }
    }

    public interface OnItemClickListener {
        void onClickReresh(String orderField, String newSort);
    }
}
