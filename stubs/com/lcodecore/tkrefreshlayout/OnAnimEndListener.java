// Stand-in for TwinklingRefreshLayout's OnAnimEndListener: the header tells it its closing animation ended.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
