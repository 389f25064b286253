/*
 * Permission callback that starts one Glide bitmap load per picture URL in the listener's item,
 * each handed to a new SaveAllTarget that writes it to storage.
 */
package com.telladex.module_main

import com.bumptech.glide.Glide
import com.yanzhenjie.permission.Action
import kotlinx.android.synthetic.main.item_su_one.view.*

internal class SaveAllAction(val outer: SaveAllClickListener) : Action {
    override fun onAction(permissions: List<String>) {
        //下载
        for(pic in  outer.item.more.pics) {
            Glide.with(outer.itemView.lin_save_all.context)
                .asBitmap()
                .load(pic)
                .into(SaveAllTarget(this))
        }
    }

}
