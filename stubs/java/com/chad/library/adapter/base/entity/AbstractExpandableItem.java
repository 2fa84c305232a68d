// Stand-in for the outside quick-adapter library (com.chad.library), written for this app's callers:
// a list item holding sub-items that BaseMultiItemQuickAdapter.expandAll shows as rows below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public abstract class AbstractExpandableItem<T> {

    private transient boolean expanded;
    private transient List<T> subItems;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<T> subItems) {
        this.subItems = subItems;
    }

    /** The depth of this item in the list tree, 0 for a top row. */
    public abstract int getLevel();
}
