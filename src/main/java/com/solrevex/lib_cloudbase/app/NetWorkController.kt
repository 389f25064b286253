package com.solrevex.lib_cloudbase.app

import com.solrevex.lib_cloudbase.net.NetInfo

fun networkController(): NetWorkController = NetWorkController.getInstance()

//从无网络切换到有网络
fun NetInfo?.netChangeToAvailable():Boolean{
    // True only for a change from NONE to some other type; null gives false.
    return this != null && this.preType == NetInfo.NetType.NONE && this.currTye != NetInfo.NetType.NONE
}
