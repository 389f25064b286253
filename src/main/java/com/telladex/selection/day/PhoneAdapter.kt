/*
 * Lists goods from TelData in item_phone rows with image, name and description. Each row's buy
 * text opens a BuyDialog for that good.
 */
package com.telladex.selection.day

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.normeza.tudouXS2020.R

class PhoneAdapter(var list:ArrayList<TelData.ListsBean>):BaseQuickAdapter<TelData.ListsBean,BaseViewHolder>(R.layout.item_phone,list) {
    override fun convert(helper: BaseViewHolder, item: TelData.ListsBean) {
           helper.itemView.apply {
               ImageLoader.loadImage(findViewById<ImageView>(R.id.img_a),item.good_img)
               findViewById<TextView>(R.id.txt_count).text=item.goodname
               findViewById<TextView>(R.id.txt_tudou).text=item.good_desc
               findViewById<TextView>(R.id.txt_buy).setOnClickListener {
                   // good_desc is passed as the dialog's cost. The row view's context is used, so
                   // the confirm step works only when the list is hosted in TelToPhoneAct.
                   BuyDialog(context,item.goodname,item.good_desc,item.good_id.toString()).show()
               }
           }

    }

}
