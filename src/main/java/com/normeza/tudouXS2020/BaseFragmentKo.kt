/*
 * Gives subclasses a fixed setup order. onCreateView inflates the layout from getContentViewId
 * without attaching it to the container, then onViewCreated calls widgetListener before init, so
 * listeners are in place when init runs. Both hooks run again each time the view is recreated.
 */
package com.normeza.tudouXS2020

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment twin of BaseActivityK: inflates getContentViewId(), then calls widgetListener() and
 * init() once the view exists.
 */
abstract class BaseFragmentKo : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getContentViewId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        widgetListener()
        init()
    }

    protected abstract fun getContentViewId(): Int
    //监听组
    protected abstract fun widgetListener()
    //初始化
    protected abstract fun init()
}
