// Stand-in for the outside smart-refresh library (com.scwang.smartrefresh), written for this app's
// callers: a vertical layout that holds its content view between a refresh header and a load-more
// footer. Pulling the content down from its top refreshes, pulling it up from its end (or tapping
// the footer) loads more; the listeners are told, and finishRefresh/finishLoadMore end each state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stacks an optional header, the content and an optional footer in a vertical layout; a drag past
 * the touch slop, toward the end the content cannot scroll to, is taken over, and letting go
 * beyond 60dp starts a refresh or load-more and calls its listener. The refreshing and loading
 * flags block new drags, taps and autoRefresh until finishRefresh or finishLoadMore clears them.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean refreshing;
    private boolean loading;
    private final int touchSlop;
    private final int pullDistance;
    private float downY;
    // 1 while the content is pulled down, -1 while it is pulled up, 0 otherwise.
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ClassicsHeader) && !(child instanceof ClassicsFooter)) {
                content = child;
                // The content takes the height the header and footer leave.
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                params.height = 0;
                params.weight = 1;
                break;
            }
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                removeViewAt(i);
                setRefreshHeader((ClassicsHeader) child);
            } else if (child instanceof ClassicsFooter) {
                removeViewAt(i);
                setRefreshFooter((ClassicsFooter) child);
            }
        }
    }

    public void setRefreshHeader(ClassicsHeader refreshHeader) {
        if (header != null) {
            removeView(header);
        }
        header = refreshHeader;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshFooter(ClassicsFooter refreshFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = refreshFooter;
        footer.setOnClickListener(v -> {
            if (!loading && !refreshing) {
                startLoadMore();
            }
        });
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showFooter();
    }

    /** The header here always sits above the content and pushes it down while it shows. */
    public void setEnableHeaderTranslationContent(boolean enable) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Setting a load-more listener switches load-more on. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = true;
        showFooter();
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        if (!enable) {
            loading = false;
        }
        showFooter();
    }

    /** Starts a refresh as if the user had pulled, unless one is already running. */
    public void autoRefresh() {
        // The library's autoRefresh animates the header in first and calls onRefresh afterwards;
        // here the listener runs at once, inside this call.
        if (!refreshing && !loading) {
            startRefresh();
        }
    }

    @Override
    public void finishRefresh() {
        // The header goes away at once here, where the library first shows its finished state and
        // animates the header back.
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
            header.setText("下拉可以刷新");
        }
    }

    @Override
    public void finishLoadMore() {
        loading = false;
        showFooter();
    }

    private boolean canLoadMore() {
        return enableLoadMore && loadMoreListener != null;
    }

    private void showFooter() {
        if (footer != null) {
            footer.setVisibility(canLoadMore() ? VISIBLE : GONE);
            footer.setText(loading ? "正在加载..." : "上拉加载更多");
        }
    }

    private void startRefresh() {
        refreshing = true;
        if (header != null) {
            header.setVisibility(VISIBLE);
            header.setText("正在刷新...");
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        loading = true;
        showFooter();
        loadMoreListener.onLoadMore(this);
    }

    private boolean contentCanScroll(int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && header != null && !contentCanScroll(-1)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && canLoadMore() && footer != null && !contentCanScroll(1)) {
                dragDirection = -1;
            }
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return !refreshing && !loading;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    onInterceptTouchEvent(ev);
                }
                if (dragDirection == 1) {
                    // While dragging, this stub only shows the header and changes its text; the
                    // library moves the header and the content along with the finger.
                    header.setVisibility(VISIBLE);
                    header.setText(dy > pullDistance ? "释放立即刷新" : "下拉可以刷新");
                } else if (dragDirection == -1) {
                    footer.setText(-dy > pullDistance ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragDirection == 1) {
                    if (released && dy > pullDistance) {
                        startRefresh();
                    } else {
                        finishRefresh();
                    }
                } else if (dragDirection == -1) {
                    if (released && -dy > pullDistance) {
                        startLoadMore();
                    } else {
                        showFooter();
                    }
                }
                dragDirection = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
