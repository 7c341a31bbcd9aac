// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the pull-down header contract.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * The header shown above the content while pulling down. fraction is the pulled height over the
 * refresh height (1 means far enough to refresh on release).
 */
public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** The refresh starts: the header stays open at headHeight. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh is over; call listener.onAnimEnd() when the header may close. */
    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
