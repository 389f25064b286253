/*
 * Intent extra keys shared by ResetNicknameActivity and its callers.
 */
package com.telladex.setting

const val ISNICKNAME = "type_from"
const val PUT_DATA = "PUT_DATA"
const val BIND_DATA = "BIND_DATA"
