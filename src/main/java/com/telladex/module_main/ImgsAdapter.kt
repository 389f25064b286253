/*
 * Binds image URLs into square thumbnails sized so that three or four fit across the screen width,
 * then loads each one through GlideUtls. In four-column mode, the tile at position 3 shows a
 * "more" label when showmore is set, so a fourth tile can signal further images. Three-column mode
 * leaves that label as it is.
 */
package com.telladex.module_main

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.GlideUtls
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.setting.dp2px2
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R

class ImgsAdapter(
    list: ArrayList<String>,
    var three: Boolean,
    var showmore: Boolean
) : TelladexRecyAdapter<String, BaseViewHolder>(R.layout.img_items, list) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val itemView = helper.itemView
        val img = itemView.findViewById<ImageView>(R.id.img_it)
        // This is the horizontal space left outside the images: 20dp converted to pixels, plus
        // 40px.
        val sideSpace: Int = dp2px2(img.context, 20) + 40
        if (three) {
            // At phoneWidth 1080 and sideSpace 100, each square is (1080-100-16)/3 = 321px. Four
            // columns subtract 12 instead of 16.
            val params = RelativeLayout.LayoutParams(
                (MyApplication.phoneWidth - sideSpace - 16) / 3,
                (MyApplication.phoneWidth - sideSpace - 16) / 3
            )
            itemView.findViewById<ImageView>(R.id.img_it).layoutParams = params
        } else {
            val params = RelativeLayout.LayoutParams(
                (MyApplication.phoneWidth - sideSpace - 12) / 4,
                (MyApplication.phoneWidth - sideSpace - 12) / 4
            )
            itemView.findViewById<ImageView>(R.id.img_it).layoutParams = params
            // layoutPosition 3 is the fourth tile. Every other position sets the label to
            // INVISIBLE, so a recycled view does not keep it showing.
            if (helper.layoutPosition == 3 && showmore) {
                itemView.findViewById<TextView>(R.id.txt_more).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.txt_more).visibility = View.INVISIBLE
            }
        }
        GlideUtls.imageLoadTranstion20(
            itemView.findViewById(R.id.img_it),
            item,
            8
        )
    }
}
