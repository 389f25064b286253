/*
 * Binds SelectionProductBean items into recommendation cards. Each card gets a rounded image, a
 * title led by a shop-type icon from getProductTip, the shop name, the coupon, prices, share and
 * upgrade earnings, and the sales count. Every view is looked up with findViewById on each bind.
 * Several rows show or hide based on the item and on the global MyApplication.issuper flag.
 */
package com.telladex.selection.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.GlideUtls
import com.telladex.model.SelectionProductBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.setting.formattwo
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R

//推荐命令位
class SingleAdapter (list: List<SelectionProductBean>) : TelladexRecyAdapter<SelectionProductBean, BaseViewHolder>(R.layout.view_home_selection_active2,list) {
    override fun convert(helper: BaseViewHolder, item: SelectionProductBean) {
        val goods_image = helper.itemView.findViewById<ImageView>(R.id.recommend_avatar)
        GlideUtls.imageLoadCircle2(goods_image,item.itempic,15)

        val txt_producttitle = helper.itemView.findViewById<TextView>(R.id.txt_good_name)
        // getProductTip is an extension on Any, so calling it on the TextView does not change the
        // result. It returns a Spannable whose first two characters are drawn as the shop icon.
        txt_producttitle.text = txt_producttitle.getProductTip(item.itemtitle,item.shoptype)
        val txt_shop = helper.itemView.findViewById<TextView>(R.id.txt_shop)
        txt_shop.text = item.mall_name?:""
        val ll_shop = helper.itemView.findViewById<LinearLayout>(R.id.lin_shop)
        // A null mall_name counts as empty. INVISIBLE, unlike GONE, keeps the shop row's space, so
        // the card layout stays the same.
        if (item.mall_name?:""!=""){
            ll_shop.visibility = View.VISIBLE
        }else{
            ll_shop.visibility = View.INVISIBLE
        }

        val item_recommend_discount = helper.itemView.findViewById<TextView>(R.id.item_recommend_discount)
        item_recommend_discount.text = "券┊${item.couponmoney}元"
        item_recommend_discount.visibility = if (item.couponmoney.toFloat() > 0) View.VISIBLE else View.GONE
        val product_price_old = helper.itemView.findViewById<TextView>(R.id.product_price_old)
        product_price_old.text = "¥${formattwo(item.itemprice)}"
        product_price_old.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // The original price shows only next to a coupon above zero, following the same check as
        // the coupon label.
        product_price_old.visibility = if (item.couponmoney.toFloat() > 0) View.VISIBLE else View.GONE
        val product_price_now = helper.itemView.findViewById<TextView>(R.id.product_price_now)
        product_price_now.text = "¥${formattwo(item.itemendprice)}"


        val pre_profit = helper.itemView.findViewById<TextView>(R.id.pre_profit)
        pre_profit.text = "分享赚¥${item.tkmoney}"
        pre_profit.visibility = if (item.tkmoney.isNotEmpty()) View.VISIBLE else View.GONE
        if (MyApplication.issuper|| item.tkmoneys==null) {
            pre_profit.setBackgroundResource(R.drawable.de1)
        }

        val back_monkey = helper.itemView.findViewById<TextView>(R.id.back_monkey)
        back_monkey.text = "升级赚¥${item.tkmoneys}"
        // The upgrade-earnings text shows only for users who are not super and whose item has
        // tkmoneys. For example, with issuper false and tkmoneys null, the next line still sets it
        // to GONE.
        back_monkey.visibility = if (MyApplication.issuper) View.GONE else View.VISIBLE
        if (item.tkmoneys==null) back_monkey.visibility =View.GONE

        helper.itemView.findViewById<TextView>(R.id.product_sale_count).text = "已售 ${item.itemsale}"
    }
}
