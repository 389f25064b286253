/*
 * Binds each SharedPosterBean.DataBean to an item_share row. A poster that already has
 * completePosterBitmap is shown directly; otherwise its src is loaded as a bitmap, a QR code built
 * from qrContent is drawn, and WaterMarkUtils combines it with the poster and the user's recode.
 * The composed bitmap is set only on the view and is not assigned to completePosterBitmap here, so
 * a rebind of such an item loads and composes it again.
 */
package com.telladex.invite.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseViewHolder
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.invite.utils.WaterMarkUtils
import com.telladex.lib_datas.shared.UserManager
import com.telladex.model.SharedPosterBean
import com.telladex.module_main.base.TelladexRecyAdapter
import com.telladex.scanner.EasyScanner
import com.normeza.tudouXS2020.R

class SharePicAdapter(
    list: ArrayList<SharedPosterBean.DataBean>,
    val fragmentActivity: FragmentActivity,
) : TelladexRecyAdapter<SharedPosterBean.DataBean, BaseViewHolder>(
    R.layout.item_share,
    list,
) {

    override fun convert(helper: BaseViewHolder, item: SharedPosterBean.DataBean) {

        var itemview = helper.getView<ImageView>(R.id.iv_avatar)
        // The row remembers its item, so a load that finishes after the row was rebound is dropped.
        itemview.setTag(R.id.iv_avatar, item)

        if (item.completePosterBitmap != null) {
            itemview.setImageBitmap(item.completePosterBitmap)
        } else {


            ImageLoader.getBitmap(fragmentActivity, item.src, object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The check is by reference, so a different item object with equal content is
                    // still treated as stale.
                    if (itemview.getTag(R.id.iv_avatar) !== item) return

                    // The QR side is 18% of the poster's longer edge: a 1080×1920 bitmap gives
                    // 1920 × 0.18 = 345.6, truncated to a 345 px square.
                    val qrimg = EasyScanner.init(fragmentActivity)
                        .createQrImage(
                            item.qrContent,
                            (resource.width.coerceAtLeast(resource.height) * 0.18).toInt(),
                            (resource.width.coerceAtLeast(resource.height) * 0.18).toInt(),
                            R.mipmap.tudou_logo
                        )

                    // readUserInfo may return null; recode is then passed as null to the watermark
                    // step.
                    val userInfo = UserManager.getInstance().readUserInfo()

                    val mark = WaterMarkUtils.createCennterWaterMaskBitmap(
                        resource, qrimg, userInfo?.recode
                    )

                    itemview.setImageBitmap(mark)
                }
            })
        }

    }


}
