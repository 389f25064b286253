/*
 * Declares the intent extra key that AccountSafeActivity reads its binding bean from.
 */
@file:JvmName("AccountSafeActivityKt")

package com.telladex.setting.now

const val WECHAT_BIND = "WECHAT_BIND"
