/*
 * Shows one platform's recommended products in a two-column grid, counting pages itself. init
 * binds the grid and requests page 1. After that, the home page's pull-up calls loadMore, which
 * two flags guard. loading stays set while a request is out, and isEnd is set once a page comes
 * back empty.
 */
package com.telladex.selection

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.HomeRecommendList
import com.telladex.model.SelectionProductBean
import com.telladex.selection.adapter.DoubleAdapter
import com.telladex.setting.gotogooddetail
import com.normeza.tudouXS2020.BaseFragmentKo
import com.normeza.tudouXS2020.R

/**
 * Home feed of one platform ("tb", "jd" or "pdd") under the home page; the home page's
 * pull-up calls [loadMore] for the next page.
 */
class MenuFrag2(val platform: String) : BaseFragmentKo() {
    /**
     * The page last requested. It starts at 1 and only moves forward.
     */
    private var page = 1
    private var loading = false
    private var isEnd = false

    private val mAdapter: DoubleAdapter by lazy {
        DoubleAdapter(ArrayList()).apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as? SelectionProductBean ?: return@setOnItemClickListener
                activity?.gotogooddetail(item.itemid, item.platform)
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_menu2

    override fun init() {
        requireView().findViewById<RecyclerView>(R.id.menu2_recy).apply {
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 2)
            adapter = mAdapter
        }
        load()
    }

    override fun widgetListener() {
    }

    fun loadMore() {
        // Returning while a request is out keeps repeated pull-ups from asking for a further page
        // at the same time. After an empty page, nothing more is requested.
        if (loading || isEnd) return
        page++
        load()
    }

    private fun load() {
        loading = true
        UserApi.getRecommendList(platform, page.toString(), object : CloudCallBack<HomeRecommendList>() {
            override fun onStart() {
            }

            override fun onSuccess(t: HomeRecommendList?) {
                t?.data?.let {
                    // An empty page marks the end of the feed, so later loadMore calls return at
                    // once.
                    if (it.isEmpty()) isEnd = true
                    mAdapter.addData(it)
                }
            }

            override fun onCompleted(msg: String?) {
                // loading is cleared on completion, which lets the next loadMore through.
                loading = false
            }
        })
    }
}
