/*
 * Pull-to-refresh header for TwinklingRefreshLayout that inflates a layout holding an arrow image
 * and a loading image and switches between them. The refresh layout drives it: startAnim hides the
 * arrow and starts the loading frame animation, onPullReleasing brings the arrow back when the
 * release fraction is below 1, and reset returns to the arrow state.
 */
package com.normeza.tudouXS2020;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * 通用刷新头部
 */
public class MyHead extends FrameLayout implements IHeaderView {

    private ImageView refreshArrow;
    private ImageView loadingView;

    public MyHead(Context context) {
        this(context, null);
    }

    public MyHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with no parent and then added, so the inflated layout becomes this
        // FrameLayout's child and the two image views are looked up inside it.
        @SuppressLint("InflateParams") View headerView = View.inflate(getContext(), R.layout.headofmy, null);
        refreshArrow = headerView.findViewById(R.id.iv_arrow);
        loadingView = headerView.findViewById(R.id.iv_loading);
        addView(headerView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // The arrow comes back only when the fraction is below 1 and it is still hidden, so
        // repeated calls during one release swap nothing.
        if (fraction < 1f) {
            if (refreshArrow.getVisibility() == GONE) {
                refreshArrow.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        refreshArrow.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        ((AnimationDrawable) loadingView.getDrawable()).start();
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // Reports the end at once, so no closing animation runs.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        refreshArrow.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }
}
