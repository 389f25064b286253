/*
 * Shows each FirstDataBean row in the first_item layout: the goods image, the title built by
 * getProductTip, the newuser value as the current price, the struck-through old price and the
 * subsidy line. The hideBuyNow flag from the constructor is read on every bind. The top-level
 * getProductTip turns a shop-type letter into an icon resource, with a fallback.
 */
package com.telladex.module_main.first

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.selection.adapter.getProductTip
import com.telladex.setting.formattwo
import com.telladex.widget.RoundImageView
import com.normeza.tudouXS2020.R

/**
 * hideBuyNow applies to every row: when true, the buy-now button is hidden and this adapter never
 * makes it visible again.
 */
class FirstAdapter(list: ArrayList<FirstDataBean>, var hideBuyNow: Boolean)
    : TelladexRecyAdapter<FirstDataBean, BaseViewHolder>(R.layout.first_item, list) {

    override fun convert(helper: BaseViewHolder, item: FirstDataBean) {

        val itemView = helper.itemView

        if(hideBuyNow){
            itemView.findViewById<TextView>(R.id.txt_buy_now).visibility=View.GONE
        }

        ImageLoader.loadImage(itemView.findViewById<RoundImageView>(R.id.recommend_avatar), item.goodinfo.itempic)

        itemView.findViewById<TextView>(R.id.txt_good_name).text = itemView.getProductTip(item.goodinfo.itemtitle, item.goodinfo.shoptype)

        // The current price shows newuser as it stands, with no currency sign or formatting,
        // unlike the old price below.
        itemView.findViewById<TextView>(R.id.product_price_now)
            .text = "${item.goodinfo.newuser}"

        itemView.findViewById<TextView>(R.id.product_price_old).text = "¥" + formattwo(item.goodinfo.itemprice)
        // The flags are assigned rather than combined, so strike-through becomes the only paint
        // flag on this view.
        itemView.findViewById<TextView>(R.id.product_price_old).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        // The value is placed between a fixed prefix and suffix without formatting; an
        // itemendprice of 5 gives "补贴5元".
        itemView.findViewById<TextView>(R.id.pre_profit).text = "补贴"+item.goodinfo.itemendprice+"元"
    }
}

/**
 * Five letters map to their own mipmap icons; any other value, for example "X", returns
 * im_eshop_icon.
 */
fun getProductTip(shoptype: String): Int {
    return when (shoptype) {
        "B" -> R.mipmap.im_tb_icon
        "T" -> R.mipmap.im_tmall_icon
        "J" -> R.mipmap.im_jd_icon
        "P" -> R.mipmap.im_pdd_icon
        else -> R.mipmap.im_eshop_icon
    }
}
