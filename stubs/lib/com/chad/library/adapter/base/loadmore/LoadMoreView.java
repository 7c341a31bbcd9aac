// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the load-more footer model.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Footer row shown while the adapter asks for the next page. A subclass names a layout with three
 * parts (loading, failed, no more data); the adapter switches between them through the status.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** Shows the part that matches the status; STATUS_DEFAULT shows none. */
    public void convert(BaseViewHolder holder) {
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                show(holder, true, false, false);
                break;
            case STATUS_FAIL:
                show(holder, false, true, false);
                break;
            case STATUS_END:
                show(holder, false, false, true);
                break;
            default:
                show(holder, false, false, false);
                break;
        }
    }

    private void show(BaseViewHolder holder, boolean loading, boolean fail, boolean end) {
        setShown(holder, getLoadingViewId(), loading);
        setShown(holder, getLoadFailViewId(), fail);
        int endId = getLoadEndViewId();
        if (endId != 0) {
            setShown(holder, endId, end);
        }
    }

    private static void setShown(BaseViewHolder holder, int id, boolean shown) {
        View view = holder.getView(id);
        if (view != null) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        // A view without an end part cannot show "no more data", so the row goes away at the end.
        return getLoadEndViewId() == 0 || mLoadMoreEndGone;
    }

    /** Builds the footer view; the default inflates getLayoutId(). */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    /** 0 when the view has no "no more data" part. */
    protected abstract int getLoadEndViewId();
}
