/*
 * Fills one order row from an order record: product image, title, tip, merchant note, payment
 * amount and date, estimated earnings, order number, source, status and failure cause. Status code
 * "13" hides the payment and estimate lines and greys the status. Code "3" colors it green, and
 * every other code colors it red. Each bind sets two click handlers. The copy button puts the
 * order id on the clipboard. The whole row opens the goods detail screen, but only when goinfo is
 * "Y".
 */
package com.telladex.module_me.adapter

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.model.OrderListBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.selection.ui.GoodsDetailsActivity
import com.normeza.tudouXS2020.R
import com.zhowin.library.radius.RadiusTextView

class AllOrderAdapter(list: List<OrderListBean.OrdersBean>) :
    TelladexRecyAdapter<OrderListBean.OrdersBean, BaseViewHolder>(
        R.layout.item_order_list,
        list
    ) {
    override fun convert(
        helper: BaseViewHolder,
        item: OrderListBean.OrdersBean
    ) {
        ImageLoader.loadImage(helper.getView<ImageView>(R.id.product_iv), item.item_img)
        helper.getView<TextView>(R.id.product_name_tv).text = item.item_title
        helper.getView<RadiusTextView>(R.id.product_tip).text = item.tip


        val arrive_time_tv = helper.getView<TextView>(R.id.arrive_time_tv)
        // INVISIBLE rather than GONE keeps the note's space in the layout when the note is null or
        // empty.
        if (TextUtils.isEmpty(item.mnote)) arrive_time_tv.visibility = View.INVISIBLE
        else arrive_time_tv.visibility = View.VISIBLE
        arrive_time_tv.text = item.mnote ?: ""

        val createTime = helper.getView<TextView>(R.id.create_time_tv)
        createTime.visibility = if (item.status == "13")View.GONE else View.VISIBLE
        // The text is set anew on every bind before the append below. So a recycled row never
        // stacks dates, and this must stay ahead of the append or the date would be lost.
        createTime.text = "付款: ¥" + item.total_price

        helper.getView<TextView>(R.id.estimate_price_tv).text = item.tkmoney

        val label_estimate_price_tv = helper.getView<TextView>(R.id.label_estimate_price_tv)

        label_estimate_price_tv.visibility = if (item.status == "13")View.GONE else View.VISIBLE
        label_estimate_price_tv.text = item.zuancn + "¥"

        helper.getView<TextView>(R.id.order_num_tv).text = "订单号 ${item.orderid}"
        helper.getView<TextView>(R.id.source_tv).text = item.shoptype

        val status_tv = helper.getView<TextView>(R.id.status_tv)
        status_tv.text = item.cnstatus
        // The color follows the status code, while the words shown come from cnstatus. A null
        // status falls through to red.
        if (item.status == "13") {
            status_tv.setTextColor(Color.parseColor("#CBCBCB"))
        } else if (item.status=="3") {
            status_tv.setTextColor(Color.parseColor("#64A146"))
        } else {
            status_tv.setTextColor(Color.parseColor("#DF1221"))
        }
        // The paid date follows the payment amount on the same line.
        helper.getView<TextView>(R.id.create_time_tv).append("  付款日 " + item.paid_time)

        val settlement_time_tv = helper.getView<TextView>(R.id.settlement_time_tv)
        val deal_time_tv = helper.getView<TextView>(R.id.deal_time_tv)
        val fail_reason_tv = helper.getView<TextView>(R.id.fail_reason_tv)
        // A null cause counts as empty, so the failure line appears only when the cause has at
        // least one character.
        fail_reason_tv.visibility = if ((item.cause?:"").length>0) View.VISIBLE else View.GONE
        fail_reason_tv.text = item.cause


        helper.getView<TextView>(R.id.copy_tv).setOnClickListener{view->
            val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The listener captures this row's item, so each tap copies the current order id and
            // then confirms with a toast.
            clipboard.text = item.orderid
            ToastUtil.showToast("复制订单号成功")
        }



        helper.itemView.setOnClickListener { view ->
            if (item.goinfo != null && item.goinfo == "Y") {
                if (view.context != null)
                    view.context.startActivity(
                        Intent(view.context, GoodsDetailsActivity::class.java)
                            .putExtra("platform_ID", item.platform)
                            .putExtra("GOODS_ID", item.item_id)
                    )
            }
        }
    }
}
