/*
 * Shows a result screen whose title and message come from the OPTIONS_RESULT_NAME extra. The
 * caller sets that extra, as MyBalanceActivity does after a withdrawal and ResetAlipayActivity
 * does after binding.
 */
package com.telladex.module_me.ui.balance

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.solrevex.lib_cloudbase.event.Event
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys

class OptionsSuccessActivity : UIActivitys() {

    private var resultName = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_options_result
    }

    override fun getTitleBarId(): Int {
        return R.id.tb_options_result
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra gives "", which leaves the title empty and the message with only its
        // prefix.
        intent?.let { resultName = it.getStringExtra(OPTIONS_RESULT_NAME) ?: "" }
        titleBar?.setTitle(resultName)
        val tv = findViewById<TextView>(R.id.options_result_tip)
        tv.text = "恭喜你, ${resultName}"
    }

    override fun setListener() {

    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun onViewClick(v: View?) {

    }

    override fun receiveEvent(event: Event<*>?) {

    }

    override fun receiveStickyEvent(event: Event<*>?) {

    }

    override fun statusBarDarkFont(): Boolean {
        return true
    }

}
