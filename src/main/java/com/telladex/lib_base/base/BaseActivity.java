/*
 * Template for activities. onCreate sets the layout only when getLayoutResId is non-zero and tints
 * the status bar when that is enabled. It then runs the subclass hooks in a fixed order. Because
 * the activity is a View.OnClickListener, it can be passed directly as a click listener, and every
 * such click goes to onViewClick. mContext is the activity itself.
 */
package com.telladex.lib_base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * 基础Activity：setContentView 后依次调用 contentViewfilled、initUtil、initData、initView、setListener、
 * onViewCreated、onDataFilled。点击事件交给 onViewClick。
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A layout id of 0 skips setContentView, so no view is set here.
        if (getLayoutResId() != 0) setContentView(getLayoutResId());
        if (isStatusBarTintEnable()) {
            // getStatusBarTintRes must return a color resource id; ContextCompat resolves it
            // against the current theme.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarTintRes()));
        }
        contentViewfilled();
        initUtil();
        initData(getIntent(), savedInstanceState);
        initView(savedInstanceState);
        setListener();
        onViewCreated();
        onDataFilled();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    protected abstract int getLayoutResId();

    protected abstract void contentViewfilled();

    protected abstract void initUtil();

    protected abstract void initData(Intent intent, Bundle savedInstanceState);

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void onViewCreated();

    protected abstract void onDataFilled();

    protected abstract void onViewClick(View v);

    /** 状态栏着色开关与颜色资源 */
    protected abstract boolean isStatusBarTintEnable();

    protected abstract int getStatusBarTintRes();
}
