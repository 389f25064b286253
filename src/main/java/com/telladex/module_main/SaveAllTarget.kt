/*
 * Receives each bitmap decoded by a SaveAllAction load and saves it through ImgUtils, showing a
 * success or failure toast for every single image.
 */
package com.telladex.module_main

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telladex.invite.utils.ImgUtils
import com.telladex.lib_base.utils.ToastUtil
import kotlinx.android.synthetic.main.item_su_one.view.*

internal class SaveAllTarget(val action: SaveAllAction) : CustomTarget<Bitmap>(){
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        // The file is named by the millisecond clock, so two bitmaps finishing in the same
        // millisecond get the same name.
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        if (ImgUtils().saveBitmap(
                resource,
                fileName,
                action.outer.itemView.lin_save_all.context
            )
        ) {
            ToastUtil.showToast("图片保存成功")

        } else {
            ToastUtil.showToast("图片保存失败")
        }

    }

    // Nothing to release here, since the bitmap is used only inside onResourceReady.
    override fun onLoadCleared(placeholder: Drawable?) {
    }

}
