/*
 * Lists the products of one favoritesid page by page through GoodsListFragment. The page number
 * and the id go with each request, and each reply's data goes to the list adapter.
 */
package com.telladex.selection

import com.telladex.api.UserApi
import com.telladex.model.HomeRecommendList

/**
 * One "9.9包邮" tab: the products of [favoritesid], page by page. [banners] (first tab only) is
 * not shown: the page has no banner view.
 */
class NiceFragment(val favoritesid: String, banners: Any?) : GoodsListFragment() {

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.nicegood(pageIndex.toString(), favoritesid, object : GoodsPage<HomeRecommendList>(mAdapter) {
            override fun goods(t: HomeRecommendList) = t.data
        })
    }
}
