// Stand-in for the outside quick-adapter library (com.chad.library), written for this app's callers:
// an item of a multi-type list, telling which row layout it takes.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
