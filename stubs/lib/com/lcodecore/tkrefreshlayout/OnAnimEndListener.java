// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): the header's finish callback.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
