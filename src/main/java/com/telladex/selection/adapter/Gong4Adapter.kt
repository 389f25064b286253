/*
 * Binds each Gong4Bean to a row by loading its src image into the gong_pic view with Glide.
 */
package com.telladex.selection.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.chad.library.adapter.base.BaseViewHolder
import com.telladex.model.HomeBootBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.normeza.tudouXS2020.R

class Gong4Adapter(list: List<HomeBootBean.CenBannerBean.Gong4Bean>) :
    TelladexRecyAdapter<HomeBootBean.CenBannerBean.Gong4Bean, BaseViewHolder>(R.layout.item_home_gong4,list) {

    override fun convert(helper: BaseViewHolder, item: HomeBootBean.CenBannerBean.Gong4Bean) {
        val view = helper.getView<ImageView>(R.id.gong_pic)
        val requestOptions = RequestOptions()
        // The current time as the signature gives every bind a new cache key, so Glide does not
        // reuse a cached copy and loads the image again each time the row is bound.
        requestOptions.signature(ObjectKey(System.currentTimeMillis())) //////缓存处理
        Glide.with(view).load(item.src).apply(requestOptions).into(view)
    }
}
