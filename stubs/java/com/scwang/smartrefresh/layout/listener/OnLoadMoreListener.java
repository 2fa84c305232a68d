// Stand-in for the outside smart-refresh library (com.scwang.smartrefresh), written for this app's
// callers: told when the user pulls the content up past its end, or taps the footer.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
