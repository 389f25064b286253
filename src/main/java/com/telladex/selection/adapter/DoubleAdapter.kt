/*
 * Binds products to cards whose square picture is sized from the screen width. The card also shows
 * a shop row, prices, sale count and two profit labels. The shop row depends on mall_name. The
 * coupon label and original price appear only for a positive couponmoney. MyApplication.issuper
 * chooses between the two profit presentations.
 */
package com.telladex.selection.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.model.SelectionProductBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.setting.formattwo
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R

class DoubleAdapter(list: List<SelectionProductBean>) : TelladexRecyAdapter<SelectionProductBean, BaseViewHolder>(R.layout.item_recommend_for_you, list) {

    override fun convert(helper: BaseViewHolder, item: SelectionProductBean) {
        // With a phoneWidth of 1080, the picture becomes 520 by 520. A new params object is made
        // on each bind.
        val imageParams = RelativeLayout.LayoutParams(MyApplication.phoneWidth / 2 - 20, MyApplication.phoneWidth / 2 - 20)
        helper.getView<ImageView>(R.id.product_img).apply {
            layoutParams = imageParams
            ImageLoader.loadImage(this,item.itempic)
        }
        helper.getView<TextView>(R.id.product_name).apply {
            text = getProductTip(item.itemtitle,item.shoptype)
        }
        val itemView = helper.itemView
        itemView.findViewById<TextView>(R.id.txt_shop).text = item.mall_name
        // A null or empty mall_name hides the shop row with INVISIBLE, so the row still keeps its
        // space in the layout.
        if (item.mall_name?:"" != ""){
            itemView.findViewById<LinearLayout>(R.id.lin_shop).visibility = View.VISIBLE
        }else{
            itemView.findViewById<LinearLayout>(R.id.lin_shop).visibility = View.INVISIBLE
        }

        helper.getView<TextView>(R.id.product_discount).apply {
            text = "券┊${item.couponmoney}元"
            // couponmoney "0" hides both this label and the struck-through original price below.
            visibility =  if (item.couponmoney.toFloat() > 0) View.VISIBLE else View.GONE
        }
        helper.getView<TextView>(R.id.product_price_now).text = "¥" + formattwo(item.itemendprice)
        helper.getView<TextView>(R.id.product_price_old).apply {
            text = "原价¥" + formattwo(item.itemprice)
            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            visibility = if (item.couponmoney.toFloat() > 0) View.VISIBLE else View.GONE
        }
        helper.getView<TextView>(R.id.pre_profit).apply {
            text = "分享赚¥" + item.tkmoney
            // An empty tkmoney hides this label.
            visibility = if (item.tkmoney.isNotEmpty()) View.VISIBLE else View.GONE
            // The background is set only when issuper is true; otherwise the existing background
            // stays.
            if (MyApplication.issuper){
                setBackgroundResource(R.drawable.de1)
            }
        }
        helper.getView<TextView>(R.id.product_upprofit).apply {
            text = "升级赚¥" + item.tkmoneys
            // This label is shown only when issuper is false, the opposite of the condition for
            // the background above.
            visibility =if (MyApplication.issuper) View.GONE else View.VISIBLE
        }
        helper.getView<TextView>(R.id.product_sale_count).apply {
            text = "已售 ${item.itemsale}"
        }
    }
}
