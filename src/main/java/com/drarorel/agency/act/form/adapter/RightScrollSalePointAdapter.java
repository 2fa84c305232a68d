/*
 * Shows one horizontal strip of SellRightBean cells, each an item_bottom_dpr row whose
 * tv_right_scroll holds the bean's text. SalePointAdapter builds one strip per outer row, sets its
 * data and the outer row index, then attaches a Lister. A tap reports both the outer row index and
 * the cell's own index.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.SellRightBean;

import java.util.List;

public class RightScrollSalePointAdapter extends RecyclerView.Adapter<RightScrollSalePointAdapter.ScrollViewHolder> {

    private Context context;
    private List<SellRightBean> rightDatas;

    /**
     * Outer row index that this strip belongs to. It is read when a cell is clicked, not when it
     * is bound, so a later setLeft_pos also changes what already-bound cells report.
     */
    private int left_pos;
    private Lister lister;
    public void setLeft_pos(int left_pos){
        this.left_pos=left_pos;
    }

    public void setLister(Lister lister) {
        this.lister = lister;
    }

    public RightScrollSalePointAdapter(Context context){
        this.context=context;
    }

    public void setDatas(List<SellRightBean> rightDatas){
        this.rightDatas=rightDatas;
    }

    @NonNull
    @Override
    public ScrollViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_dpr,viewGroup,false);
        return new ScrollViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RightScrollSalePointAdapter.ScrollViewHolder scrollViewHolder, int i) {
        final int position = i;
        SellRightBean bean = rightDatas.get(position);
        scrollViewHolder.mTvScrollItem.setText(bean.getTxt());
        // A new listener replaces the holder's old one on each bind, and the captured position
        // makes the reported column the index this holder was last bound at.
        scrollViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lister!=null){
                    lister.OnClick(left_pos,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A strip whose data list was never set reports zero cells instead of failing.
        return rightDatas == null ? 0 : rightDatas.size();
    }

    public interface Lister{
        void OnClick(int left_pos,int pos);
    }

    class ScrollViewHolder extends RecyclerView.ViewHolder {
        TextView mTvScrollItem;

        public ScrollViewHolder(View itemView) {
            super(itemView);
            mTvScrollItem = itemView.findViewById(R.id.tv_right_scroll);
        }
    }
}
