/*
 * Binds video rows with a title and a play/stop icon. url2 is set from outside to the val of the
 * current item. Each row whose val equals url2 shows the stop icon, and every other row shows the
 * play icon.
 */
package com.telladex.module_me.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.module_me.ui.bean.VideoData
import com.normeza.tudouXS2020.R

class VideoAdapter2(list: List<VideoData>) : TelladexRecyAdapter<VideoData, BaseViewHolder>(R.layout.item_videos,list){
     /**
      * A change takes effect only on rows bound afterwards, so visible rows need a rebind.
      */
     var url2 = ""
    override fun convert(helper: BaseViewHolder, item: VideoData) {
        helper.apply {

            // A null title is shown as empty text.
            getView<TextView>(R.id.article_title).text = item.title ?: ""

            if (item.`val`==url2){
                itemView.findViewById<ImageView>(R.id.img_play).setImageResource(R.drawable.ic_isstop)
            }else{
                itemView.findViewById<ImageView>(R.id.img_play).setImageResource(R.drawable.ic_isplay)
            }
        }

    }
}
