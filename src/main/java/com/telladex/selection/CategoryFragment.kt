/*
 * Shows one top category: a five-column grid of its sub-categories above a paged product list. The
 * menu is filled once in initView from the cached home categories, with no request. The refresh
 * layout set up in initListener drives getDataFromNet, whose GoodsPage hands each page's data to
 * the result adapter.
 */
package com.telladex.selection

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.telladex.api.UserApi
import com.telladex.cache.CacheUtil
import com.telladex.model.HomeRecommendList
import com.telladex.model.SelectionProductBean
import com.telladex.selection.adapter.CateMenuAdapter
import com.telladex.selection.adapter.SingleAdapter
import com.normeza.tudouXS2020.R

/**
 * One home tab per top category: its sub-category icons, then its products page by page.
 */
class CategoryFragment(val cateId: String) : GoodsPagesFragment() {

    val mList: ArrayList<SelectionProductBean> = ArrayList()
    /**
     * Both adapters are built lazily by initialiser objects that receive this fragment. They are
     * first created when initView assigns them to their lists.
     */
    private val mMenuAdapter: CateMenuAdapter by lazy(CategoryMenuAdapterInit(this))
    private val mResultAdapter: SingleAdapter by lazy(CategoryResultSpanAdapterInit(this))

    override fun getLayoutId(): Int = R.layout.fragment_category

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.cate_menu_recy).apply {
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 5)
            adapter = mMenuAdapter
            // Finds the cached entry whose cate_id, as a string, equals cateId. No cache, no
            // matching entry, or an empty list hides the menu. For example, cateId "12" with no
            // cached id 12 leaves only the product list.
            val subs = CacheUtil.readHomeCate()?.values?.firstOrNull { it.cate_id.toString() == cateId }?.data
            if (subs.isNullOrEmpty()) visibility = View.GONE else mMenuAdapter.replaceData(subs)
        }
        requireView().findViewById<RecyclerView>(R.id.cate_goods_recy).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = mResultAdapter
        }
    }

    override fun initListener() {
        setTwinkRefreshListener(requireView().findViewById<TwinklingRefreshLayout>(R.id.cate_refresh))
    }

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.cateGoodsList(cateId, pageIndex.toString(), object : GoodsPage<HomeRecommendList>(mResultAdapter) {
            override fun goods(t: HomeRecommendList) = t.data
        })
    }
}
