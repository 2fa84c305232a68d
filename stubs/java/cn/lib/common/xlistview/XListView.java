// Stand-in for the maker's common library (cn.lib.common), written for this app's callers: a ListView
// with pull-to-refresh and load-more. Its refresh header is list position 0 (so data row n is at
// position n + 1); pulling the list down from its top past the header's height refreshes. Its footer
// loads more when tapped or when the list is pulled up at its end. stopRefresh/stopLoadMore end them.
package cn.lib.common.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private LinearLayout headerContent;
    private TextView headerHint;
    private TextView headerTime;
    private TextView footerHint;
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad;
    private boolean refreshing;
    private boolean loading;
    private int pullDistance;
    private float lastY;
    private float pulledUp;
    private boolean pullingHeader;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerTime.setTextColor(Color.GRAY);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        header.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerHint = new TextView(context);
        footerHint.setGravity(Gravity.CENTER);
        footerHint.setPadding(0, pullDistance / 4, 0, pullDistance / 4);
        footerHint.setOnClickListener(v -> startLoadMore());
        footer.addView(footerHint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setPullLoadEnable(false);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable && !refreshing) {
            setHeaderHeight(0);
        }
    }

    /** Shows the "more" footer; turning it off also hides it. */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        loading = false;
        footerHint.setText("查看更多");
        footerHint.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerHint.setText("查看更多");
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText("最近更新：" + time);
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        params.height = Math.max(0, height);
        headerContent.setLayoutParams(params);
        if (!refreshing) {
            headerHint.setText(params.height > pullDistance ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(pullDistance);
        headerHint.setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!enablePullLoad || loading || refreshing) {
            return;
        }
        loading = true;
        footerHint.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulledUp = 0;
                pullingHeader = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
                    // The header opens by part of the finger's travel, which makes the pull feel heavy.
                    setHeaderHeight(getHeaderHeight() + (int) (dy / 1.8f));
                    pullingHeader = true;
                    return true;
                }
                boolean atEnd = getLastVisiblePosition() == getCount() - 1;
                pulledUp = atEnd && enablePullLoad && !loading ? pulledUp - dy : 0;
                if (pulledUp > 0) {
                    footerHint.setText(pulledUp > pullDistance ? "松开载入更多" : "查看更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && getHeaderHeight() > 0) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && getHeaderHeight() > pullDistance) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (pulledUp > pullDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoadMore();
                } else if (pulledUp > 0) {
                    footerHint.setText("查看更多");
                }
                pulledUp = 0;
                if (pullingHeader) {
                    // The list saw no move, so it must not take the release for a tap on a row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    pullingHeader = false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
