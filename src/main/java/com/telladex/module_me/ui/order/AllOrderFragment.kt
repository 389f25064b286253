/*
 * Fetches one tab of orders through RefreshListFragment. Each page request sends mKeyword,
 * orderType, the tab's type argument and the filter map. Outside search mode the fragment is on
 * EventBus from onCreate until onDestroy, so a change posted while it is hidden is already stored
 * when it next loads. After storing a change, it reloads at once only when isLazyLoad() is true.
 */
package com.telladex.module_me.ui.order

import android.os.Bundle
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.OrderListBean
import com.telladex.module_me.adapter.AllOrderAdapter
import com.telladex.module_me.ui.RefreshListFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.solrevex.lib_cloudbase.event.ActionEvent

/**
 * One order list, paged. Argument "type" is the order status it shows ("" all, "12", "3", "13");
 * "search" true means a keyword search (setKeyword, search) that ignores MyOrderActivity's posts.
 * Otherwise it follows CHANG_ORDER_TYPE ("1" my orders, "2" my fans' orders) and POST_PLAN_TYPE
 * (the filter map), even before its first load.
 */
class AllOrderFragment : RefreshListFragment() {

    /**
     * Stays "" unless setKeyword is called. Call setKeyword before search so the reload sends the
     * new keyword.
     */
    private var mKeyword = ""
    private var orderType = "1"
    /**
     * Each POST_PLAN_TYPE event replaces this map with a copy of its own, so later changes the
     * sender makes to its map do not leak in.
     */
    private var filters = HashMap<String, String>()

    override val mAdapter by lazy { AllOrderAdapter(ArrayList()) }

    fun setKeyword(keyword: String) {
        mKeyword = keyword
    }

    fun search() = refreshData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments count as not a search, so a plain instance registers.
        if (arguments?.getBoolean("search") != true) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check is needed because search instances never register.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Suppress("UNCHECKED_CAST")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAction(event: ActionEvent) {
        when (event.key) {
            CHANG_ORDER_TYPE -> orderType = event.value as String
            "POST_PLAN_TYPE" -> filters = HashMap(event.value as HashMap<String, String>)
            else -> return
        }
        if (isLazyLoad()) refreshData()
    }

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.getOrderList(pageIndex.toString(), mKeyword, orderType, arguments?.getString("type") ?: "", "", "", filters,
            object : CloudCallBack<OrderListBean>() {
                override fun onStart() {
                }

                override fun onSuccess(t: OrderListBean?) {
                    loadcaisucc(t?.orders ?: ArrayList<OrderListBean.OrdersBean>(), mAdapter)
                }
            })
    }
}
