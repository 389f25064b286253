/*
 * Binds each SelectionProductBean to a product card in a recycler list: a square image sized from
 * the screen width that SplashActivity stores, a title, and price, coupon, earnings and sales
 * labels. The coupon badge and the struck-through original price show or hide together, only when
 * the coupon amount parses above zero.
 */
package com.telladex.selection.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.model.SelectionProductBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.setting.formattwo
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.zhowin.library.radius.RadiusTextView

class RecommendAdapter(list: List<SelectionProductBean>) : TelladexRecyAdapter<SelectionProductBean, BaseViewHolder>(R.layout.item_recommend_for_you, list) {

    override fun convert(helper: BaseViewHolder, item: SelectionProductBean) {
        // Square side is half the screen width minus 20 px, e.g. a width of 1080 gives 520 by 520.
        val layoutParams = RelativeLayout.LayoutParams(MyApplication.phoneWidth / 2 - 20, MyApplication.phoneWidth / 2 - 20)
        helper.getView<ImageView>(R.id.product_img).setLayoutParams(layoutParams)
        ImageLoader.loadImage(helper.getView<ImageView>(R.id.product_img), item.itempic)
        helper.getView<TextView>(R.id.product_name).run {
            text = getProductTip(item.itemtitle, item.shoptype)
        }
        helper.getView<RadiusTextView>(R.id.product_discount).run {
            text = item.couponmoney + "元券"
            // couponmoney must parse as a float; "0" hides the badge, while "5" shows "5元券".
            visibility = if (item.couponmoney.toFloat() > 0f) View.VISIBLE else View.GONE
        }

        helper.getView<TextView>(R.id.product_price_now).run {
            text = item.itemendprice.toString()
        }
        helper.getView<TextView>(R.id.product_price_base).run {
            text = "原价¥${formattwo(item.itemprice)}"
            // Assigning flags replaces any other flags the paint had rather than adding
            // strike-through to them.
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            visibility = if (item.couponmoney.toFloat() > 0f) View.VISIBLE else View.GONE
        }
        helper.getView<TextView>(R.id.product_earn).run {
            text = "预估收益¥${item.tkmoney}"
            // Any non-empty string, even "0", keeps the earnings label visible.
            visibility = if (item.tkmoney.isEmpty()) View.GONE else View.VISIBLE
        }
        helper.getView<TextView>(R.id.product_sale_count).run {
            text = "已售 ${item.itemsale}"
            // itemsale must parse as an integer; zero sales hide the count.
            visibility = if (item.itemsale.toInt() > 0) View.VISIBLE else View.GONE
        }
    }
}
