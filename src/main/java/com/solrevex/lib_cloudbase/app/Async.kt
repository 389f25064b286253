/*
 * Helpers that run a block either once on a new background AsyncTask or on the main thread through
 * GlobalUIHandler, straight away or after a delay.
 */
package com.solrevex.lib_cloudbase.app

import android.os.AsyncTask

import com.solrevex.lib_cloudbase.utils.GlobalUIHandler

/**
 * 异步线程里的操作
 */
fun runAsync(action: () -> Unit) {
    // Each call builds and executes its own one-shot task, so separate calls never share a task
    // instance.
    object : AsyncTask<Unit, Unit, Unit>(){
        override fun doInBackground(vararg params: Unit?) {
            action()
        }
    }.execute()

}

/**
 * 在主线程中操作
 *
 * @param action 不返回值的函数 "{}"
 */
fun runOnUiThread(action: () -> Unit) {
    GlobalUIHandler.postUi { action() }
}

/**
 * 在主线程中操作,account for delayMillis
 *
 * @param action 不返回值的函数 "{}"
 */

fun runDelayedOnUiThread(delayMillis: Long, action: () -> Unit) {
    GlobalUIHandler.postUiDelay(action, delayMillis)
}
