/*
 * Activity whose only content is a CateFragment placed in category_container. It turns down
 * event-bus registration and leaves its other setup hooks and event callbacks empty.
 */
package com.telladex.module_home.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.cate.CateFragment
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys

/**
 * 全部分类: the category browser of the categories tab, with a back button.
 */
class CategoryActivity : UIActivitys() {
    override fun onViewClick(v: View?) {
    }

    override fun getTitleBarId(): Int = 0

    override fun getLayoutResId(): Int = R.layout.activity_category

    override fun isRegisterEventBus(): Boolean = false

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // commit only schedules the add, so the fragment attaches after initView returns, not
        // during it.
        supportFragmentManager.beginTransaction().add(R.id.category_container, CateFragment()).commit()
    }

    override fun setListener() {
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }
}
