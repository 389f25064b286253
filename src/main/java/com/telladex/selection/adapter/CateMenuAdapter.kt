/*
 * Binds category entries to cells that show a name and an icon. The icon is loaded either from a
 * URL or from a bundled mipmap.
 */
package com.telladex.selection.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.cate.getMipmapId
import com.telladex.model.HomeCateBean.CatesBean.DataBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.normeza.tudouXS2020.R

class CateMenuAdapter(list: List<DataBean>) :
        TelladexRecyAdapter<DataBean, BaseViewHolder>(R.layout.item_cate_menu, list) {

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        helper.getView<TextView>(R.id.item_type_right_content_tv).text = item.catename ?: ""
        val icon = helper.getView<ImageView>(R.id.item_type_right_iv)
        item.thumbnail?.let {thumbnail->
            if (thumbnail.startsWith("http")){
                ImageLoader.loadImage(icon, thumbnail)
            }else{
                // Local thumbnails are mapped to a mipmap resource named after the file
                val iconName = thumbnail.substring(thumbnail.indexOf("/")+1,thumbnail.indexOf(".")).replace("-","_")
                icon.setImageResource(icon.context.getMipmapId(iconName))
            }
        }
    }
}
