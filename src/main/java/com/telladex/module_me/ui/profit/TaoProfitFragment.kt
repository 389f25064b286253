/*
 * Shows earnings and order-count figures fetched from the server for the given type, each with a
 * question label that pops up an explanation. getDataFromNet calls refresh, which asks
 * UserApi.getProfit for a ProfitInfoBean. When the reply arrives and the view still exists,
 * updateUI stores the bean and writes its fields into the text views. initListener and initData
 * only attach click handlers, and both use requireView, so they must run after the view is
 * created.
 */
package com.telladex.module_me.ui.profit

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.layout.CommonListItemView
import com.telladex.lib_base.utils.ActivityUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.ProfitInfoBean
import com.telladex.module_me.ui.order.OrderPayedActivity
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment

/**
 * 我（淘） 收益页
 */
class TaoProfitFragment(var type: String) : UIFragment() {

    /**
     * Holds the last bean received. It starts as an empty bean and is replaced on each successful
     * refresh.
     */
    private var mProfitData: ProfitInfoBean = ProfitInfoBean()

    public fun refresh() {
        // The call is asynchronous, so the screen changes only when the callback runs. A null body
        // is skipped and the previous figures stay on screen.
        UserApi.getProfit(type, object : CloudCallBack<ProfitInfoBean>() {
            override fun onSuccess(t: ProfitInfoBean?): Unit {
                t?.let {
                    // The views are gone once the user has left before the reply.
                    if (view != null) updateUI(it)
                }
            }
        })

    }

    /**
     * A null field becomes empty text, but amount fields keep the "¥" prefix: a null h11 shows
     * just "¥". The h21 and h31 fields get no prefix. requireView would throw on a destroyed view,
     * which is why refresh checks view first.
     */
    private fun updateUI(info: ProfitInfoBean) {
        mProfitData = info

        requireView().findViewById<TextView>(R.id.profit_settle_count).text = "¥" + (info.h11 ?: "")
        requireView().findViewById<TextView>(R.id.profit_current_pre_count).text = "¥" + (info.h12 ?: "")
        requireView().findViewById<TextView>(R.id.profit_last_pre_count).text = "¥" + (info.h13 ?: "")

        requireView().findViewById<TextView>(R.id.order_today_count).text = (info.h21 ?: "")
        requireView().findViewById<TextView>(R.id.profit_today_pre_count).text = "¥" + (info.h22 ?: "")
        requireView().findViewById<TextView>(R.id.order_yesterday_count).text = (info.h31 ?: "")
        requireView().findViewById<TextView>(R.id.profit_yesterday_pre_count).text = "¥" + (info.h32 ?: "")
    }

    override fun getLayoutId(): Int = R.layout.fragment_tao_profit

    override fun initListener() {
        // The dialogs are built inside the click handlers, so requireActivity is resolved at click
        // time and not when the listeners are set.
        requireView().findViewById<TextView>(R.id.profit_settle_question).setOnClickListener { ShowInfoDialog(requireActivity(), "上月结算收益", "上月确认收货的订单收益总和，本月25日可提现").show() }
        requireView().findViewById<TextView>(R.id.profit_current_pre_question).setOnClickListener { ShowInfoDialog(requireActivity(), "本月预估收益", "本月付款的所有订单预估收益").show() }
        requireView().findViewById<TextView>(R.id.profit_last_pre_question).setOnClickListener { ShowInfoDialog(requireActivity(), "上月预估收益", "上月付款的所有订单预估收益").show() }

        requireView().findViewById<TextView>(R.id.order_today_question).setOnClickListener { ShowInfoDialog(requireActivity(), "今日订单笔数", "今日付款的订单笔数，包含有效订单和失效订单").show() }
        requireView().findViewById<TextView>(R.id.profit_today_pre_question).setOnClickListener { ShowInfoDialog(requireActivity(), "今日预估收益", "今日付款订单收益总和").show() }
        requireView().findViewById<TextView>(R.id.order_yesterday_question).setOnClickListener { ShowInfoDialog(requireActivity(), "昨日订单笔数", "昨日付款的订单笔数，包含有效订单和失效订单").show() }
        requireView().findViewById<TextView>(R.id.profit_yesterday_pre_question).setOnClickListener { ShowInfoDialog(requireActivity(), "昨日预估收益", "昨日付款订单收益总和").show() }

    }

    /**
     * Only wires navigation here; the figures themselves are loaded through getDataFromNet.
     */
    override fun initData() {
        requireView().findViewById<CommonListItemView>(R.id.profit_details_item).setOnClickListener { ActivityUtil.startActivity(OrderPayedActivity::class.java) }
        requireView().findViewById<CommonListItemView>(R.id.profit_withdraw_record_item).setOnClickListener {
            // Goes through the nullable activity, so a click after the fragment is detached does
            // nothing. The value 2 is passed as an Int extra under "type".
            activity
                    ?.startActivity(
                            Intent(activity, MoneyDetailctivity::class.java)
                                    .putExtra("type", 2)
                    )
        }
    }

    override fun getTitleBarId(): Int = 0

    override fun initView() {
    }

    override fun isRegisterEventBus(): Boolean = false

    override fun onViewClick(v: View) {
    }

    override fun receiveEvent(event: Event<*>) {
    }

    override fun receiveStickyEvent(event: Event<*>) {
    }

    /**
     * pageIndex is ignored; every call reloads the whole summary.
     */
    override fun getDataFromNet(pageIndex: Int) {
        refresh()
    }
}
