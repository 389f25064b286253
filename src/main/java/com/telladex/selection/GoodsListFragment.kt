/*
 * Base classes for paged product screens. GoodsPagesFragment fixes the shared fragment settings:
 * no title bar, status bar disabled, no event bus. It also provides GoodsPage, the callback each
 * getDataFromNet passes to its request. GoodsListFragment adds a one-list layout whose adapter
 * opens a product's details on tap, so a subclass only supplies getDataFromNet.
 */
package com.telladex.selection

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.SelectionProductBean
import com.telladex.selection.adapter.SingleAdapter
import com.telladex.setting.gotogooddetail
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment
import com.zhouyou.http.exception.ApiException

/**
 * A page of products loaded page by page: getDataFromNet asks for a page with a [GoodsPage].
 */
abstract class GoodsPagesFragment : UIFragment() {

    override fun getTitleBarId(): Int = 0

    override fun isStatusBarEnabled(): Boolean = false

    /** Hands a page's [goods] to [adapter]; a reply without them, or an error, only ends the refresh. */
    abstract inner class GoodsPage<T>(private val adapter: BaseQuickAdapter<*, *>) : CloudCallBack<T>() {
        /**
         * Picks the product list out of a reply of type T. Returning null is treated the same as a
         * missing reply.
         */
        abstract fun goods(t: T): List<SelectionProductBean>?

        override fun onStart() {
        }

        override fun onSuccess(t: T?) {
            // A null reply, or a null list from goods, ends with loadComplete. A non-null list,
            // even an empty one, goes to loadcaisucc together with the adapter given at
            // construction.
            t?.let { goods(it) }?.let { loadcaisucc(it, adapter) } ?: loadComplete()
        }

        override fun onError(e: ApiException?, msg: String?) {
            loadComplete()
        }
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

/**
 * The products in one list (fragment_goods_list); a tap opens the product's details.
 */
abstract class GoodsListFragment : GoodsPagesFragment() {

    protected val mAdapter: SingleAdapter by lazy {
        SingleAdapter(ArrayList()).apply {
            // The tapped item is read back from the adapter and cast. A position holding anything
            // other than a SelectionProductBean is ignored.
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as? SelectionProductBean ?: return@setOnItemClickListener
                // activity is null once the fragment is detached, so a late tap does nothing.
                activity?.gotogooddetail(item.itemid, item.platform)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_goods_list

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.goods_recy).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    override fun initListener() {
        setTwinkRefreshListener(requireView().findViewById<TwinklingRefreshLayout>(R.id.goods_refresh))
    }
}
