/*
 * Binds each SelectionProductBean to a home selection card with an image, a tappable title, the
 * plain title as details, coupon, prices, estimated earnings and sales count. Visibility follows
 * the same rules as RecommendAdapter: the coupon badge and original price need a coupon above
 * zero, earnings need non-empty text, and sales need a count above zero.
 */
package com.telladex.selection.adapter

import android.graphics.Paint
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.model.SelectionProductBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.widget.RoundImageView
import com.normeza.tudouXS2020.R
import com.zhowin.library.radius.RadiusTextView

 /**
  * If the adapter later adds or removes items, a read-only list throws
  * UnsupportedOperationException.
  */
 class SelectAdapter(list: List<SelectionProductBean>) : TelladexRecyAdapter<SelectionProductBean, BaseViewHolder>(R.layout.view_home_selection_active, list) {

    override fun convert(helper: BaseViewHolder, item: SelectionProductBean) {
        helper.getView<RoundImageView>(R.id.recommend_avatar).apply {
            ImageLoader.loadImage(this, item.itempic)
        }
        helper.getView<TextView>(R.id.item_recommend_name).run{
            text = getProductTip(item.itemtitle, item.shoptype)
            // Lets clickable spans in the title text react to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Details receive the raw itemtitle, not the getProductTip result used for the name.
        helper.getView<TextView>(R.id.item_recommend_details).text = item.itemtitle
        helper.getView<RadiusTextView>(R.id.item_recommend_discount).run {
            text = "${item.couponmoney ?: ""}元券"
            visibility = if(item.couponmoney.toFloat() > 0f) View.VISIBLE else View.GONE
        }
        helper.getView<TextView>(R.id.product_price_base).run {
            // Unlike RecommendAdapter, itemprice is shown here without formattwo.
            text = "原价¥${item.itemprice}"
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            visibility = if(item.couponmoney.toFloat() > 0f) View.VISIBLE else View.GONE
        }
        helper.getView<TextView>(R.id.product_price_now).run {
            // The current price carries the ¥ sign here, unlike RecommendAdapter.
            text = "¥${item.itemendprice}"
        }
        helper.getView<TextView>(R.id.product_earn).run {
            text = "预估收益¥${item.tkmoney}"
            visibility = if(item.tkmoney.length > 0) View.VISIBLE else View.GONE
        }
        helper.getView<TextView>(R.id.product_sale_count).run {
            text = "已售 ${item.itemsale}"
            // itemsale must parse as an integer, e.g. "0" hides the label and "12" shows "已售 12".
            visibility = if(item.itemsale.toInt() > 0) View.VISIBLE else View.GONE
        }

    }
}
