/*
 * Binds saved products to list rows that show a picture, title, prices, sale count and a cancel
 * button. The coupon value decides whether the coupon label and the struck-through original price
 * appear. The cancel button asks the server to remove the product and drops the row from the
 * adapter once the call succeeds.
 */
package com.telladex.selection.adapter

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.SelectionProductBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.setting.formattwo
import com.telladex.widget.RoundImageView
import com.normeza.tudouXS2020.R

class CollAdapter(list: List<SelectionProductBean>) : TelladexRecyAdapter<SelectionProductBean, BaseViewHolder>(R.layout.coll_item2, list) {

    override fun convert(helper: BaseViewHolder, item: SelectionProductBean) {
        val itemView = helper.itemView
        itemView.findViewById<RoundImageView>(R.id.recommend_avatar).apply {
            ImageLoader.loadImage(this,item.itempic)
        }
        itemView.findViewById<TextView>(R.id.txt_good_name).apply {
            text = getProductTip(item.itemtitle,item.shoptype)
        }
        itemView.findViewById<TextView>(R.id.item_recommend_discount).apply {
            text = "券┊${item.couponmoney}元"
            // The coupon label and the original price both appear only when couponmoney parses to
            // more than zero; for example, "0" hides both.
            visibility = if (item.couponmoney.toFloat() > 0) View.VISIBLE else View.GONE
        }
        itemView.findViewById<TextView>(R.id.product_price_old).apply {
            text = "原价¥" + formattwo(item.itemprice)
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            visibility = if (item.couponmoney.toFloat() > 0) View.VISIBLE else View.GONE
        }
        itemView.findViewById<TextView>(R.id.product_price_now).apply {
            text ="¥"+ formattwo(item.itemendprice)
        }
        itemView.findViewById<TextView>(R.id.pre_profit).apply {
            text = "分享赚¥" + item.tkmoney
            // An empty tkmoney hides this label.
            visibility = if (item.tkmoney.isNotEmpty()) View.VISIBLE else View.GONE
        }

        // A new listener is set on every bind, so a recycled row always acts on the item it
        // currently shows.
        itemView.findViewById<TextView>(R.id.txt_cancel).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Removes the row only after the server confirms the removal. The item is
                    // looked up when the reply arrives, so rows that moved or were recycled in the
                    // meantime are handled.
                    UserApi.collection("rm", item.itemid, item.platform, object : CloudCallBack<String>() {
                        // indexOf returns -1 when the item is already gone from data, and takeIf
                        // then skips the removal.
                        override fun onSuccess(t: String?) { data.indexOf(item).takeIf { it >= 0 }?.let { remove(it) } }
                    })
                }
            })
        }
        itemView.findViewById<TextView>(R.id.product_sale_count).apply {
            text = "已售 ${item.itemsale}"
        }
    }
}
