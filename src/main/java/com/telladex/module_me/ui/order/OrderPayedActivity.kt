/*
 * Shows the user's paid orders page by page, with a count-and-earnings summary line above the
 * list. The keyword comes only from the launching Intent and stays fixed for the activity's life.
 * setListener also asks the server for filter groups. Once the user confirms the popup, the chosen
 * map replaces filters and refreshData reloads the list.
 */
package com.telladex.module_me.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.OrderListBean
import com.telladex.model.PayOrderbean
import com.telladex.module_me.adapter.AllOrderAdapter
import com.telladex.module_me.ui.profit.FilterBarCallBack

/**
 * My orders with their estimated earnings, paged, with the server's filters ("筛选"). The search
 * row opens MoneySearchingActivity, which comes back here with the extra "key" as the keyword.
 */
class OrderPayedActivity : UIActivitys() {

    private var keyword = ""
    /**
     * Empty until the popup is first confirmed, so the first load is unfiltered.
     */
    private var filters = HashMap<String, String>()

    private val mAdapter by lazy { AllOrderAdapter(ArrayList()) }

    override fun getLayoutResId() = R.layout.activity_order_payed

    override fun getTitleBarId() = R.id.title_order_payed

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
        // A missing extra leaves the keyword empty, and the request then sends an empty string.
        keyword = intent?.getStringExtra("key") ?: ""
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.order_payed_search).text = keyword
        findViewById<RecyclerView>(R.id.refresh_list_rv).run {
            layoutManager = LinearLayoutManager(this@OrderPayedActivity)
            adapter = mAdapter
        }
    }

    override fun setListener() {
        findViewById<TextView>(R.id.order_payed_search).setOnClickListener {
            // No keyword is passed along, so the next search starts blank.
            startActivity(Intent(this, MoneySearchingActivity::class.java))
        }
        setTwinkRefreshListener(findViewById<TwinklingRefreshLayout>(R.id.refresh_list))
        UserApi.getOrderSearchkeyEnd(FilterBarCallBack(this) {
            filters = it
            refreshData()
        })
    }

    override fun getDataFromNet(pageIndex: Int) {
        // keyword and filters are read again for every page, so later pages keep the same search
        // as the first.
        UserApi.getendorder(pageIndex.toString(), keyword, "", filters, object : CloudCallBack<PayOrderbean>() {
            override fun onStart() {
            }

            override fun onSuccess(t: PayOrderbean?) {
                // Rewritten on each page reply. A null reply shows 共0笔订单，预估收益 ¥0.00.
                findViewById<TextView>(R.id.order_payed_sum).text =
                    "共${t?.OrderTotal ?: 0}笔订单，预估收益 ¥${t?.OrderSum ?: "0.00"}"
                loadcaisucc(t?.Orders ?: ArrayList<OrderListBean.OrdersBean>(), mAdapter)
            }
        })
    }

    override fun statusBarDarkFont(): Boolean = true

    override fun isRegisterEventBus(): Boolean = false

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun onViewClick(v: View?) {
    }
}
