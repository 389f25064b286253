/*
 * Base fragment for screens that combine an immersive status bar, an optional title bar, EventBus
 * delivery and paged pull-to-refresh loading. initFragment sets up the status bar and title bar
 * before the parent's initialization, then registers with BusEvent if the subclass asks; onDestroy
 * undoes each of these. The first load goes through refreshData, which sets pageIndex to 1 and
 * calls getDataFromNet, the hook subclasses override. Subclasses report results through
 * loadSuccess, loadcaisucc or loadEmpty, which read pageIndex to decide between replacing and
 * appending. setTwinkRefreshListener must run before those result methods, because it stores the
 * refresh layout and builds statusLayoutManager, which they use.
 */
package com.normeza.tudouXS2020;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.solrevex.lib_cloudbase.event.Event;
import com.solrevex.lib_cloudbase.titlebar.CloudpayTitleBar;
import com.telladex.lib_base.base.BaseLazyFragment;
import com.telladex.lib_base.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.Collection;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class UIFragment extends BaseLazyFragment {

    /**
     * Set only by setTwinkRefreshListener; loadComplete and loadcaisucc call it directly, and the
     * status layout is built around it.
     */
    private TwinklingRefreshLayout refresh;

    /**
     * Checked in both initFragment and onDestroy, so a constant answer keeps register and
     * unregister paired.
     */
    protected abstract boolean isRegisterEventBus();

    protected abstract void receiveEvent(Event event);

    protected abstract void receiveStickyEvent(Event event);

    /**
     * Null until setupStatusLayoutManager runs, so loadSuccess and loadEmpty depend on
     * setTwinkRefreshListener having been called.
     */
    protected StatusLayoutManager statusLayoutManager; // 根据状态显示 成功 失败 等页面

    /**
     * Created in onViewCreated and released in onDestroy.
     */
    protected Unbinder bind;

    @Override
    protected void initFragment() {
        // Status bar and title bar are configured before super.initFragment continues the parent's
        // setup.
        initImmersion();
        initTitleBar();
        super.initFragment();
        if (isRegisterEventBus()) {
            BusEvent.register(this);
        }
    }

    @Override
    protected void onDataFilled() {
        // The first load goes through refreshData, so it always requests page 1.
        getDataFromServer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bind = ButterKnife.bind(this, view);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        CloudpayTitleBar titleBar = getTitleBar();
        // Null when there is no title bar id or the view is not a CloudpayTitleBar; then no
        // styling is applied.
        if (titleBar != null) {
            if (isHideBackView()) {
                titleBar.hideBack();
            }
            if (!isTitleBarBgTrans()) {
                titleBar.setWhiteTheme();
            } else {
                titleBar.setTransparentTheme();
            }
        }
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersion() {
        if (isStatusBarEnabled()) {
            statusBarConfig().init();
            // An id above 0 means the subclass supplied a title bar view, which is handed to
            // ImmersionBar together with the activity.
            if (getTitleBarId() > 0) {
                ImmersionBar.setTitleBar(mActivity, findViewById(getTitleBarId()));
            }
        }
    }

    /**
     * 获取标题栏
     *
     * @return cloudpay title bar
     */
    public CloudpayTitleBar getTitleBar() {
        // Returns the view only when it is a CloudpayTitleBar, so callers get either that type or
        // null.
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof CloudpayTitleBar) {
            return findViewById(getTitleBarId());
        }
        return null;
    }

    /**
     * 是否可以实现沉浸
     *
     * @return true 可以实现, false 不可以
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    protected ImmersionBar getStatusBarConfig() {
        // Returns whatever statusBarConfig last built, or null if it has not built one yet.
        return mImmersionBar;
    }

    private ImmersionBar mImmersionBar;

    /**
     * 状态栏字体深色或亮色
     *
     * @return true 深色, false 亮色
     */
    protected boolean statusBarDarkFont() {
        return false;
    }

    /**
     * 创建状态栏沉浸的配置对象
     */
    private ImmersionBar statusBarConfig() {
        if (getActivity() != null) {
            // Each call builds a new ImmersionBar and replaces the field; with no activity, the
            // previous value is returned unchanged.
            mImmersionBar = ImmersionBar.with(getActivity())
                    .statusBarDarkFont(statusBarDarkFont())
                    .keyboardEnable(true);
        }
        return mImmersionBar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only under the same condition used for registration in initFragment.
        if (isRegisterEventBus()) BusEvent.unregister(this);
        if (mImmersionBar != null) mImmersionBar.destroy();
        if (bind != null) bind.unbind();
    }

    /**
     * 可见时重新初始化沉浸式状态栏
     *
     * @param isVisibleToUser 是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // On becoming visible, the status bar is re-applied, but only for lazily loaded
            // fragments.
            if (isStatusBarEnabled() && isLazyLoad()) {
                statusBarConfig().init();
            }
        }
    }

    public void resetss() {
        // statusBarConfig builds a fresh object on each call, so the null check and the init use
        // two separate ImmersionBar instances.
        if (statusBarConfig() != null) {
            statusBarConfig().init();
        }

    }

    /**
     * 接收UI事件，默认主线程
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        // Null events are dropped before reaching the subclass.
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * 接收黏性UI事件，默认主线程
     *
     * @param event 事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBus(Event event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    /**
     * 从服务器中获取数据
     */
    private void getDataFromServer() {
        refreshData();
    }

    /**
     * 1-based page number. refreshData resets it to 1 and loadMoreData increments it. The result
     * methods treat 1 as a replace and any other value as an append; for example, a refresh
     * followed by two load-mores leaves it at 3.
     */
    public int pageIndex;

    /**
     * 刷新
     */
    public void refreshData() {
        pageIndex = 1;
        getDataFromNet(pageIndex);
    }

    /**
     * 加载更多
     */
    protected void loadMoreData() {
        pageIndex++;
        getDataFromNet(pageIndex);
    }

    /**
     * 设置刷新监听器
     *
     * @param refresh refreshLayout
     */
    protected void setTwinkRefreshListener(TwinklingRefreshLayout refresh) {
        // The reference is kept so the result methods can stop the refresh and load-more
        // indicators.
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
        // 设置状态布局
        setupStatusLayoutManager();
    }

    /**
     * Empty by default; subclasses fetch the given page here and then report through one of the
     * load methods.
     */
    protected void getDataFromNet(int pageIndex) {

    }

    /**
     * 加载完成（成功或者失败）
     */
    protected void loadComplete() {
        // Both are stopped, so whichever of refresh or load-more is running ends.
        refresh.finishLoadmore();
        refresh.finishRefreshing();
    }

    /**
     * 加载成功
     *
     * @param source  源数据
     * @param tempData 从网络中得到的数据
     * @param adapter  适配器
     */
    protected void loadSuccess(List source, Collection tempData, BaseAdapter adapter) {
        loadComplete();
        statusLayoutManager.showSuccessLayout();
        // On page 1 the old items are cleared first; on later pages tempData is appended to what
        // source already holds.
        if (pageIndex == 1) {
            source.clear();
        }
        source.addAll(tempData);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void loadcaisucc(Collection tempData, BaseQuickAdapter adapter) {

        // A new first page clears the adapter and turns load-more back on, in case an earlier
        // empty page had switched it off.
        if (pageIndex == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            refresh.setEnableLoadmore(true);
        }
        adapter.getData().addAll(tempData);
        adapter.notifyDataSetChanged();
        refresh.finishRefreshing();
        refresh.finishLoadmore();

        // An empty batch turns load-more off; for example, if page 3 returns 0 items, nothing is
        // appended and load-more stays off until the next page-1 result.
        if (tempData.size() == 0) {
            refresh.setEnableLoadmore(false);
        }
    }


    /**
     * 加载成功(List<T>写泛型<T>)
     *
     * @param tempData 从网络中得到的数据
     * @param adapters 适配器
     */
    protected void loadSuccess(Collection tempData, BaseQuickAdapter... adapters) {
        loadComplete();
        statusLayoutManager.showSuccessLayout();
        // The same batch is added to every adapter, each cleared first when on page 1.
        for (BaseQuickAdapter adapter : adapters) {
            if (pageIndex == 1) {
                adapter.getData().clear();
            }
            adapter.getData().addAll(tempData);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载为空（最后一页显示的不是空白页）
     */
    protected void loadEmpty() {
        loadComplete();
        // An empty first page shows the empty layout, while an empty later page keeps the list and
        // only shows a toast saying there is no more data.
        if (pageIndex == 1) {
            statusLayoutManager.showEmptyLayout();
        } else {
            ToastUtil.showToast("没有更多数据了");
        }
    }

    private void setupStatusLayoutManager() {
        // Wraps the refresh layout; tapping the empty or error view retries through refreshData,
        // and custom-view clicks do nothing.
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
                }).build();

    }

}
