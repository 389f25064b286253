/*
 * Searches orders by keyword. setListener wires a search button that sends the keyword field's
 * text to UserApi.orderFind, and a clear icon that empties that field. The other lifecycle and
 * event hooks are empty, and the event bus is not registered.
 */
package com.telladex.module_me.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.GoodsDetailsBean
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys

class FindOrderActivity : UIActivitys() {
    override fun getLayoutResId() =R.layout.activity_find_order

    override fun getTitleBarId() = R.id.tb_find_order_title


    override fun onViewClick(v: View?) {
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun setListener() {
        findViewById<TextView>(R.id.search_tv).setOnClickListener {
            // An empty field sends no request; text made only of spaces still counts as non-empty
            // and is sent as typed.
            if (findViewById<EditText>(R.id.keyword_et).text.isNotEmpty()) {
                findOrderToNet()
            }
        }
        findViewById<ImageView>(R.id.img_clear).setOnClickListener { findViewById<EditText>(R.id.keyword_et).setText("") }
    }
    private fun findOrderToNet() {
        // The keyword is read when the request is made, so it is whatever the field holds at the
        // moment the button is pressed.
        UserApi.orderFind(findViewById<EditText>(R.id.keyword_et).text.toString(),object :CloudCallBack<GoodsDetailsBean>(){
            override fun onSuccess(t: GoodsDetailsBean?) {
                t?.data?.let {

                }
            }
        })
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }
    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
    }

    override fun statusBarDarkFont(): Boolean {
        return true
    }

}
