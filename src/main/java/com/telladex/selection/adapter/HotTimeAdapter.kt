/*
 * Binds SelectionProductBean items into fixed-width product cards that fit three across the
 * screen. Each bind sets the image, title, coupon label, final price and struck-through original
 * price. It then shows or hides a rank badge based on the row's position. showRank is a public
 * var, so changing it only affects rows bound after the change.
 */
package com.telladex.selection.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.model.SelectionProductBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.setting.dp2px2
import com.telladex.setting.formattwo
import com.normeza.tudouXS2020.R

// 热榜
class HotTimeAdapter(list: List<SelectionProductBean>,var showRank:Boolean) :
    TelladexRecyAdapter<SelectionProductBean, BaseViewHolder>(R.layout.item_hot_time_for_you,list) {
    override fun convert(helper: BaseViewHolder, item: SelectionProductBean) {
        val relXxx = helper.getView<RelativeLayout>(R.id.rel_xxx)
        val layoutParams = relXxx.layoutParams
        //屏幕适配
        layoutParams.width = (relXxx.context.resources.displayMetrics.widthPixels - 12 - dp2px2(relXxx.context, 24) - 36) / 3
        helper.getView<ImageView>(R.id.product_img).let {
            ImageLoader.loadImage(it,item.itempic)
        }
        helper.getView<TextView>(R.id.product_instru_ll).text =item.itemtitle

        helper.getView<TextView>(R.id.product_discount).text = "券┊${item.couponmoney}元"
        // The coupon label shows only when couponmoney parses to a number above zero. A string
        // that is not a number makes toFloat throw.
        helper.getView<TextView>(R.id.product_discount).isVisible = item.couponmoney.toFloat() > 0
        helper.getView<TextView>(R.id.product_instru_new).text = "¥${formattwo(item.itemendprice)}"
        helper.getView<TextView>(R.id.product_instru).let {
            it.text =  "¥${formattwo(item.itemprice)}"
            // Strikes through the original price so it reads as the figure before the discount,
            // next to the final price in product_instru_new.
            it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        // Only when showRank is set do positions 0 to 2 get badges 1 to 3. Every other branch hides both
        // views explicitly, because a recycled holder may still show a badge from an earlier row.
        if (showRank){
            // adapterPosition is the row's current place in the adapter, so the rank follows list
            // order. For example, the third row (position 2) shows 3 with icon_top03.
            if (helper.adapterPosition==0){
                helper.setText(R.id.txt_toptext,"1")
                helper.setBackgroundRes(R.id.txt_top,R.mipmap.icon_top01)
                helper.getView<TextView>(R.id.txt_toptext).isVisible = true
                helper.getView<TextView>(R.id.txt_top).isVisible = true
            }else if (helper.adapterPosition==1){
                helper.setText(R.id.txt_toptext,"2")
                helper.setBackgroundRes(R.id.txt_top,R.mipmap.icon_top02)
                helper.getView<TextView>(R.id.txt_toptext).isVisible = true
                helper.getView<TextView>(R.id.txt_top).isVisible = true
            }else if (helper.adapterPosition==2){
                helper.setText(R.id.txt_toptext,"3")
                helper.setBackgroundRes(R.id.txt_top,R.mipmap.icon_top03)
                helper.getView<TextView>(R.id.txt_toptext).isVisible = true
                helper.getView<TextView>(R.id.txt_top).isVisible = true
            }else{
                helper.getView<TextView>(R.id.txt_toptext).isVisible = false
                helper.getView<TextView>(R.id.txt_top).isVisible = false
            }
        }else{
            helper.getView<TextView>(R.id.txt_toptext).isVisible = false
            helper.getView<TextView>(R.id.txt_top).isVisible = false
        }
    }
}
