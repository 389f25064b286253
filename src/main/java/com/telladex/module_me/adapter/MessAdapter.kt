/*
 * Binds message rows from MessData.DataBean into mess_item. It shows a relative day label and the
 * time-of-day, both taken from the same addtime string, plus the title and the body text. A time
 * header is shown only when showit is set. A tap on the row forwards the item's routing fields to
 * gotoChoosePage2.
 */
package com.telladex.module_me.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.telladex.lib_datas.utils.DateUtil
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.module_me.ui.bean.MessData
import com.telladex.setting.gotoChoosePage2
import com.normeza.tudouXS2020.R
import java.text.SimpleDateFormat

class MessAdapter(list: List<MessData.DataBean>) :
    TelladexRecyAdapter<MessData.DataBean, BaseViewHolder>(R.layout.mess_item, list) {
    override fun convert(helper: BaseViewHolder, item: MessData.DataBean) {
        helper.itemView.findViewById<TextView>(R.id.txt_day).apply {
            // The pattern must match addtime exactly. If parsing throws, the raw addtime string is
            // shown instead of the DateUtil label.
            var format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
           try {
               var date = format.parse(item.addtime)

               text = DateUtil.`when`(date.time)
           }catch (e:Exception){
               text = item.addtime
           }

        }
        helper.itemView.findViewById<TextView>(R.id.txt_title).apply {
            text = item.title
        }
        // For example, "2021-03-04 08:15:00" becomes " 08:15:00", keeping the leading space.
        // addtime needs at least 10 characters here, or substring throws.
        helper.itemView.findViewById<TextView>(R.id.txt_time).apply {
            // Drops the date part, keeping the time
            text = item.addtime.substring(10)
        }
        helper.itemView.findViewById<TextView>(R.id.txt_content).apply {
            text = item.text
        }
        helper.itemView.findViewById<RelativeLayout>(R.id.rel_time).apply {
            // GONE rather than INVISIBLE, so rows without the header take no space for it.
            visibility = if (item.showit) View.VISIBLE else View.GONE
        }


        // The seventh argument is always passed as an empty string; every other argument comes
        // from the item.
        helper.itemView.setOnClickListener {
            gotoChoosePage2(it.context, item.doX,item.`val`,item.title,item.platform,
                item.list_id,item.search_id, "",item.shareid,item.other)
        }


    }

}
