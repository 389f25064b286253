/*
 * Fills a menu list. For each MinmenuBean, the cell's text view gets its title and its icon view
 * gets imgsrc through ImageLoader. No click handling is set up here.
 */
package com.telladex.selection.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.model.HomeBootBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.normeza.tudouXS2020.R

class HomeMenuAdapter(list: List<HomeBootBean.MinmenuBean>) :
    TelladexRecyAdapter<HomeBootBean.MinmenuBean, BaseViewHolder>(R.layout.item_cate_menu,list) {
    override fun convert(helper: BaseViewHolder, item: HomeBootBean.MinmenuBean) {
        helper.getView<TextView>(R.id.item_type_right_content_tv).text = item.title
        ImageLoader.loadImage(
            helper.getView<ImageView>(R.id.item_type_right_iv),
            item.imgsrc
        )
    }
}
