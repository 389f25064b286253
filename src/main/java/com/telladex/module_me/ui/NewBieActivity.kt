/*
 * Shows a paged list of articles fetched with UserApi.getArticleList for the fixed "xszy" key, on
 * a UIActivitys screen built from activity_new_bie. initView attaches the lazily built
 * ArticleAdapter to refresh_data_l. setListener hands refreshview to setTwinkRefreshListener.
 * getDataFromNet requests the given page and passes the result list and the adapter to
 * loadcaisucc. Tapping a row opens its url with its title through gotoweb.
 */
package com.telladex.module_me.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.ArticleListBean
import com.telladex.module_me.adapter.ArticleAdapter
import com.telladex.setting.gotoweb
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys

class NewBieActivity : UIActivitys() {

    private val mAdapter by lazy {
        ArticleAdapter(arrayListOf()).apply {
            // Only items that are ArticleListBean.ListBean react to a tap. A null item or an item
            // of any other type is ignored.
            setOnItemClickListener { adapter, view, position ->
                adapter.getItem(position)
                    ?.let {
                        if (it is ArticleListBean.ListBean) {
                            gotoweb(this@NewBieActivity, it.url, it.title)
                        }
                    }
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_new_bie

    override fun getTitleBarId(): Int = R.id.tb_new_bie_title

    /**
     * Event bus registration is declined, and the event callbacks below have empty bodies.
     */
    override fun isRegisterEventBus(): Boolean = false

    override fun statusBarDarkFont(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle("新手指引")
        findViewById<RecyclerView>(R.id.refresh_data_l).apply {
            layoutManager = LinearLayoutManager(this@NewBieActivity)
            adapter = mAdapter
        }
    }

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.getArticleList("xszy", pageIndex.toString(), object : CloudCallBack<ArticleListBean>() {

            override fun onSuccess(t: ArticleListBean?) {
                loadcaisucc(t?.list, mAdapter)
                // Load-more is switched off after every successful response, whatever number of
                // items came back.
                findViewById<TwinklingRefreshLayout>(R.id.refreshview).setEnableLoadmore(false)
            }
        })
    }

    override fun setListener() {
        setTwinkRefreshListener(findViewById(R.id.refreshview))
    }

    override fun onViewClick(v: View?) {
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

}
