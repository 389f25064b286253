/*
 * Base activity that wires shared screen plumbing for subclasses: after the content view is set it
 * binds views, applies the immersive status bar, configures the title bar and registers with
 * ActivityManager, and onDestroy undoes each of those steps. Paged loading runs through one
 * pageIndex field: refreshData resets it to 1, loadMoreData increments it, and both pass it to
 * getDataFromNet, which subclasses override. When results arrive, loadSuccess, loadcaisucc and
 * loadEmpty read the same pageIndex to decide whether to replace or append data.
 * setTwinkRefreshListener must run before those result methods, since it stores the refresh layout
 * and builds the statusLayoutManager they use.
 */
package com.normeza.tudouXS2020;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.hjq.umeng.UmengHelper;
import com.solrevex.lib_cloudbase.event.Event;
import com.solrevex.lib_cloudbase.titlebar.CloudpayTitleBar;
import com.solrevex.lib_cloudbase.utils.SystemUtils;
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
 * 基础activity
 */
public abstract class UIActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, CloudpayTitleBar.OnBackStackListener {

    /**
     * Built by setupStatusLayoutManager around the refresh layout, so it is null until
     * setTwinkRefreshListener has been called; loadSuccess and loadEmpty call it without a null
     * check.
     */
    protected StatusLayoutManager statusLayoutManager;
    private TwinklingRefreshLayout refresh;
    /**
     * Current page number: 1 after refreshData, then 2, 3 and so on after each loadMoreData; the
     * result callbacks treat 1 as "replace the list" and any other value as "append".
     */
    private int pageIndex;

    /**
     * Holds the configuration built in statusBarConfig so onDestroy can release it; stays null
     * when isStatusBarEnabled returns false.
     */
    private ImmersionBar mImmersionBar;

    /**
     * Binding returned by ButterKnife in contentViewfilled; onDestroy unbinds it only if it was
     * set.
     */
    private Unbinder bind;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The clipboard check runs each time the window regains focus, for example on returning
        // from another app, not only on first display.
        if (hasFocus) {

            // 检测剪切板
            ContextKtKt.checkClip(getBaseContext(), this);
        }
    }

    @Override
    protected void initUtil() {
        // 初始化系统工具类
        SystemUtils.init(this);
    }

    @Override
    protected void onDataFilled() {

        // Registration depends on isRegisterEventBus, and onDestroy asks the same method before
        // unregistering, so it must return the same value for the whole life of the activity.
        if (isRegisterEventBus()) {
            BusEvent.register(this);
        }

        getDataFromServer();
    }

    /**
     * 获取数据请求
     */
    private void getDataFromServer() {
        refreshData();
    }

    /**
     * 获取数据：调用getDataFromNet
     */
    protected void refreshData() {
        // Resetting to 1 makes the result callbacks clear the old list instead of appending to it.
        pageIndex = 1;
        getDataFromNet(pageIndex);
    }

    /**
     * 加载更多：调用getDataFromNet
     */
    protected void loadMoreData() {
        // The counter advances before the request is made; nothing here moves it back, so after
        // page 3 has been requested the next call asks for page 4.
        pageIndex++;
        getDataFromNet(pageIndex);
    }

    /**
     * 设置下拉刷新的回调
     * 注意：继承结BaseActivity的Activity需要在UI上添加status_layout和twinklingRefreshLayout这两个容器
     */
    protected void setTwinkRefreshListener(TwinklingRefreshLayout refresh) {
        // Stored for loadComplete and loadcaisucc, and used as the root view that the status
        // layout manager wraps.
        this.refresh = refresh;

        this.refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        // The status manager is built here because it needs the refresh layout just stored.
        setupStatusLayoutManager();
    }

    /**
     * Stops both the pull-to-refresh and the load-more indicators, so either request path can call
     * it without knowing which one started.
     */
    protected void loadComplete() {
        refresh.finishLoadmore();
        refresh.finishRefreshing();
    }

    protected void loadSuccess(List baseList, Collection listX, BaseAdapter adapter) {
        loadComplete();
        statusLayoutManager.showSuccessLayout();
        // On page 1 the old items are dropped first; for example 20 shown items and a 10-item page
        // 1 leave 10, while a 10-item page 2 would leave 30.
        if (pageIndex == 1) {
            baseList.clear();
        }

        baseList.addAll(listX);
        // A null adapter skips the notify, leaving the caller to refresh its own view.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Single BaseQuickAdapter variant that also controls load-more availability; unlike
     * loadSuccess it never touches statusLayoutManager, but it still needs refresh to be set.
     */
    public void loadcaisucc(Collection listT, BaseQuickAdapter adapter) {
        if (pageIndex == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            // Load-more is switched back on for a fresh first page because an earlier empty page
            // may have turned it off.
            refresh.setEnableLoadmore(true);
        }

        adapter.addData(listT);
        refresh.finishRefreshing();
        refresh.finishLoadmore();

        // 没有返回数据时关闭加载更多
        if (listT.size() == 0) {
            // On page 1 the re-enable above runs first, so an empty first page still ends with
            // load-more switched off.
            refresh.setEnableLoadmore(false);
        }


    }

    protected void loadSuccess(Collection listT, BaseQuickAdapter... adapters) {

        loadComplete();
        statusLayoutManager.showSuccessLayout();
        // Each adapter gets the same listT items appended, so several views can show one result
        // set; with no adapters passed only the completion and success layout steps happen.
        for (BaseQuickAdapter adapter : adapters) {
            if (pageIndex == 1) {
                adapter.getData().clear();
            }
            // Items are appended to getData directly and the whole set is notified, rather than
            // going through addData as loadcaisucc does.
            adapter.getData().addAll(listT);
            adapter.notifyDataSetChanged();
        }

    }

    protected void loadEmpty() {
        loadComplete();

        // 如果是第一页, 展示空界面
        if (pageIndex == 1) {
            statusLayoutManager.showEmptyLayout();

            // 如果不是第一页, 则吐司提示
        } else {
            ToastUtil.showToast("没有更多数据了");
        }
    }

    /**
     * Wraps the refresh layout so the manager can swap it for empty or error views; tapping those
     * views retries from page 1 through refreshData, while custom view clicks do nothing.
     */
    private void setupStatusLayoutManager() {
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


    /**
     * 子类实现这个方法获取数据
     *
     * @param pageIndex
     */
    protected void getDataFromNet(int pageIndex) {
    }


    /**
     * 接收事件通知，子类可重写，默认为EventBus通知
     *
     * @param event
     */
    protected abstract void receiveEvent(Event event);

    /**
     * 接收粘性事件通知，子类可重写，默认为EventBus通知
     *
     * @param event
     */
    protected abstract void receiveStickyEvent(Event event);

    /**
     * 是否要注册事件
     *
     * @return true为注册，false为不注册
     */
    protected abstract boolean isRegisterEventBus();

    /**
     * 是否开启沉浸式状态栏
     *
     * @return true为开启，false为关闭
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getStatusBarTintRes() {
        return 0;
    }

    @Override
    protected boolean isStatusBarTintEnable() {
        return false;
    }

    @Override
    protected void onViewCreated() {

    }

    /**
     * 绑定头部标题的布局Id
     * 日后再加上了沉浸式状态栏之后，头部为浮层，状态栏默认采用透明色，内容区也以浮层方式进行设计。
     * 所以这里的该方法，用于绑定标题头的所在Layout的ID。
     *
     * @return
     */
    protected abstract int getTitleBarId();

    @Override
    protected void contentViewfilled() {
        // The Unbinder is kept in bind so onDestroy can release this binding.
        bind = ButterKnife.bind(this);

        // 初始化沉浸式
        initImmersion();

        // 初始化标题栏
        initTitleBar();

        // Paired with removeActivity in onDestroy.
        ActivityManager.getInstance().addActivity(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {

        // getTitleBar returns null when there is no title bar id or the view is not a
        // CloudpayTitleBar, and then all of the setup below is skipped.
        CloudpayTitleBar titleBar = getTitleBar();

        if (titleBar != null) {

            // 设置返回按钮的点击
            titleBar.setBackListener(this);

            if (isHideBackView()) {
                titleBar.hideBack();
            }

            // The check is negated: a non-transparent bar gets the white theme and a transparent
            // one gets the transparent theme.
            if (!isTitleBarBgTrans()) {
                titleBar.setWhiteTheme();
            } else {
                titleBar.setTransparentTheme();
            }
        }

    }

    /**
     * 是否隐藏返回按钮
     *
     * @return true: 隐藏返回按钮
     * false: 显示返回按钮
     */
    protected boolean isHideBackView() {
        return false;
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and forwards to the CharSequence overload, so the custom
        // title bar is updated as well as the window title.
        setTitle(getText(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        CloudpayTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    /**
     * 获取头部标题栏
     *
     * @return 子类继承重写
     */
    public CloudpayTitleBar getTitleBar() {

        // Returns null unless getTitleBarId gives a positive id whose view is a CloudpayTitleBar;
        // an id of 0 skips the lookup, and an id of a plain layout fails the instanceof check. The
        // view is looked up again for the return value.
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof CloudpayTitleBar)
            return findViewById(getTitleBarId());
        return null;
    }

    /**
     * 头部标题栏是否为透明背景色（选填，默认为false）
     * （true，标题白色；false，标题黑色）
     *
     * @return true为透明背景，false为白色背景
     */
    protected boolean isTitleBarBgTrans() {
        return false;
    }

    /**
     * 是否为黑色状态栏
     *
     * @return true为黑色，false为白色
     */
    public boolean statusBarDarkFont() {
        return true;
    }

    /**
     * 沉浸式状态栏：初始化
     */
    protected void initImmersion() {
        // When disabled, mImmersionBar stays null and no global layout listener is added.
        if (isStatusBarEnabled()) {
            statusBarConfig().init();
            // Unlike getTitleBar, the view found here is not type-checked; only a positive id is
            // required.
            if (getTitleBarId() > 0) {
                // 设置标题栏根view。
                // 如果要实现在标题栏上设置状态态栏的黑白色，该方法非常重要，必须设置。
                ImmersionBar.setTitleBar(this, findViewById(getTitleBarId()));
            }
        }
    }

    /**
     * 设置标题栏根view
     * 日后再加上了沉浸式状态栏之后，头部为浮层，状态栏默认采用透明色，内容区也以浮层方式进行设计。
     * 所以这里就出现了一个问题，就是如果要实现在标题栏上设置状态态栏的黑白色。
     *
     * @param layoutId 标题栏所在的layout的ID
     */
    protected void setImmersionBar(int layoutId) {
        // Lets a subclass point the status bar handling at a layout other than the getTitleBarId
        // view.
        ImmersionBar.setTitleBar(this, findViewById(layoutId));
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    protected int getStatusBarHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    /**
     * 获取当前沉浸式状态栏
     *
     * @return ImmersionBar
     */
    public ImmersionBar getStatusBarConfig() {
        return mImmersionBar;
    }

    /**
     * 沉浸式状态栏：配置
     *
     * @return ImmersionBar
     */
    private ImmersionBar statusBarConfig() {
        // The configuration is stored before initImmersion calls init on it, so getStatusBarConfig
        // returns the same object afterwards.
        mImmersionBar = ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(statusBarDarkFont())
                // 键盘模式
                .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registers this activity as a global layout listener; onDestroy removes it again.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);

        return mImmersionBar;
    }

    @Override
    public boolean onBackStack() {

        // Back-arrow taps go through the normal back handling, so subclasses that override
        // onBackPressed see them too.
        onBackPressed();

        return false;
    }

    @Override
    public void onGlobalLayout() {
    }

    /**
     * 接收所有事件
     *
     * @param event 事件实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {

        // Null events are dropped here, so receiveEvent is not called with null by this
        // subscriber.
        if (event != null) {

            // 子类继承接收
            receiveEvent(event);
        }
    }

    /**
     * 接收粘性事件
     *
     * @param event 粘性事件实体
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBus(Event event) {

        if (event != null) {

            // 子类继承接收
            receiveStickyEvent(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UmengHelper is told about every resume, and onPause below reports the matching pause.
        UmengHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Uses the same flag as onDataFilled so unregistering mirrors the earlier registration.
        if (isRegisterEventBus()) {
            BusEvent.unregister(this);
        }

        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }

        // removeOnGlobalLayoutListener only exists from API 16 (JELLY_BEAN), so older versions
        // skip the removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        ActivityManager.getInstance().removeActivity(this);

        // bind is still null if contentViewfilled never ran.
        if (bind != null) {
            bind.unbind();
        }
    }
}
