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
 * go applies to every row: when true, the buy-now button is hidden and this adapter never makes it
 * visible again.
 */
class FirstAdapter(list: ArrayList<FirstDataBean>, var go: Boolean)
    : TelladexRecyAdapter<FirstDataBean, BaseViewHolder>(R.layout.first_item, list) {

    override fun convert(helper: BaseViewHolder, item: FirstDataBean) {

        val second = helper.itemView

        if(go){
            second.findViewById<TextView>(R.id.txt_buy_now).visibility=View.GONE
        }

        ImageLoader.loadImage(second.findViewById<RoundImageView>(R.id.recommend_avatar), item.goodinfo.itempic)

        // This calls the View extension imported from selection.adapter, not the one-argument
        // getProductTip declared below.
        second.findViewById<TextView>(R.id.txt_good_name).text = second.getProductTip(item.goodinfo.itemtitle, item.goodinfo.shoptype)

        second.findViewById<TextView>(R.id.product_price_now)
            .text = "${item.goodinfo.newuser}"

        second.findViewById<TextView>(R.id.product_price_old).text = "¥" + formattwo(item.goodinfo.itemprice)
        second.findViewById<TextView>(R.id.product_price_old).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        // itemendprice is inserted as-is, so 5 gives "补贴5元".
        second.findViewById<TextView>(R.id.pre_profit).text = "补贴"+item.goodinfo.itemendprice+"元"
    }
}

/**
 * Any code other than the four listed, including an empty string, gets im_eshop_icon.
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
