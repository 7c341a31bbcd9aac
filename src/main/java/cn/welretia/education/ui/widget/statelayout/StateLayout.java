package cn.welretia.education.ui.widget.statelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.welretia.education.R;

/**
 * Wraps a screen's content and swaps it for a "no network" page with a retry button.
 * <p>
 * The children declared in the layout are the content. {@link #showNoNetworkView()} hides them
 * and shows the no-network page; tapping its retry button calls the listener set with
 * {@link #setRefreshListener}, which reloads and calls {@link #showContentView()} on success.
 */
public class StateLayout extends FrameLayout {

    /**
     * Called when the user taps retry on the no-network page.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Another name for {@link RefreshListener}.
     */
    public interface OnRefreshListener extends RefreshListener {
    }

    private View noNetworkView;
    private RefreshListener refreshListener;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Shows the content children and hides the no-network page.
     */
    public void showContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == noNetworkView ? GONE : VISIBLE);
        }
    }

    /**
     * Same as {@link #showContentView()}.
     */
    public void showContent() {
        showContentView();
    }

    /**
     * A reload has ended: the content is shown again.
     */
    public void finishRefresh() {
        showContentView();
    }

    /**
     * Hides the content children and shows the no-network page with its retry button.
     */
    public void showNoNetworkView() {
        View page = getNoNetworkView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == page ? VISIBLE : GONE);
        }
    }

    /**
     * Same as {@link #showNoNetworkView()}.
     */
    public void showNoNetwork() {
        showNoNetworkView();
    }

    /**
     * Inflated on first use and kept as the last child.
     */
    private View getNoNetworkView() {
        if (noNetworkView == null) {
            noNetworkView = LayoutInflater.from(getContext())
                    .inflate(R.layout.education_widget_state_no_network, this, false);
            View retry = noNetworkView.findViewById(R.id.education_widget_state_retry);
            retry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
            addView(noNetworkView);
        }
        return noNetworkView;
    }
}
