package com.drarorel.agency.http.adapter;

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
import com.drarorel.agency.http.model.DprBean;
import com.drarorel.agency.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the doctor performance table: the doctor's name on the left and his figures in a
 * horizontally scrolling part, every row kept at the same horizontal offset.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ItemViewHolder> {

    private Context context;
    private List<DprBean> datas;
    /** Every holder bound so far, so one row's scroll can be copied onto the others. */
    private List<ItemViewHolder> mViewHolderList = new ArrayList<>();
    /** Last horizontal offset reported by any row; a newly laid out row scrolls to it. */
    private int offestX = 0;
    private OnClickItemLister onClickItemLister;
    private OnContentScrollListener onContentScrollListener;

    public ContentAdapter(Context context) {
        this.context = context;
    }

    public void setOnContentScrollListener(OnContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;
    }

    public void setOnClickItemLister(OnClickItemLister onClickItemLister) {
        this.onClickItemLister = onClickItemLister;
    }

    public void setDatas(List<DprBean> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_content_dpr, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, int position) {
        DprBean bean = datas.get(position);
        itemViewHolder.tvLeftTitle.setText(bean.getDrName());

        // A new inner adapter on each bind, so a recycled holder shows this row's cells.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        itemViewHolder.rvItemRight.setLayoutManager(linearLayoutManager);
        itemViewHolder.rvItemRight.setHasFixedSize(true);
        RightScrollAdapter adapter = new RightScrollAdapter(context);
        adapter.setDatas(bean.getRightDatas());
        adapter.setLeft_pos(position);
        // A cell click and a click on the name both report the row's doctor id.
        adapter.setLister((left_pos, right_pos) -> {
            if (onClickItemLister != null) {
                onClickItemLister.onClickItem(String.valueOf(datas.get(left_pos).getDrId()));
            }
        });
        itemViewHolder.tvLeftTitle.setOnClickListener(v -> {
            if (onClickItemLister != null) {
                onClickItemLister.onClickItem(String.valueOf(datas.get(position).getDrId()));
            }
        });

        itemViewHolder.horItemScrollview.setOnCustomScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Scrolls every other cached row to the same X and tells the header.
            for (int i = 0; i < mViewHolderList.size(); i++) {
                ItemViewHolder viewHolder = mViewHolderList.get(i);
                if (viewHolder != itemViewHolder) {
                    viewHolder.horItemScrollview.scrollTo(scrollX, 0);
                }
            }
            if (onContentScrollListener != null) {
                onContentScrollListener.onScroll(scrollX);
            }
            offestX = scrollX;
        });

        // Only the holder's first layout pass scrolls it to the shared offset.
        itemViewHolder.horItemScrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                itemViewHolder.horItemScrollview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!itemViewHolder.isLayoutFinish()) {
                    itemViewHolder.horItemScrollview.scrollTo(offestX, 0);
                    itemViewHolder.setLayoutFinish(true);
                }
            }
        });

        itemViewHolder.rvItemRight.setAdapter(adapter);

        if (!mViewHolderList.contains(itemViewHolder)) {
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

    /** The live cache, not a copy. */
    public List<ItemViewHolder> getViewHolderCacheList() {
        return mViewHolderList;
    }

    public int getOffestX() {
        return offestX;
    }

    public interface OnContentScrollListener {
        void onScroll(int scrollX);
    }

    public interface OnClickItemLister {
        void onClickItem(String drId);
    }
}
