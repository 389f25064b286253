/*
 * Supplies a pull-to-refresh header for the tkrefreshlayout library that switches between an arrow
 * image and a frame-animated loading image. The refresh layout drives it through the IHeaderView
 * callbacks. While the finger is released below full height, the arrow comes back. startAnim
 * switches to the loading animation, onFinish ends at once, and reset returns to the arrow. Both
 * ImageViews come from the inflated layout and are shared by all callbacks.
 */
package com.solrevex.lib_cloudbase.titlebar;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrevex.lib_cloudbase.R;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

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
        // With a null parent, the layout's root layout_ attributes are dropped, so addView gives
        // the root FrameLayout's default parameters.
        View root = inflate(getContext(), R.layout.headofmy, null);
        refreshArrow = root.findViewById(R.id.iv_arrow);

        loadingView = root.findViewById(R.id.iv_loading);
        addView(root);
    }


    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // A fraction under 1 means the header is below full height. The GONE check makes the swap
        // happen once instead of on every frame.
        if (fraction < 1f && refreshArrow.getVisibility() == View.GONE) {
            refreshArrow.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        // The arrow is hidden and the loader shown before the frame animation starts. The loader's
        // drawable must be an AnimationDrawable or the cast throws ClassCastException.
        refreshArrow.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        ((AnimationDrawable) loadingView.getDrawable()).start();
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // Calling back immediately means this header adds no finishing animation before the
        // library continues.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        refreshArrow.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

    }

    @Override
    public View getView() {
        // The header itself is the view the refresh layout attaches.
        return this;
    }
}
