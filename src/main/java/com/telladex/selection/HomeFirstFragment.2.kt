package com.telladex.selection

/**
 * Key strings are case-sensitive, so keep their exact spelling.
 */
const val PLATFORM_ID = "platform_ID"
const val GOODS_ID = "GOODS_ID"
