/*
 * Shows a grid of image URLs. Tapping a picture opens ImgLookActivity with the whole list, and
 * tapping a picture's selector makes it the single chosen image. The choice is held in selectedPos
 * and copied into sharelist, which the caller passes in and can read. Choosing a grid item also
 * deselects the outside img view.
 */
package com.telladex.selection.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.solrevex.lib_cloudbase.base.TelladexBaseAdapter
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.selection.ui.ImgLookActivity
import com.normeza.tudouXS2020.R

class GridImageAdapter (var list: ArrayList<String>,private val sharelist: ArrayList<Any> ,var img : ImageView) : TelladexBaseAdapter<String>(list) {


    /**
     * -1 means nothing in the grid is selected, and the check below lets only one position show as
     * selected.
     */
    var selectedPos = -1
    inner class ImageHolder(val convertView: View?) {
        val pic: ImageView? by lazy { convertView?.findViewById<ImageView>(R.id.view_share_pic_item_picIv) }
        val picIndex: ImageView? by lazy { convertView?.findViewById<ImageView>(R.id.view_share_pic_item_selectIv) }
    }


    override fun createViewHolder(convertView: View?, position: Int): Any {
        return ImageHolder(convertView)
    }

    override fun showData(position: Int, viewHolder: Any?, data: String) {
        val picHolder = viewHolder as ImageHolder
        ImageLoader.loadImage(picHolder.pic,data)
        picHolder.pic?.setOnClickListener {
            val intent = Intent(it.context, ImgLookActivity::class.java)
            intent.putStringArrayListExtra("list",list)
            // The position is sent one-based, so the first picture sends 1.
            intent.putExtra("pos",position+1)
            it.context.startActivity(intent)
        }
        if (position==selectedPos){
            picHolder.picIndex?.isSelected = true
        }else{
            picHolder.picIndex?.isSelected = false
        }
        picHolder.picIndex?.setOnClickListener {
            selectedPos = position
            img.isSelected = false
            // Redraws every row so the selector that was chosen before is cleared by the check
            // above. sharelist is then reset to hold only this URL.
            notifyDataSetChanged()
            sharelist.clear()
            sharelist.add(data)
        }
    }

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.view_share_pic_item
    }
}
