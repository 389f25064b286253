/*
 * Abstract base activity that adds shared screen setup and paged loading on top of BaseActivity.
 * When the content view is filled it binds ButterKnife, sets up the immersive status bar and the
 * title bar, and adds itself to the ActivityManager stack. When data is filled it optionally
 * registers with BusEvent and requests page 1. Subclasses fetch in getDataFromNet and report back
 * through loadSuccess, loadcaisucc or loadEmpty, which share pageIndex and the refresh layout
 * given to setTwinkRefreshListener. onDestroy undoes the EventBus registration, the status bar,
 * the layout listener, the stack entry and the view binding.
 */
package com.normeza.tudouXS2020;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.solrevex.lib_cloudbase.event.Event;
import com.solrevex.lib_cloudbase.titlebar.CloudpayTitleBar;
import com.telladex.lib_base.base.BaseActivity;
import com.telladex.lib_base.utils.ToastUtil;
import com.telladex.lib_datas.utils.ActivityManager;
import com.telladex.setting.ContextKtKt;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.Collection;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：基础Activity
 */
public abstract class UIActivitys extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, CloudpayTitleBar.OnBackStackListener {
    /**
     * Set only by statusBarConfig; it stays null when the status bar is disabled, which is why
     * onDestroy checks it before destroy.
     */
    private ImmersionBar mImmersionBar;

    /**
     * 是否注册EventBus总线
     *
     * @return true 则注册，否则不注册
     */
    protected abstract boolean isRegisterEventBus();

    /**
     * 接收EventBus消息通知
     *
     * @param event
     */
    protected abstract void receiveEvent(Event event);

    /**
     * 接收粘性EventBus消息通知
     *
     * @param event
     */
    protected abstract void receiveStickyEvent(Event event);

    /**
     * 获取TitleBarId
     *
     * @return resId
     */
    protected abstract int getTitleBarId();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The clipboard check runs each time the window regains focus, not only on first show.
        if (hasFocus) {
            ContextKtKt.checkClip(getBaseContext(), this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDataFilled() {
        // onDestroy unregisters under the same test, so isRegisterEventBus must return the same
        // value both times.
        if (isRegisterEventBus()) BusEvent.register(this);
        getDataFromServer();

    }

    @Override
    protected void initUtil() {

    }

    @Override
    protected void contentViewfilled() {
        //初始化ButterKnife
        bind = ButterKnife.bind(this);
        // Status bar setup runs before the title bar theming, and both run after ButterKnife
        // binding.
        initImmersion();
        initTitleBar();
        //添加到Activity栈中
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected int getStatusBarTintRes() {
        return 0;
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected boolean isStatusBarTintEnable() {
        return false;//默认不使用沉浸式
    }

    private void initTitleBar() {
        CloudpayTitleBar titleBar = getTitleBar();
        // When no CloudpayTitleBar is found, back handling, hiding and theming are all skipped.
        if (titleBar != null) {
            titleBar.setBackListener(this);
            if (isHideBackView()) titleBar.hideBack();
            if (!isTitleBarBgTrans()) {
                titleBar.setWhiteTheme();
            } else {
                titleBar.setTransparentTheme();
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        CloudpayTitleBar titleBar = getTitleBar();
        // The window title is always set; the title bar text only when a CloudpayTitleBar exists.
        if (titleBar != null) titleBar.setTitle(title);
    }

    protected boolean isHideBackView() {
        return false;
    }

    protected boolean isTitleBarBgTrans() {
        return false;
    }


    public CloudpayTitleBar getTitleBar() {
        // Returns a title bar only when the id is positive and the view found is a
        // CloudpayTitleBar; an id of 0 or any other view type gives null.
        if (getTitleBarId() > 0 && (findViewById(getTitleBarId()) instanceof CloudpayTitleBar)) {
            return findViewById(getTitleBarId());
        }
        return null;
    }

    /**
     * 沉浸式菜单初始化
     */
    protected void initImmersion() {
        if (isStatusBarEnabled()) {
            statusBarConfig().init();
            if (getTitleBarId() > 0) {
                // Only done when a title bar id is given; unlike getTitleBar, the view's type is
                // not checked here.
                ImmersionBar.setTitleBar(this, findViewById(getTitleBarId()));
            }
        }
    }

    protected void setImmersionBar(int viewId) {
        ImmersionBar.setTitleBar(this, findViewById(viewId));
    }

    /**
     * 获取状态栏高度
     *
     * @return the status bar's height
     */
    protected int getStatusBarHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    /**
     * 获取沉浸式对象
     *
     * @return
     */
    public ImmersionBar getStatusBarConfig() {
        return mImmersionBar;
    }

    /**
     * 获取状态栏字体颜色
     *
     * @return
     */
    public boolean statusBarDarkFont() {
        return false;
    }

    /**
     * 是否可以使用沉浸式，默认可以
     *
     * @return
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏配置
     *
     * @return
     */
    private ImmersionBar statusBarConfig() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(statusBarDarkFont())   //状态栏字体是深色，不写默认为亮色
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The layout listener is added each time this runs and removed once in onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);

        return mImmersionBar;
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public boolean onBackStack() {
        onBackPressed();
        // Back is handled through onBackPressed, and false is returned to the title bar.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBus(Event event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    /**
     * 从服务器获取数据
     */
    private void getDataFromServer() {
        // The first fetch is a refresh, so it starts at page 1.
        refreshData();
    }

    protected void getDataFromNet(int pageIndex) {

    }

    /**
     * 刷新
     */
    protected void refreshData() {
        // Resetting to 1 marks the next result as a first page: loadSuccess then clears old data
        // and loadEmpty shows the empty layout instead of a toast.
        pageIndex = 1;
        getDataFromNet(pageIndex);
    }

    /**
     * 加载更多数据
     */
    protected void loadMoreData() {
        // Pre-increment requests the next page: after a refresh at 1, the first load-more asks for
        // 2, then 3.
        getDataFromNet(++pageIndex);
    }


    private int pageIndex;//当前页

    /**
     * 给刷新控件添加监听
     *
     * @param refresh
     */
    protected void setTwinkRefreshListener(TwinklingRefreshLayout refresh) {
        // The layout is kept for loadComplete, loadSuccess and loadcaisucc, which dereference it,
        // so this must be called before any of them.
        this.refresh = refresh;
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        // The status layout wraps the refresh layout, so statusLayoutManager is null until this
        // method runs.
        setupStatusLayoutManager();
    }

    /**
     * 加载完成
     */
    protected void loadComplete() {
        refresh.finishLoadmore();
        refresh.finishRefreshing();
    }

    private TwinklingRefreshLayout refresh;

    /**
     * 加载成功
     */
    protected void loadSuccess(List list, Collection data, BaseAdapter adapter) {
        loadComplete();
        statusLayoutManager.showSuccessLayout();
        // Page 1 replaces the list and later pages append: a refresh returning 10 items leaves 10,
        // and a next page of 5 leaves 15.
        if (pageIndex == 1) list.clear();
        list.addAll(data);
        if (adapter != null) adapter.notifyDataSetChanged();
    }


    public void loadcaisucc(Collection data, BaseQuickAdapter adapter) {
        // On page 1 the old data is dropped and load-more is re-enabled, since an earlier empty
        // batch may have turned it off.
        if (pageIndex == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            refresh.setEnableLoadmore(true);
        }
        adapter.addData(data);
        refresh.finishRefreshing();
        refresh.finishLoadmore();
        // An empty batch turns load-more off; unlike loadSuccess, the status layout is left as it
        // is.
        if (data.size() == 0) {
            refresh.setEnableLoadmore(false);
        }
    }

    /**
     * 加载成功
     */
    protected void loadSuccess(Collection data, BaseQuickAdapter... adapters) {
        loadComplete();
        statusLayoutManager.showSuccessLayout();
        // Each adapter gets the same data, cleared first on page 1.
        for (BaseQuickAdapter adapter : adapters) {
            if (pageIndex == 1) adapter.getData().clear();
            adapter.getData().addAll(data);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 加载成功没有数据
     */
    protected void loadEmpty() {
        loadComplete();
        // An empty first page shows the empty layout; an empty later page keeps the current list
        // and only shows a no-more-data toast.
        if (pageIndex == 1) {
            statusLayoutManager.showEmptyLayout();
        } else {
            ToastUtil.showToast("没有更多数据了");
        }
    }

    /*************************StatusLayout*************************/
    protected StatusLayoutManager statusLayoutManager;

    /**
     * 设置并配置 StatusLayoutManager
     */
    private void setupStatusLayoutManager() {
        // Tapping the empty or error view reloads from page 1; custom child clicks do nothing.
        statusLayoutManager = new StatusLayoutManager.Builder(refresh)
                .setOnStatusChildClickListener(new OnStatusChildClickListener() {
                    @Override
                    public void onEmptyChildClick(View view) {
                        refreshData();
                    }

                    @Override
                    public void onErrorChildClick(View view) {
                        refreshData();
                    }

                    @Override
                    public void onCustomerChildClick(View view) {

                    }
                })
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegisterEventBus()) BusEvent.unregister(this);
        if (null != mImmersionBar) mImmersionBar.destroy();
        // removeOnGlobalLayoutListener exists only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        //从Activity栈中移除
        ActivityManager.getInstance().removeActivity(this);
        // bind is set in contentViewfilled, so it is null if that never ran.
        if (bind != null) bind.unbind();
    }

    private Unbinder bind;


}
