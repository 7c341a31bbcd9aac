// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the pull-up footer contract.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * The footer shown below the content while pulling up; fraction as in IHeaderView.
 */
public interface IBottomView {
    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading more starts: the footer stays open at bottomHeight. */
    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading more is over; the footer closes right after. */
    void onFinish();

    void reset();
}
