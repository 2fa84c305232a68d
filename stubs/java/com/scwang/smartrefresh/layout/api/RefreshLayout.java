// Stand-in for the outside smart-refresh library (com.scwang.smartrefresh), written for this app's
// callers: the refresh layout as its listeners receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
