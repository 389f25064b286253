/*
 * Gives UIActivitys a zero layout id and a zero title bar id, no listeners, no event bus
 * registration and an opaque title bar. initView only builds an ImageView holding
 * R.drawable.yw_1222.
 */
package com.normeza.tudouXS2020

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.solrevex.lib_cloudbase.event.Event

class CopyActivity : UIActivitys() {

    override fun getLayoutResId(): Int {
        return 0
    }


    override fun getTitleBarId(): Int {
        return 0
    }

    override fun onViewClick(v: View?) {
    }

    override fun setListener() {
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImageView(this).apply {
            setImageResource(R.drawable.yw_1222)
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun isTitleBarBgTrans(): Boolean {
        return false
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

}
