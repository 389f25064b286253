/*
 * Shows one fans list through RefreshListFragment. relation is fixed when the fragment is built
 * and is sent with every page request. Each reply's allys list fills the one shared adapter.
 */
package com.telladex.module_me.ui.fans

import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.FansListBean
import com.telladex.module_me.adapter.AllFansAdapter
import com.telladex.module_me.ui.RefreshListFragment

/**
 * One fans list, paged: relation "1" my direct fans, "2" their fans.
 */
class AllFansFragment(val relation: String) : RefreshListFragment() {

    override val mAdapter by lazy { AllFansAdapter(ArrayList(), relation) }

    /**
     * Lets the owning screen trigger the inherited refreshData from outside.
     */
    fun refresh() = refreshData()

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.getFansList(pageIndex.toString(), relation, object : CloudCallBack<FansListBean>() {
            override fun onStart() {
            }

            override fun onSuccess(t: FansListBean?) {
                loadcaisucc(t?.allys ?: ArrayList<FansListBean.AllysBean>(), mAdapter)
            }
        })
    }
}
