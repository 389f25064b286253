package com.telladex.selection.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan

import com.solrevex.lib_cloudbase.utils.Cxt
import com.normeza.tudouXS2020.R

/**
 * The receiver is Any, so any adapter can call this unqualified.
 */
fun Any.getProductTip(itemtitle: String, shoptype: String): Spannable {
    // The two leading characters are placeholders covered by the image span (indices 0–2). The
    // space keeps the title apart from the icon.
    val text = "前缀 $itemtitle"
    return SpannableString(text).apply {
        this@apply.setSpan(ImageSpan(Cxt.get(),
                when (shoptype) {
                    "B" -> {
                        R.mipmap.im_tb_icon
                    }
                    "T" -> {
                        R.mipmap.im_tmall_icon
                    }
                    "J" -> {
                        R.mipmap.im_jd_icon
                    }
                    "P" -> {
                        R.mipmap.im_pdd_icon
                    }
                    else -> {
                        R.mipmap.im_eshop_icon
                    }
                }
                , 1), 0, 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}
