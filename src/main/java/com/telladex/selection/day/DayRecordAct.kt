/*
 * Shows the credit records with a balance line, paged by the refresh layout. The records can be
 * filtered by tabs built from a search-key reply. initData requests the key groups and turns the
 * options of the first group into tabs. Picking a tab stores that option's val under the group's
 * file name in map and reloads. Every page request sends map, so the chosen filter holds for later
 * pages too.
 */
package com.telladex.selection.day

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.CashListBean
import com.telladex.module_me.ui.profit.MoneyParam
import com.telladex.module_me.ui.profit.ParamBean
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys

/**
 * Credit records (Credits.lists), page by page, with the options of the first Credits.Searchkey
 * group as tabs; the last group (the time range) is not used, so all dates are listed.
 */
class DayRecordAct : UIActivitys() {
    private val mAdapter = DayRecordAd(ArrayList())
    /**
     * Filter parameters sent with every page request. The map is empty until a tab is picked. Each
     * group file is one key, so a new pick replaces the old value.
     */
    private val map = HashMap<String, String>()

    override fun getLayoutResId(): Int = R.layout.day_record_act

    override fun getTitleBarId(): Int = R.id.title_day_record

    override fun statusBarDarkFont(): Boolean = true

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
        UserApi.getSearchkey2(object : CloudCallBack<ArrayList<MoneyParam>>() {
            override fun onSuccess(t: ArrayList<MoneyParam>?) {
                // At least two groups are needed. With a null reply, zero or one group, no tabs
                // are added and the records stay unfiltered.
                val group = t?.takeIf { it.size > 1 }?.get(0) ?: return
                // Writing group.list back to JSON and reading it as ArrayList<ParamBean> turns the
                // parsed data into typed options.
                val options: ArrayList<ParamBean> = Gson().fromJson(Gson().toJson(group.list),
                    object : TypeToken<ArrayList<ParamBean>>() {}.type)
                val tab = findViewById<TabLayout>(R.id.tab_day_record)
                options.forEach { tab.addTab(tab.newTab().setText(it.name)) }
                // The listener is registered after the tabs are added. So the automatic selection
                // of the first tab during addTab triggers no reload.
                tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(selected: TabLayout.Tab) {
                        // For example, with file "type", picking the tab at position 1 puts
                        // options[1].val under "type" and calls refreshData.
                        map[group.file] = options[selected.position].`val`
                        refreshData()
                    }

                    override fun onTabUnselected(p0: TabLayout.Tab) {
                    }

                    override fun onTabReselected(p0: TabLayout.Tab) {
                    }
                })
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.refresh_data_l).run {
            layoutManager = LinearLayoutManager(this@DayRecordAct)
            adapter = mAdapter
        }
    }

    override fun setListener() {
        setTwinkRefreshListener(findViewById(R.id.refreshview))
    }

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.cashList2("", "", pageIndex.toString(), map, object : CloudCallBack<CashListBean>() {
            override fun onSuccess(t: CashListBean?) {
                if (t == null) return
                // The balance line is rewritten from every page's reply, not only the first.
                findViewById<TextView>(R.id.txt_day_balance).text = "当前积分：" + t.account_balance
                loadcaisucc(t.lists, mAdapter)
            }
        })
    }

    override fun isRegisterEventBus(): Boolean = false

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun onViewClick(v: View?) {
    }
}
