/*
 * Binds one video row with cover image and title, and its share icon is always visible. A tap does
 * not share the row directly. It requests share data from UserApi.shareinfo using the row's
 * shareid, and on success it opens the share panel with the returned title, description, image and
 * url.
 */
package com.telladex.module_me.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.ShareData
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.module_me.ui.bean.VideoData
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.R

class ArticleAdapter2(list: List<VideoData>) :
    TelladexRecyAdapter<VideoData, BaseViewHolder>(
        R.layout.item_new_bie_video,
        list
    ) {
    override fun convert(
        helper: BaseViewHolder,
        item: VideoData
    ) {
        ImageLoader.loadImage(
            helper.getView(R.id.article_img),
            item.imgsrc
        )
        helper.getView<TextView>(R.id.article_title).text = item.title ?: ""


        val article_share = helper.getView<ImageView>(R.id.article_share)
        article_share.setOnClickListener({ view ->
            UserApi.shareinfo(item.shareid,object :CloudCallBack<ShareData>(){
                // A null response is skipped through let, so no panel opens.
                override fun onSuccess(t: ShareData?) {
                    t?.let {
                        val data = it.data
                        // The icon's context is cast to Activity because the share panel is built
                        // on an activity.
                        XShare.init(article_share.context as Activity, null)
                            .setContent(data.title, data.desc, data.img, data.url).show()
                    }
                }
            })
        })

    }

}
