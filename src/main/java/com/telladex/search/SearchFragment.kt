/*
 * Runs a keyword search as a paged product list. Each page request sends the keyword, a platform
 * code and the page number. The page's replies go to the shared list adapter through GoodsPage.
 */
package com.telladex.search

import com.telladex.api.UserApi
import com.telladex.model.SearchResultBean
import com.telladex.selection.GoodsListFragment

/**
 * Search results for [keyword] on the platform of the SearchResultTwoAct tab holding this page.
 */
class SearchFragment(var keyword: String) : GoodsListFragment() {

    /**
     * Computed once, on first use. The hosting activity's three tab fields are compared by
     * identity with this instance. If the activity is not a SearchResultTwoAct, act is null and
     * SearchingActivity.searchtype is used.
     */
    private val platform: String by lazy {
        val act = activity as? SearchResultTwoAct
        when {
            act?.taobaoFrag === this -> "tb"
            act?.jdFragemnt === this -> "jd"
            act?.pddFragemnt === this -> "pdd"
            else -> SearchingActivity.searchtype
        }
    }

    /** Searches the (new) keyword again from page 1. */
    fun clickrefresh() {
        refreshData()
    }

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.searchKeyword(keyword, platform, "", pageIndex.toString(), object : GoodsPage<SearchResultBean>(mAdapter) {
            override fun goods(t: SearchResultBean) = t.data
        })
    }
}
