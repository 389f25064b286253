/*
 * Lists TypePro entries as an icon loaded by ImageLoader plus a name. Tapping an entry hands its
 * platform, name and url to the hosting MyProfitActivity's refresh, so this adapter only works
 * inside that activity.
 */
package com.telladex.module_me.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.model.TypePro
import com.telladex.module_me.ui.profit.MyProfitActivity
import com.normeza.tudouXS2020.R

class TypeC(list: ArrayList<TypePro>) :
    BaseQuickAdapter<TypePro, BaseViewHolder>(R.layout.type_ite,list) {
    override fun convert(helper: BaseViewHolder, item: TypePro) {
       helper.itemView.apply {
           ImageLoader.loadImage(findViewById<ImageView>(R.id.img_type),item.url)
           findViewById<TextView>(R.id.txt_type_name).text =item.name
           // The cast requires the item view's context to be a MyProfitActivity; any other context
           // throws ClassCastException.
           setOnClickListener {

               (context as MyProfitActivity).refresh(item.platform,item.name,item.url)
           }
       }

    }

}
