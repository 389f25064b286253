/*
 * Base for the paged lists. A subclass supplies mAdapter and getDataFromNet. initView binds that
 * adapter to refresh_list_rv and passes refresh_list to the inherited setTwinkRefreshListener,
 * through which pages are requested. The other UIFragment hooks stay empty, and the event bus is
 * turned off.
 */
package com.telladex.module_me.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment
import com.solrevex.lib_cloudbase.event.Event

/**
 * One list of [mAdapter] on layout_refresh_list, paged by pull-to-refresh; getDataFromNet loads a page.
 */
abstract class RefreshListFragment : UIFragment() {

    /**
     * First read in initView, so a subclass may build it lazily, as the fans and order lists do.
     */
    protected abstract val mAdapter: BaseQuickAdapter<*, *>

    override fun getLayoutId(): Int = R.layout.layout_refresh_list

    override fun getTitleBarId(): Int = 0

    override fun initView() {
        findViewById<RecyclerView>(R.id.refresh_list_rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        setTwinkRefreshListener(findViewById<TwinklingRefreshLayout>(R.id.refresh_list))
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun isRegisterEventBus(): Boolean = false

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun onViewClick(v: View?) {
    }
}
