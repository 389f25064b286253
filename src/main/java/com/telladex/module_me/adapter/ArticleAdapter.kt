/*
 * Binds one article row with its image and title. A share icon shows only when hasshare is "Y".
 * Tapping the icon opens the share panel on the current activity, with a fixed heading plus the
 * article's title, image and url.
 */
package com.telladex.module_me.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.lib_datas.utils.ActivityManager
import com.telladex.model.ArticleListBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.R

class ArticleAdapter(list: List<ArticleListBean.ListBean>) :
    TelladexRecyAdapter<ArticleListBean.ListBean, BaseViewHolder>(
        R.layout.item_new_bie_article,
        list
    ) {
    override fun convert(
        helper: BaseViewHolder,
        item: ArticleListBean.ListBean
    ) {
        ImageLoader.loadImage(
            helper.getView(R.id.article_img),
            item.img
        )
        helper.getView<TextView>(R.id.article_title).text = item.title ?: ""


        val article_share = helper.getView<ImageView>(R.id.article_share)
        // Any value other than exactly "Y", null included, hides the icon with GONE, so its click
        // listener below cannot be triggered.
        article_share.visibility = if("Y" == item.hasshare) View.VISIBLE else View.GONE

        article_share.setOnClickListener({ view ->
            XShare.init(ActivityManager.getInstance().getCurrentActivity(), view)
                .setContent("\u571f\u8c46App", item.title, item.img, item.url).show()
        })

    }

}
