/*
 * Shows the posts of one material category as a list that loads more pages as the user refreshes.
 * initView binds the lazily built adapter to the RecyclerView and passes the refresh layout to
 * setTwinkRefreshListener, which this class inherits. getDataFromNet requests the page it is given
 * and passes each reply, with the same adapter, to loadcaisucc.
 */
package com.telladex.module_main

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment

/**
 * One material category tab: the posts of cateid, page by page; show is handed to SuItemAdapter.
 */
class ItemFragment(val cateid: String, val show: Boolean) : UIFragment() {
    /**
     * The adapter is built when initView first reads it, with an empty list. Every page goes to
     * this one instance, and show stays fixed for the fragment's life.
     */
    private val mAdapter by lazy { SuItemAdapter(ArrayList(), show) }

    override fun getLayoutId(): Int = R.layout.su_item_frag

    override fun getTitleBarId(): Int = 0

    override fun isStatusBarEnabled(): Boolean = false

    override fun initView() {
        findViewById<RecyclerView>(R.id.refresh_data_l).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        setTwinkRefreshListener(findViewById(R.id.refreshview))
    }

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.materiallistitem(cateid, pageIndex.toString(), object : CloudCallBack<ArrayList<MateriItemBean>>() {
            override fun onSuccess(t: ArrayList<MateriItemBean>?) {
                // A null reply is turned into an empty list, so loadcaisucc always receives a
                // page, even when the server sends no data.
                loadcaisucc(t ?: ArrayList<MateriItemBean>(), mAdapter)
            }
        })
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
