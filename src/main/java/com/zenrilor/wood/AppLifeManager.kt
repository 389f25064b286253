/*
 * Logs activity lifecycle changes and attaches per-activity hooks. Each FragmentActivity gets an
 * AppFragmentLifeManager for its fragments. An activity that implements NetWorkListener is bound
 * to the network controller when created and unbound when destroyed. The bind and unbind calls
 * must stay paired so that the controller drops each activity once it is gone.
 */
package com.zenrilor.wood

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.solrevex.lib_cloudbase.app.NetWorkListener
import com.solrevex.lib_cloudbase.app.networkController

class AppLifeManager:Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.e("currenActivity", "onCreated: ${activity.javaClass.name}")
        if(activity is FragmentActivity){
            // The true flag also delivers callbacks for nested child fragments, and each activity
            // gets its own new instance.
            activity.supportFragmentManager
                .registerFragmentLifecycleCallbacks(AppFragmentLifeManager(),true)
        }

        if(activity is NetWorkListener){
            networkController().bindView(activity)
        }

    }
    override fun onActivityResumed(activity: Activity) {
        Log.e("currenActivity", "onResumed: ${activity.javaClass.name}")
    }
    override fun onActivityPaused(activity: Activity) {
        Log.e("currenActivity", "onPaused: ${activity.javaClass.name}")
    }
    override fun onActivityDestroyed(activity: Activity) {
        Log.e("currenActivity", "onDestroy: ${activity.javaClass.name}")
        // This mirrors the bindView call in onActivityCreated, so the controller keeps no
        // reference to the destroyed activity.
        if(activity is NetWorkListener){
            networkController().unBindView(activity)
        }
    }
    /*-------------不用实现的周期方法------------*/
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}
}
