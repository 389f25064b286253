/*
 * Binds each entry to a cell whose only content is an image loaded from the entry's src.
 */
package com.telladex.selection.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.model.HomeBootBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.normeza.tudouXS2020.R

class Gong3Adapter(list: List<HomeBootBean.CenBannerBean.Gong3Bean>) :
        TelladexRecyAdapter<HomeBootBean.CenBannerBean.Gong3Bean, BaseViewHolder>(R.layout.item_home_gong3, list) {
    override fun convert(helper: BaseViewHolder, item: HomeBootBean.CenBannerBean.Gong3Bean) {
        // No other field of the entry is bound, so the cell shows just this picture.
        ImageLoader.loadImage(helper.getView<ImageView>(R.id.gong_pic), item.src)
    }
}
