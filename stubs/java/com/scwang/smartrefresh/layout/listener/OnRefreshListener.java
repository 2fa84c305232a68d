// Stand-in for the outside smart-refresh library (com.scwang.smartrefresh), written for this app's
// callers: told when the user pulls the content down far enough, or autoRefresh is called.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
