/*
 * Builds a table whose rows show a salesman name on the left and a horizontally scrolling strip of
 * values on the right, filled by a fresh RightScrollSalePointAdapter. Every bound holder is kept
 * in mViewHolderList. A scroll in any row is copied to all other kept rows, saved in offestX and
 * forwarded to OnContentScrollListener, which keeps the columns aligned. Tapping the name or a
 * strip cell reports the row's leader and salesman ids through OnClickItemLister, and cell taps
 * also go to the RightScrollAdapter.Lister.
 */
package com.drarorel.agency.act.form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorel.agency.R;
import com.drarorel.agency.act.form.bean.SellAgentBean;
import com.drarorel.agency.http.adapter.RightScrollAdapter;
import com.drarorel.agency.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class SalePointAdapter extends RecyclerView.Adapter<SalePointAdapter.ItemViewHolder> {

    private Context context;
    private List<SellAgentBean> datas;
    private RightScrollAdapter.Lister lister;
    /**
     * Holds every holder that has been bound and never removes any. The contains check adds each
     * recycled holder only once, so the size counts holders created, not data rows.
     */
    private List<ItemViewHolder> mViewHolderList = new ArrayList<>();
    /**
     * Last horizontal scroll offset seen from any row, in pixels, which a holder applies on its
     * first layout pass.
     */
    private int offestX = 0;
    OnClickItemLister onClickItemLister;
    public SalePointAdapter(Context context){
        this.context=context;
    }

    private OnContentScrollListener onContentScrollListener;

    public void setOnContentScrollListener(OnContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;
    }

    public OnClickItemLister getOnClickItemLister() {
        return onClickItemLister;
    }

    public void setOnClickItemLister(OnClickItemLister onClickItemLister) {
        this.onClickItemLister = onClickItemLister;
    }

    public void setDatas(List<SellAgentBean> datas){
        this.datas=datas;
    }
    public void setLister(RightScrollAdapter.Lister lister) {
        this.lister=lister;
    }
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_content_dpf,viewGroup,false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
        itemViewHolder.tvLeftTitle.setText(datas.get(position).getSalemanName());

        // A new LinearLayoutManager and child adapter are built on every bind, so a recycled
        // holder drops its old strip and takes this row's data.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemViewHolder.rvItemRight.setLayoutManager(linearLayoutManager);
        itemViewHolder.rvItemRight.setHasFixedSize(true);
        RightScrollSalePointAdapter adapter = new RightScrollSalePointAdapter(context);
        adapter.setDatas(datas.get(position).getRightDatas());
        adapter.setLeft_pos(position);
        // Passes the child's left_pos and column straight through, then looks up the row's
        // SellAgentBean at click time using the position captured at bind.
        adapter.setLister(new RightScrollSalePointAdapter.Lister() {
            @Override
            public void OnClick(int left_pos, int pos) {
                SellAgentBean sellAgentBean = datas.get(position);
                if (lister != null){
                    lister.OnClick(left_pos,pos);
                }
                if(onClickItemLister!=null){
                    onClickItemLister.onClickItem(String.valueOf(sellAgentBean.getLeaderId()),String.valueOf(sellAgentBean.getSalemanId()));
                }

            }

        });

        itemViewHolder.tvLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellAgentBean sellAgentBean = datas.get(position);
                if(onClickItemLister!=null){
                    onClickItemLister.onClickItem(String.valueOf(sellAgentBean.getLeaderId()),String.valueOf(sellAgentBean.getSalemanId()));
                }
            }
        });

        // Dragging one row moves every other kept holder to the same scrollX. The row being
        // dragged is skipped so it is not scrolled onto itself.
        itemViewHolder.horItemScrollview.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener() {
            @Override
            public void onCustomScrollChange(CustomHorizontalScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                for (int i = 0; i < mViewHolderList.size(); i++) {
                    ItemViewHolder viewHolder = mViewHolderList.get(i);
                    if (viewHolder != itemViewHolder ) {
                        viewHolder.horItemScrollview.scrollTo(scrollX,0);
                    }
                }
                if (onContentScrollListener != null){
                    onContentScrollListener.onScroll(scrollX);
                }
                // Saved after syncing so that rows laid out later open at the current column
                // offset.
                offestX = scrollX;
            }
        });

        // This runs on the next layout pass and then removes itself. The isLayoutFinish flag limits the initial scroll to
        // this holder's first pass, and this is the only place it is set, always to true.
        itemViewHolder.horItemScrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                itemViewHolder.horItemScrollview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!itemViewHolder.isLayoutFinish()){
                    itemViewHolder.horItemScrollview.scrollTo(offestX,0);
                    itemViewHolder.setLayoutFinish(true);
                }
            }
        });

        itemViewHolder.rvItemRight.setAdapter(adapter);

        // Without this check a recycled holder would be listed twice once it is rebound to another
        // position.
        if (!mViewHolderList.contains(itemViewHolder)){
            mViewHolderList.add(itemViewHolder);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLeftTitle;
        public RecyclerView rvItemRight;
        public CustomHorizontalScrollView horItemScrollview;
        /**
         * Set after the first layout and never cleared, so a recycled holder does not jump to
         * offestX again and instead follows through the scroll sync.
         */
        private boolean isLayoutFinish;

        public boolean isLayoutFinish() {
            return isLayoutFinish;
        }

        public void setLayoutFinish(boolean layoutFinish) {
            isLayoutFinish = layoutFinish;
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvLeftTitle = itemView.findViewById(R.id.tv_left_title);
            rvItemRight = itemView.findViewById(R.id.rv_item_right);
            horItemScrollview = itemView.findViewById(R.id.hor_item_scrollview);
        }
    }

    /**
     * Returns the live list, not a copy, so callers scroll the same holders the sync walks.
     */
    public List<ItemViewHolder> getViewHolderCacheList() {
        return mViewHolderList;
    }

    public int getOffestX() {
        return offestX;
    }
    public interface OnContentScrollListener{
        void onScroll(int scrollX);
    }

    /**
     * This nested Lister is a separate type from RightScrollAdapter.Lister, which is the one
     * setLister accepts.
     */
    public interface Lister{
        void OnClick(int left_pos,int pos);
    }

    public interface OnClickItemLister{
        void onClickItem(String leaderId,String salemanId);
    }
}
