/*
 * Dialog that shows only a ProgressBar. It has no title and a transparent window background, and a
 * touch outside does not close it.
 */
package com.telladex.lib_loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * 透明背景上只有一个转圈的加载对话框，点外部不消失。
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        // Without this, the window's default background frame would show around the spinner.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
    }
}
