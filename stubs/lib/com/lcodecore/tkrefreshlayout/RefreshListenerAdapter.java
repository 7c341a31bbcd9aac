// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the refresh/load-more listener.
package com.lcodecore.tkrefreshlayout;

/**
 * Override what is needed. The layout stays in its refreshing (loading) state until
 * finishRefreshing() (finishLoadmore()) is called.
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
