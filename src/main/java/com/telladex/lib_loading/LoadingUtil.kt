/*
 * The dialogs map is shared by all instances. Each init call makes a short-lived handle, and the
 * dialog state lives only in the map.
 */
package com.telladex.lib_loading

import android.app.Activity
import java.util.WeakHashMap

/**
 * 每个 Activity 一个 LoadingDialog：init(a).show() 与之后的 init(a).dismiss() 作用于同一个对话框。
 * activity 为 null 或已结束时什么也不做。
 */
class LoadingUtil private constructor(private val activity: Activity?) {

    fun show() {
        val host = activity ?: return
        if (host.isFinishing || host.isDestroyed) return
        // getOrPut reuses the activity's dialog, so a second show while it is up does nothing.
        val dialog = dialogs.getOrPut(host) { LoadingDialog(host) }
        if (!dialog.isShowing) dialog.show()
    }

    fun dismiss() {
        val host = activity ?: return
        // The entry is dropped first, so the next show builds a new dialog. A destroyed activity's
        // dialog is only forgotten, not dismissed.
        val dialog = dialogs.remove(host) ?: return
        if (dialog.isShowing && !host.isDestroyed) dialog.dismiss()
    }

    companion object {
        private val dialogs = WeakHashMap<Activity, LoadingDialog>()

        @JvmStatic
        fun init(activity: Activity?) = LoadingUtil(activity)
    }
}
