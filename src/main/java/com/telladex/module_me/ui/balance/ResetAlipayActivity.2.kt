package com.telladex.module_me.ui.balance

/**
 * Each key's string value equals its constant name, as with ALIPAY_ACCOUNT below.
 */
const val ALIPAY_NAME = "ALIPAY_NAME"

const val ALIPAY_ACCOUNT = "ALIPAY_ACCOUNT"
