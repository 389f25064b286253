package com.telladex.selection.ui

/**
 * Each key's value is its own name, so the two keys stay distinct.
 */
const val SHARE_DATA="SHARE_DATA"//生成的图片，文字,地址
const val TKL_DATA="TKL_DATA"//淘口令
