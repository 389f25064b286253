/*
 * Loads the header totals through getProfitTop, fills the platform icon grid, then selects the
 * first platform. The earnings area is one TaoProfitFragment, created by the first refresh call
 * and reused afterwards. Later calls change its type and ask it to reload. refresh is public and
 * is the only path that creates or changes that fragment.
 */
package com.telladex.module_me.ui.profit

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.solrevex.lib_cloudbase.event.Event
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.ProfitTopBean
import com.telladex.module_me.adapter.TypeC

/**
 * "我的收益": balance and income totals, the platform icons (TypeC) and the chosen platform's
 * earnings in a TaoProfitFragment; the first platform is shown at start.
 */
class MyProfitActivity : UIActivitys() {

    /**
     * Null until the first refresh. After that it is the fragment held in profit_fragment.
     */
    private var fragment: TaoProfitFragment? = null

    /** Shows the earnings of platform (name and icon url in the header). */
    fun refresh(platform: String, name: String, url: String) {
        ImageLoader.loadImage(findViewById<ImageView>(R.id.profit_platform_icon), url)
        findViewById<TextView>(R.id.profit_platform_name).text = "${name}收益"
        val shown = fragment
        if (shown == null) {
            fragment = TaoProfitFragment(platform)
            // commitAllowingStateLoss lets the add go through even if the reply arrives after
            // state was saved. The cost is that the add can be lost when state is restored.
            supportFragmentManager.beginTransaction().add(R.id.profit_fragment, fragment!!).commitAllowingStateLoss()
        } else {
            // type is set before refresh so the reload uses the new platform.
            shown.type = platform
            shown.refresh()
        }
    }

    override fun getLayoutResId() = R.layout.activity_my_profit

    override fun getTitleBarId() = R.id.title_my_profit

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.profit_type_rv).layoutManager = GridLayoutManager(this, 4)
    }

    override fun getDataFromNet(pageIndex: Int) {
        UserApi.getProfitTop(object : CloudCallBack<ProfitTopBean>() {
            override fun onSuccess(t: ProfitTopBean?) {
                // A null reply leaves the previous texts and the fragment unchanged.
                if (t == null) return
                // For example, account_balance "12.50" shows as ¥12.50 with 账户余额 on the next line,
                // and a null balance shows ¥0.00.
                findViewById<TextView>(R.id.profit_balance).text = "¥${t.account_balance ?: "0.00"}\n账户余额"
                findViewById<TextView>(R.id.profit_total).text = "¥${t.accumulated_income ?: "0.00"}\n累计收益"
                findViewById<TextView>(R.id.profit_commission).text = "¥${t.commission_revenues ?: "0.00"}\n佣金收益"
                findViewById<TextView>(R.id.profit_activity).text = "¥${t.activity_income ?: "0.00"}\n活动收益"
                // Missing icons give an empty grid and no refresh call, so no earnings fragment
                // appears.
                val icons = t.icons ?: ArrayList()
                findViewById<RecyclerView>(R.id.profit_type_rv).adapter = TypeC(icons)
                icons.firstOrNull()?.run { refresh(platform, name, url) }
            }
        })
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
    }

    override fun setListener() {
    }

    override fun statusBarDarkFont(): Boolean = true

    override fun isRegisterEventBus(): Boolean = false

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun onViewClick(v: View?) {
    }
}
