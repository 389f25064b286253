package com.telladex.search

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.SearchResultBean
import com.telladex.model.SelectionProductBean
import com.telladex.selection.adapter.SingleAdapter
import com.telladex.setting.gotogooddetail
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment
import com.zhouyou.http.exception.ApiException

/**
 * Search results for [keyword] on the platform of the SearchResultTwoAct tab holding this page.
 */
class SearchFragment(var keyword: String) : UIFragment() {

    private val platform: String by lazy {
        val act = activity as? SearchResultTwoAct
        when {
            act?.taobaoFrag === this -> "tb"
            act?.jdFragemnt === this -> "jd"
            act?.pddFragemnt === this -> "pdd"
            else -> SearchingActivity.searchtype
        }
    }

    private val mAdapter: SingleAdapter by lazy {
        SingleAdapter(ArrayList()).apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as? SelectionProductBean ?: return@setOnItemClickListener
                activity?.gotogooddetail(item.itemid, item.platform)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_goods_list

    override fun getTitleBarId(): Int = 0

    override fun isStatusBarEnabled(): Boolean = false

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.goods_recy).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    override fun initListener() {
        setTwinkRefreshListener(requireView().findViewById<TwinklingRefreshLayout>(R.id.goods_refresh))
    }

    /** Searches the (new) keyword again from page 1. */
    fun clickrefresh() {
        refreshData()
    }

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.searchKeyword(keyword, platform, "", pageIndex.toString(), object : CloudCallBack<SearchResultBean>() {
            override fun onStart() {
            }

            override fun onSuccess(t: SearchResultBean?) {
                t?.data?.let { loadcaisucc(it, mAdapter) } ?: loadComplete()
            }

            override fun onError(e: ApiException?, msg: String?) {
                loadComplete()
            }
        })
    }

    override fun initData() {
    }

    override fun onViewClick(view: View?) {
    }

    override fun isRegisterEventBus(): Boolean = false

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }
}
