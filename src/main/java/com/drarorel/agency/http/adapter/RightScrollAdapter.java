/*
 * RecyclerView adapter that shows RightBean texts in item_bottom_dpr rows and reports taps to a
 * Lister. Each tap sends the adapter's current left_pos together with the tapped row's position,
 * so the caller sets left_pos alongside the data it shows. Without a Lister, taps are ignored.
 */
package com.drarorel.agency.http.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.RightBean;

import java.util.List;

public class RightScrollAdapter extends RecyclerView.Adapter<RightScrollAdapter.ScrollViewHolder> {
    Context context;
    private List<RightBean> rightDatas;
    /**
     * Outer index passed back with every click. The click lambda reads the field when the tap
     * happens, not at bind time, so later setLeft_pos calls affect rows already bound.
     */
    private int left_pos;
    private Lister lister;

    public void setLeft_pos(int left_pos) {
        this.left_pos = left_pos;
    }

    public void setLister(Lister lister) {
        this.lister = lister;
    }

    public interface Lister {
        void OnClick(int left_pos, int right_pos);
    }

    public RightScrollAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list reference without notifying, so the caller refreshes the RecyclerView
     * itself.
     */
    public void setDatas(List<RightBean> rightDatas) {
        this.rightDatas = rightDatas;
    }

    @Override
    public ScrollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with the parent and false gives the row the parent's layout params without
        // attaching it; RecyclerView attaches it later.
        View itemView = inflater.inflate(R.layout.item_bottom_dpr, parent, false);
        return new ScrollViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ScrollViewHolder holder, final int position) {
        RightBean rightBean = rightDatas.get(position);
        holder.mTvScrollItem.setText(rightBean.getTxt());
        // position is captured at bind time, so a tap reports the index the row had when it was
        // last bound.
        holder.itemView.setOnClickListener(v -> {
            if (lister != null) {
                lister.OnClick(left_pos, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means zero items, so binding never reads a missing list.
        return rightDatas == null ? 0 : rightDatas.size();
    }

    static class ScrollViewHolder extends RecyclerView.ViewHolder {
        TextView mTvScrollItem;

        public ScrollViewHolder(View itemView) {
            super(itemView);
            mTvScrollItem = itemView.findViewById(R.id.tv_right_scroll);
        }
    }

}
