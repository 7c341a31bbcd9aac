// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): a pull-to-refresh container.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps one content view (the first child, or setTargetView). Pulling down while the content is at
 * its top opens the header; released past the refresh height it stays open and the listener gets
 * onRefresh until finishRefreshing(). Pulling up at the bottom does the same with the footer and
 * onLoadMore / finishLoadmore(). Heights follow the finger without animation.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;

    private final FrameLayout headerContainer;
    private final FrameLayout bottomContainer;
    private final int touchSlop;
    private final float density;

    private View targetView;
    /**
     * Null until setHeaderView is called, and bottomView likewise; the library puts in a default
     * header and footer when none is set, while this stub then opens empty containers and skips
     * every header or footer callback.
     */
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;

    private float headHeight;
    private float maxHeadHeight;
    private float bottomHeight;
    private float maxBottomHeight;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean overScrollBottomShow = true;

    private boolean refreshing;
    private boolean loadingMore;

    private float downY;
    /** 1 while dragging the header, -1 while dragging the footer, 0 otherwise. */
    private int dragging;
    private float offset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Fixed starting heights: the attrs argument only reaches FrameLayout, so the library's
        // tr_ layout attributes for heights and for turning refresh or load-more on and off have
        // no effect in this stub; use the setters instead.
        headHeight = 60 * density;
        maxHeadHeight = 120 * density;
        bottomHeight = 60 * density;
        maxBottomHeight = 120 * density;
        headerContainer = new FrameLayout(context);
        bottomContainer = new FrameLayout(context);
        super.addView(headerContainer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        super.addView(bottomContainer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Content goes beneath the header and footer containers.
        super.addView(child, index < 0 ? getChildCount() - 2 : index, params);
        if (targetView == null && child != headerContainer && child != bottomContainer) {
            targetView = child;
        }
    }

    // ---------------------------------------------------------------- setup

    public void setHeaderView(IHeaderView header) {
        if (header == null) {
            return;
        }
        headerView = header;
        headerContainer.removeAllViews();
        headerContainer.addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBottomView(IBottomView bottom) {
        if (bottom == null) {
            return;
        }
        bottomView = bottom;
        bottomContainer.removeAllViews();
        bottomContainer.addView(bottom.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Largest header height in dp; the refresh height is kept at or below it. */
    public void setMaxHeadHeight(float maxHeightDp) {
        maxHeadHeight = maxHeightDp * density;
        if (headHeight > maxHeadHeight) {
            headHeight = maxHeadHeight;
        }
    }

    /** Whether the footer follows a pull-up when loading more is off (it then only springs back). */
    public void setOverScrollBottomShow(boolean show) {
        overScrollBottomShow = show;
    }

    public void setTargetView(View target) {
        if (target != null) {
            targetView = target;
        }
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    // ---------------------------------------------------------------- states

    /** Opens the header in its refreshing state and tells the listener (if one is set yet). */
    public void startRefresh() {
        if (refreshing || loadingMore || !enableRefresh) {
            return;
        }
        beginRefresh();
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        if (headerView == null) {
            closeHeader();
            return;
        }
        headerView.onFinish(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                closeHeader();
            }
        });
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.reset();
        }
        loadingMore = false;
        setBottomOffset(0);
    }

    private void beginRefresh() {
        refreshing = true;
        setHeaderOffset(headHeight);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void beginLoadMore() {
        loadingMore = true;
        setBottomOffset(bottomHeight);
        if (bottomView != null) {
            bottomView.startAnim(maxBottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void closeHeader() {
        refreshing = false;
        setHeaderOffset(0);
        if (headerView != null) {
            headerView.reset();
        }
    }

    private void setHeaderOffset(float height) {
        setContainerHeight(headerContainer, height);
        if (targetView != null) {
            targetView.setTranslationY(height);
        }
    }

    private void setBottomOffset(float height) {
        setContainerHeight(bottomContainer, height);
        if (targetView != null) {
            targetView.setTranslationY(-height);
        }
    }

    private static void setContainerHeight(View container, float height) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = (int) height;
        container.setLayoutParams(lp);
    }

    // ---------------------------------------------------------------- touch

    private boolean canPullDown() {
        return enableRefresh && !refreshing && !loadingMore
                && (targetView == null || !targetView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return (enableLoadmore || overScrollBottomShow) && !refreshing && !loadingMore
                && (targetView == null || !targetView.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    dragging = 1;
                    downY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    dragging = -1;
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragging == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = (event.getY() - downY) * DRAG_RATE;
                if (dragging == 1) {
                    offset = Math.max(0, Math.min(dy, maxHeadHeight));
                    setHeaderOffset(offset);
                    if (headerView != null) {
                        headerView.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
                    }
                } else {
                    offset = Math.max(0, Math.min(-dy, maxBottomHeight));
                    setBottomOffset(offset);
                    if (bottomView != null) {
                        bottomView.onPullingUp(offset / bottomHeight, maxBottomHeight, bottomHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (dragging == 1) {
                    if (released && offset >= headHeight) {
                        beginRefresh();
                    } else {
                        if (headerView != null) {
                            headerView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
                        }
                        closeHeader();
                    }
                } else {
                    if (released && enableLoadmore && offset >= bottomHeight) {
                        beginLoadMore();
                    } else {
                        if (bottomView != null) {
                            bottomView.onPullReleasing(offset / bottomHeight, maxBottomHeight, bottomHeight);
                            bottomView.reset();
                        }
                        setBottomOffset(0);
                    }
                }
                dragging = 0;
                offset = 0;
                return true;
            default:
                return true;
        }
    }
}
