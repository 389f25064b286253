package com.telladex.selection.waimai

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.solrevex.lib_cloudbase.titlebar.TitleView
import com.telladex.api.UserApi
import com.telladex.lib_net.WaiData
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R

/**
 * Takeaway hub: the banners of Theme.waimai; a tap goes through the router (WaiAdapter).
 */
class WaimaiAct : BaseActivityK() {

    override fun getContentViewId(): Int = R.layout.title_list_act

    override fun init() {
        findViewById<TitleView>(R.id.title_view).setTitle("外卖红包")
        findViewById<TitleView>(R.id.title_view).setBackBtn()
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init()
        findViewById<RecyclerView>(R.id.recycle_list).layoutManager = LinearLayoutManager(this)
        diaShow()
        UserApi.waimaidata(object : CloudCallBack<WaiData>() {
            override fun onSuccess(t: WaiData?) {
                t?.banners?.let { findViewById<RecyclerView>(R.id.recycle_list).adapter = WaiAdapter(it) }
            }

            override fun onStart() {
            }

            override fun onCompleted(msg: String?) {
                super.onCompleted(msg)
                diaDiss()
            }
        })
    }

    override fun widgetListener() {
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }
}
