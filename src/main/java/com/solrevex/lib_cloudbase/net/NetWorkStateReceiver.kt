/*
 * Watches device connectivity and reports changes through callbacks. NetWorkStateReceiver
 * registers itself for connectivity broadcasts when constructed and, for a FragmentActivity,
 * unregisters when that activity is destroyed. Each broadcast becomes a NetInfo holding the
 * previous and current network type. isNetworkConnected gives a one-off check, while
 * registerNetwork posts callbacks to the main thread and picks a listener by API level.
 */
package com.solrevex.lib_cloudbase.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.net.ConnectivityManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class NetWorkStateReceiver(context:Context,val callback:(NetInfo)->Unit={}):BroadcastReceiver(){
    private val filter = IntentFilter().apply {
        @Suppress("DEPRECATION")
        addAction(ConnectivityManager.CONNECTIVITY_ACTION)
    }
    // Starts as MOBILE, so the first NetInfo always reports MOBILE as its previous type.
    private var preType = NetInfo.NetType.MOBILE

    init {
        context.registerReceiver(this,filter)
        (context as? FragmentActivity)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if(event == Lifecycle.Event.ON_DESTROY){
                // Runs on the activity's ON_DESTROY, so this receiver gets no more broadcasts
                // after that.
                context.unregisterReceiver(this@NetWorkStateReceiver)
            }
        })
    }

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)as ConnectivityManager
        val networkInfo = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(connectivityManager,intent)
        // A missing or disconnected network maps to NONE, giving for example (WIFI, NONE) after a
        // drop from WIFI.
        val netInfo: NetInfo = if (networkInfo != null && networkInfo.isConnected) {
            NetInfo(preType,NetInfo.NetType.parseType(networkInfo.typeName))
        }else{
            NetInfo(preType,NetInfo.NetType.NONE)
        }
        // Stored so the next broadcast reports this type as its previous one.
        preType = netInfo.currType
        callback(netInfo)
    }

}

fun Context.isNetworkConnected():Boolean{
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE)as ConnectivityManager
    // From API 23 on, connected means the active network exists and has the INTERNET capability;
    // older versions fall back to NetworkInfo.isConnected.
    return if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        networkCapabilities!=null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }else{
        connectivityManager.activeNetworkInfo?.isConnected == true
    }
}

fun Context.registerNetwork(callback:(NetInfo)->Unit={}){
    // Deliver network changes on the main thread
    val network: (NetInfo) -> Unit = {
        Handler(Looper.getMainLooper()).post {
            callback(it)
        }
    }
    // Both branches receive the main-thread wrapper, not the raw callback.
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
        NetWorkStateCallBack(this, network)
    }else{
        NetWorkStateReceiver(this, network)
    }
}
