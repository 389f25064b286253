/*
 * Builds a product title as a Spannable whose two-character prefix is drawn as a shop icon chosen
 * by the shoptype code. Any code not listed falls back to im_eshop_icon. The receiver is never
 * used, and the context comes from Cxt.
 */
@file:JvmName("SingleAdapterKt")

package com.telladex.selection.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import com.solrevex.lib_cloudbase.utils.Cxt
import com.normeza.tudouXS2020.R

// 输出前缀 及标签
fun Any.getProductTip(itemtitle:String,shoptype:String):Spannable{
    val span = SpannableString("前缀 $itemtitle")
    val context = Cxt.get()
    var src = when(shoptype){
        "T" -> R.mipmap.im_tmall_icon
        "B" -> R.mipmap.im_tb_icon
        "J" -> R.mipmap.im_jd_icon
        "P" -> R.mipmap.im_pdd_icon
        else -> R.mipmap.im_eshop_icon
    }
    val imageSpan =ImageSpan(context, src, ImageSpan.ALIGN_BASELINE)
    span.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE )
    return span
}
