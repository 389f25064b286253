/*
 * Lists balance records page by page, in one of two views chosen by the launching Intent. For
 * withdrawals, the filter map starts with entry "-", and every page request sends it; the other
 * view starts unfiltered. Confirming the server's filter popup replaces the whole map, including
 * that initial entry, then reloads the list.
 */
package com.telladex.module_me.ui.profit

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.CashListBean
import com.telladex.module_me.adapter.CashRecordAdapter

/**
 * Balance records, paged, with the server's filters ("筛选"). Extra "type": 2 (from the earnings
 * page) lists the withdrawals, 3 (balance page, router CashList) every income and expense.
 */
class MoneyDetailctivity : UIActivitys() {

    /**
     * Sent with every page request. initData may seed it before the first load.
     */
    private var filters = HashMap<String, String>()

    private val mAdapter by lazy { CashRecordAdapter(ArrayList()) }

    override fun getLayoutResId() = R.layout.activity_money_detail

    override fun getTitleBarId() = R.id.title_money_detail

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
        // A missing Intent or extra counts as 3, so only an explicit 2 selects withdrawals.
        if (intent?.getIntExtra("type", 3) == 2) {
            filters["entry"] = "-"
            title = "提现记录"
        } else {
            title = "收支明细"
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.refresh_list_rv).run {
            layoutManager = LinearLayoutManager(this@MoneyDetailctivity)
            adapter = mAdapter
        }
    }

    override fun setListener() {
        setTwinkRefreshListener(findViewById<TwinklingRefreshLayout>(R.id.refresh_list))
        UserApi.getSearchkey(FilterBarCallBack(this) {
            // The map is replaced, not merged. entry "-" survives only if the popup's own choices
            // send it again.
            filters = it
            refreshData()
        })
    }

    override fun getDataFromNet(pageIndex: Int) {
        // Only pageIndex and filters vary. The three leading arguments are always empty here.
        UserApi.cashList("", "", "", pageIndex.toString(), filters, object : CloudCallBack<CashListBean>() {
            override fun onStart() {
            }

            override fun onSuccess(t: CashListBean?) {
                loadcaisucc(t?.lists ?: ArrayList<CashListBean.CashBean>(), mAdapter)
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
