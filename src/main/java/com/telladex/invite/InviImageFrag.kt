/*
 * Builds and shows one invite poster. onViewCreated loads item.src as a bitmap with Glide and
 * makes a QR code of link, sized from the picture and bearing the app logo. WaterMarkUtils then
 * draws the code and the user's invite code onto the picture. The result is kept in poster, so a
 * recreated view reuses it without reloading, and sharepic hands it out.
 */
package com.telladex.invite

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telladex.invite.utils.WaterMarkUtils
import com.telladex.lib_datas.shared.UserManager
import com.telladex.scanner.EasyScanner
import com.normeza.tudouXS2020.R

/**
 * One invite poster: the picture with a QR code of link and the user's invite code drawn on it.
 */
class InviImageFrag(val item: ShareDa.DataBean, val link: String) : Fragment() {
    private var poster: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.item_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val img = view.findViewById<ImageView>(R.id.iv_avatar)
        if (poster != null) {
            img.setImageBitmap(poster)
            return
        }
        Glide.with(this).asBitmap().load(item.src).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // As in SharedPosterBean: the code's side is 18% of the poster's longer side.
                val size = (resource.width.coerceAtLeast(resource.height) * 0.18).toInt()
                val qr = EasyScanner.init(img.context).createQrImage(link, size, size, R.mipmap.tudou_logo)
                poster = WaterMarkUtils.createCennterWaterMaskBitmap(resource, qr,
                    UserManager.getInstance().readUserInfo()?.recode ?: "")
                img.setImageBitmap(poster)
            }

            // Left empty, so the view keeps the poster set in onResourceReady.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    /**
     * The finished poster, or null while its picture is still loading.
     */
    fun sharepic(): Bitmap? = poster
}
