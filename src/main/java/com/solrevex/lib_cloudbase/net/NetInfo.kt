/*
 * Carries one network transition as a pair of types. parseType compares the name ignoring case and
 * never returns NONE.
 */
package com.solrevex.lib_cloudbase.net

/**
 * A network change: the type before and the type now.
 */
class NetInfo(val preType: NetType, val currType: NetType) {

    enum class NetType {
        NONE, MOBILE, WIFI;

        companion object {
            // Any connected type other than WIFI counts as MOBILE.
            fun parseType(typeName: String): NetType = if (typeName.equals("WIFI", true)) WIFI else MOBILE
        }
    }
}
