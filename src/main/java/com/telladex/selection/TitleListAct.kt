/*
 * Base activity for plain list screens. init sets the title and back button, dark status-bar icons
 * on white, and a vertical layout for the list. Subclasses set the adapter after calling
 * super.init(). onDestroy releases the ImmersionBar setup made in init.
 */
package com.telladex.selection

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.barlibrary.ImmersionBar
import com.solrevex.lib_cloudbase.titlebar.TitleView
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R

/**
 * A title_list_act page: a white title bar reading [barTitle], with a back button, over a list.
 */
abstract class TitleListAct(private val barTitle: String) : BaseActivityK() {

    override fun getContentViewId(): Int = R.layout.title_list_act

    override fun init() {
        findViewById<TitleView>(R.id.title_view).setTitle(barTitle)
        findViewById<TitleView>(R.id.title_view).setBackBtn()
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init()
        findViewById<RecyclerView>(R.id.recycle_list).layoutManager = LinearLayoutManager(this)
    }

    override fun widgetListener() {
    }

    /** A request made after diaShow(): its end closes that dialog instead of the default loader. */
    abstract inner class Loading<T> : CloudCallBack<T>() {
        /**
         * This override is empty, so the base callback's start handling is not run. The subclass
         * opens the dialog itself with diaShow() before the request.
         */
        override fun onStart() {
        }

        override fun onCompleted(msg: String?) {
            super.onCompleted(msg)
            diaDiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }
}
