package com.telladex.module_me.ui.fans

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.FansListBean
import com.telladex.module_me.adapter.AllFansAdapter

/**
 * One fans list, paged: relation "1" my direct fans, "2" their fans.
 */
class AllFansFragment(val relation: String) : UIFragment() {

    private val mAdapter by lazy { AllFansAdapter(ArrayList(), relation) }

    fun refresh() = refreshData()

    override fun getLayoutId(): Int = R.layout.layout_refresh_list

    override fun getTitleBarId(): Int = 0

    override fun initView() {
        findViewById<RecyclerView>(R.id.refresh_list_rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        setTwinkRefreshListener(findViewById<TwinklingRefreshLayout>(R.id.refresh_list))
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.getFansList(pageIndex.toString(), relation, object : CloudCallBack<FansListBean>() {
            override fun onStart() {
            }

            override fun onSuccess(t: FansListBean?) {
                loadcaisucc(t?.allys ?: ArrayList<FansListBean.AllysBean>(), mAdapter)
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
