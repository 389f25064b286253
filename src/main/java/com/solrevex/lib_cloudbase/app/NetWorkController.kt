/*
 * Process-wide singleton that fans network changes out to NetWorkListener instances. Only the
 * first bindView subscribes, through registerNetwork on the global Cxt context, and unbinding
 * never removes that subscription. netChangeToAvailable lets a listener tell a change from no
 * network to some network: preType NONE with currType WIFI gives true, while a null receiver gives
 * false.
 */
package com.solrevex.lib_cloudbase.app

import com.solrevex.lib_cloudbase.net.NetInfo
import com.solrevex.lib_cloudbase.net.registerNetwork
import com.solrevex.lib_cloudbase.utils.Cxt

fun networkController(): NetWorkController = NetWorkController.getInstance()

//从无网络切换到有网络
fun NetInfo?.netChangeToAvailable():Boolean{
    return this != null && this.preType == NetInfo.NetType.NONE && this.currType != NetInfo.NetType.NONE
}

/**
 * Hands each network change to the bound listeners; registers for changes on the first bind.
 */
class NetWorkController private constructor() {
    private val listeners = ArrayList<NetWorkListener>()
    private var registered = false

    companion object {
        private val INSTANCE by lazy { NetWorkController() }

        fun getInstance(): NetWorkController = INSTANCE
    }

    fun bindView(listener: NetWorkListener) {
        if (!registered) {
            registered = true
            // Iterating a copy lets a listener unbind itself inside netChange without breaking the
            // loop.
            Cxt.get().registerNetwork { info -> listeners.toList().forEach { it.netChange(info) } }
        }
        // A listener already bound is not added twice, so it gets each change once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unBindView(listener: NetWorkListener) {
        listeners.remove(listener)
    }
}
