package com.telladex.search

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.solrevex.lib_cloudbase.event.Event
import com.telladex.module_main.SuperFragment22
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys

class SuperAct:UIActivitys(){
    override fun onViewClick(v: View?) {
    }

    override fun getTitleBarId(): Int {
        return 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.super_ss_act
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Added without a tag or back-stack entry, so Back finishes the activity instead of
        // removing the fragment. A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(R.id.super_ss_container,SuperFragment22()).commit()
    }

    override fun setListener() {
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

}
