/*
 * Fragment base that inflates its layout once and runs its setup only the first time it becomes
 * visible. onCreateView reuses the kept root view. lazyLoad is reached from onActivityCreated or
 * setUserVisibleHint, and the mLoaded flag makes initFragment run at most once per instance.
 */
package com.telladex.lib_base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 懒加载Fragment：第一次对用户可见时调用 initFragment（initView、initData、initListener、onDataFilled）。
 * 根布局只创建一次，在 ViewPager 中重建视图时复用。
 */
public abstract class BaseLazyFragment extends Fragment {

    protected FragmentActivity mActivity;
    private View mRootView;
    private boolean mLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept when the view is recreated. On reuse it is first detached from its old
        // parent, since a view that still has a parent can't be added to the new container.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a page that was already visible before its view existed, because
        // setUserVisibleHint skipped it then while getView was null.
        if (getUserVisibleHint()) lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only once a view exists, so lookups in initView find their views; otherwise
        // onActivityCreated does the loading later.
        if (isVisibleToUser && getView() != null) lazyLoad();
    }

    private void lazyLoad() {
        if (mLoaded) return;
        // Set before initFragment, so a visibility change during setup does not start it a second
        // time.
        mLoaded = true;
        initFragment();
    }

    /** 是否已经懒加载过 */
    protected boolean isLazyLoad() {
        return mLoaded;
    }

    protected void initFragment() {
        initView();
        initData();
        initListener();
        onDataFilled();
    }

    protected <V extends View> V findViewById(int id) {
        // Searches the kept root, so it must only be called after onCreateView.
        return mRootView.findViewById(id);
    }

    public FragmentActivity getFragmentActivity() {
        return mActivity;
    }

    public void finish() {
        mActivity.finish();
    }

    public Object getSystemService(String name) {
        return mActivity.getSystemService(name);
    }

    protected boolean isHideBackView() {
        return false;
    }

    protected boolean isTitleBarBgTrans() {
        return false;
    }

    protected abstract int getLayoutId();

    protected abstract int getTitleBarId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void onDataFilled();

    protected abstract void onViewClick(View v);
}
