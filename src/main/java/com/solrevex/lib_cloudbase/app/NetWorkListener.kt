/*
 * Contract that NetWorkController calls with each NetInfo change once the listener is bound.
 */
package com.solrevex.lib_cloudbase.app

import com.solrevex.lib_cloudbase.net.NetInfo

interface NetWorkListener {
    fun netChange(netInfo: NetInfo)
}
