/*
 * Lists activity articles fetched page by page from UserApi.getactivitylist and opens a tapped
 * article's url through gotoweb with its title. initView sets the title bar text and gives the
 * RecyclerView a linear layout and the lazily built ArticleAdapter. getDataFromNet passes the
 * response's inner list, together with that adapter, to loadcaisucc. setListener only attaches the
 * refresh listener and does not call startRefresh itself.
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

class HuodongActivity : UIActivitys() {


    override fun statusBarDarkFont(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If getTitleBar returns null, the safe call skips setting the title.
        getTitleBar()?.setTitle("活动查询")
        findViewById<RecyclerView>(R.id.refresh_data_l).run {
            layoutManager = LinearLayoutManager(this@HuodongActivity)
            adapter = mAdapter
        }

    }

    override fun getDataFromNet(pageIndex: Int) {

        UserApi.getactivitylist(pageIndex.toString(),object : CloudCallBack<ArticleListBean>(){
            override fun onSuccess(t: ArticleListBean?) {
                // A null response reaches loadcaisucc as a null list, and this screen toggles no
                // empty-state views.
                loadcaisucc(t?.list,mAdapter)

            }
        })

    }


    /**
     * Built on first access in initView, then reused for every page the callback delivers.
     */
    private val mAdapter: ArticleAdapter by lazy { ArticleAdapter(arrayListOf()).apply {
        setOnItemClickListener {adapter, _, position ->
            val selitem = adapter.getItem(position)
            // Only ArticleListBean.ListBean items react to a tap, and their url and title are
            // passed on unchanged.
            if (selitem is ArticleListBean.ListBean) gotoweb(
                    this@HuodongActivity,
                    selitem.url,
                    selitem.title
            )
        }
    }
    }


    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {

    }

    override fun setListener() {
        setTwinkRefreshListener(findViewById<TwinklingRefreshLayout>(R.id.refreshview))
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun onViewClick(v: View?) {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_new_bie
    }

    override fun getTitleBarId(): Int {
        return R.id.tb_new_bie_title
    }


    override fun isRegisterEventBus(): Boolean {
        return false
    }

}
