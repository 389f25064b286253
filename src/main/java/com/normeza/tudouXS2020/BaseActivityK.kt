/*
 * Sets up subclass activities in a fixed order: the layout from getContentViewId, a LoadingDialog,
 * widgetListener, init, then an optional portrait lock. checkClip runs whenever the window gains
 * focus, and the dialog is dismissed in onPause.
 */
package com.normeza.tudouXS2020

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.telladex.lib_loading.LoadingDialog
import com.telladex.setting.checkClip

abstract class BaseActivityK: AppCompatActivity() {
    /**
     * Assigned in onCreate before widgetListener and init, so both hooks and diaShow/diaDiss can
     * use it; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var kDialog: LoadingDialog
    var lockPortrait = true

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus)
        {
            checkClip(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        kDialog = LoadingDialog(this)
        widgetListener()
        init()
        // lockPortrait is read after init(), so a subclass can set it false in init() to keep
        // rotation.
        if (lockPortrait) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //屏幕旋转锁定，进入软件之后不受重力影响旋转
        }
    }




    fun diaShow() {
        kDialog.show()
    }

    fun diaDiss() {
        kDialog.dismiss()
    }

    protected abstract fun getContentViewId(): Int
    //监听组
    protected abstract fun widgetListener()
    //初始化
    protected abstract fun init()

    override fun onPause() {
        super.onPause()
        kDialog.dismiss()
    }
}
