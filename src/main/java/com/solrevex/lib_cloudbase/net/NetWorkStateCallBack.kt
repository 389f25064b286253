/*
 * Reports network changes to a callback as NetInfo pairs. Construction registers for all networks.
 * When the context is a FragmentActivity, the callback is unregistered on its ON_DESTROY; with any
 * other context the registration stays. Each onAvailable or onLost reads the active network,
 * reports the previous and the current type, and then keeps the current type as the next previous
 * one.
 */
package com.solrevex.lib_cloudbase.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * API 21+ counterpart of NetWorkStateReceiver: registers itself on creation.
 */
class NetWorkStateCallBack(context: Context, val callback: (NetInfo) -> Unit = {}) : ConnectivityManager.NetworkCallback() {
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // This is the starting value, so the first report names MOBILE as the previous type whatever
    // the real state was.
    private var preType = NetInfo.NetType.MOBILE

    init {
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), this)
        (context as? FragmentActivity)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                manager.unregisterNetworkCallback(this@NetWorkStateCallBack)
            }
        })
    }

    override fun onAvailable(network: Network) = netChange()

    override fun onLost(network: Network) = netChange()

    @Suppress("DEPRECATION")
    private fun netChange() {
        val networkInfo = manager.activeNetworkInfo
        val netInfo = if (networkInfo != null && networkInfo.isConnected) {
            NetInfo(preType, NetInfo.NetType.parseType(networkInfo.typeName))
        } else {
            NetInfo(preType, NetInfo.NetType.NONE)
        }
        preType = netInfo.currType
        callback(netInfo)
    }
}
