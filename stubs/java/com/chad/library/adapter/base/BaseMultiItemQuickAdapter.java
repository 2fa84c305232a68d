// Stand-in for the outside quick-adapter library (com.chad.library), written for this app's callers:
// a quick adapter whose rows pick their layout by the item's type, and whose expandable items show
// their sub-items as rows below them once expanded.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    int getDefItemViewType(int index) {
        return mData.get(index).getItemType();
    }

    @Override
    int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /**
     * Puts the sub-items of every collapsed expandable item into the data list right after it (the
     * list given to setNewData itself), and marks it expanded. Sub-items that are expandable
     * themselves are expanded as the walk reaches them.
     */
    @SuppressWarnings("unchecked")
    public void expandAll() {
        for (int i = 0; i < mData.size(); i++) {
            T item = mData.get(i);
            if (item instanceof AbstractExpandableItem) {
                AbstractExpandableItem<? extends T> expandable = (AbstractExpandableItem<? extends T>) item;
                if (!expandable.isExpanded()) {
                    expandable.setExpanded(true);
                    if (expandable.getSubItems() != null) {
                        mData.addAll(i + 1, expandable.getSubItems());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
