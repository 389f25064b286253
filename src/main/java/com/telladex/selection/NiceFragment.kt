package com.telladex.selection

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.HomeRecommendList
import com.telladex.model.SelectionProductBean
import com.telladex.selection.adapter.SingleAdapter
import com.telladex.setting.gotogooddetail
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment
import com.zhouyou.http.exception.ApiException

/**
 * One "9.9包邮" tab: the products of [favoritesid], page by page. [banners] (first tab only) is
 * not shown: the page has no banner view.
 */
class NiceFragment(val favoritesid: String, banners: Any?) : UIFragment() {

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

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.nicegood(pageIndex.toString(), favoritesid, object : CloudCallBack<HomeRecommendList>() {
            override fun onStart() {
            }

            override fun onSuccess(t: HomeRecommendList?) {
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
