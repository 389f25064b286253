/*
 * Starts an activity for a result. With a callback on a FragmentActivity, the result goes through
 * a ResultFragment added for that one request, which calls back only on RESULT_OK and then removes
 * itself. Other activities get the result in their own onActivityResult, and a plain Context just
 * starts the activity.
 */
package com.telladex.lib_base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 启动 Activity 并等待结果。带回调且接收者是 FragmentActivity 时，经一个无界面的 Fragment 接收结果，
 * 只在 RESULT_OK 时回调 (requestCode, data)。
 */
fun Context.startFragmentForResult(intent: Intent, requestCode: Int, callback: ((Int, Intent?) -> Unit)? = null) {
    if (callback != null && this is FragmentActivity) {
        val fragment = ResultFragment()
        fragment.callback = callback
        // commitNow attaches the fragment at once, since a fragment that is not attached can't
        // call startActivityForResult.
        supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        fragment.startActivityForResult(intent, requestCode)
    } else if (this is Activity) {
        startActivityForResult(intent, requestCode)
    } else {
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

fun startFragmentForResult(activity: Activity, intent: Intent, requestCode: Int) {
    activity.startFragmentForResult(intent, requestCode)
}

class ResultFragment : Fragment() {
    var callback: ((Int, Intent?) -> Unit)? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) callback?.invoke(requestCode, data)
        // The fragment is removed after every result, OK or not, so each request leaves no
        // fragment behind.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }
}
