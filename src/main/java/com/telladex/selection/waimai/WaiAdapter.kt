/*
 * Binds each banner entry to a wai_item row. It loads the entry's image clipped to a circle, with
 * 40 as the size argument. Tapping anywhere on the row passes the entry's type, val, title,
 * platform, shareid and other fields to gotoChoosePage2.
 */
package com.telladex.selection.waimai

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.GlideUtls
import com.telladex.lib_net.WaiData
import com.telladex.setting.gotoChoosePage2
import com.normeza.tudouXS2020.R

class WaiAdapter(var list: List<WaiData.BannersBean>) :
    BaseQuickAdapter<WaiData.BannersBean, BaseViewHolder>(R.layout.wai_item, list) {
    override fun convert(helper: BaseViewHolder, item: WaiData.BannersBean) {
        helper.itemView.let { view ->
            GlideUtls.imageLoadCircle(
                view.findViewById<ImageView>(R.id.img_wai),
                item.imgsrc,
                40
            )
            // The listener is reset on every bind, so a recycled row only ever opens the item it
            // currently shows.
            view.setOnClickListener {
                // The three empty strings fill the arguments between platform and shareid.
                gotoChoosePage2(
                    view.context,
                    item.type,
                    item.`val`,
                    item.title,
                    item.platform,
                    "",
                    "",
                    "",
                    item.shareid,
                    item.other
                )
            }
        }
    }
}
