/*
 * Shows a paged video list fetched with UserApi.getvideolist, reusing the same layout and title
 * bar id as NewBieActivity. initView attaches the lazily built ArticleAdapter2 to refresh_data_l.
 * setListener registers refreshview through setTwinkRefreshListener. getDataFromNet sends the
 * requested page as a string and hands the response list and the adapter to loadcaisucc. A tap on
 * a VideoData row is routed through gotoChoosePage2 using that row's own fields.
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
import com.telladex.model.VideoBean
import com.telladex.module_me.adapter.ArticleAdapter2
import com.telladex.module_me.ui.bean.VideoData
import com.telladex.setting.gotoChoosePage2
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys

class VideoShowActivity : UIActivitys() {

    private val mAdapter by lazy {
        ArticleAdapter2(arrayListOf()).apply {
            setOnItemClickListener { adapter, view, position ->
                adapter.getItem(position)
                    ?.let {
                        // A null row or a row that is not VideoData does nothing on tap.
                        if (it is VideoData) {

                            // The sixth and seventh arguments are always empty strings here. Every
                            // other argument comes from the tapped item, in this order: type, val,
                            // title and platform, then openby, shareid and other.
                            gotoChoosePage2(
                                this@VideoShowActivity,
                                it.getType(),
                                it.getVal(),
                                it.getTitle(),
                                it.getPlatform(),
                                "",
                                "",
                                it.getOpenby(),
                                it.shareid,it.other
                            )

                        }
                    }
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_new_bie

    override fun getTitleBarId(): Int = R.id.tb_new_bie_title

    override fun isRegisterEventBus(): Boolean = false

    override fun statusBarDarkFont(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle("新手教程")
        findViewById<RecyclerView>(R.id.refresh_data_l).apply {
            layoutManager = LinearLayoutManager(this@VideoShowActivity)
            adapter = mAdapter
        }
    }

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.getvideolist(pageIndex.toString(), object : CloudCallBack<VideoBean>() {

            override fun onSuccess(t: VideoBean?) {
                loadcaisucc(t?.list, mAdapter)
                // As on the article screen, load-more is disabled after each successful page.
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
