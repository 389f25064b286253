/*
 * Shares through the system chooser. An instance is made with init and filled by setContent or
 * setImage. show then picks the form: a given bitmap first, else an image URL loaded by Glide,
 * else plain text. Images are written to the media store and shared by the returned content URI,
 * with the text attached.
 */
package com.telladex.ushare2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Share sheet: hands a text/link or a picture to Android's share chooser.
 */
class XShare private constructor(private val activity: Activity) {
    private var title: String? = null
    private var text: String? = null
    private var imgUrl: String? = null
    private var bitmap: Bitmap? = null

    fun setContent(title: String?, desc: String?, imgUrl: String?, url: String?): XShare {
        this.title = title
        // Joins the non-null, non-empty parts one per line. For example, title "A", a null desc
        // and url "u" give "A\nu".
        text = listOfNotNull(title, desc, url).filter { it.isNotEmpty() }.joinToString("\n")
        return this
    }

    fun setImage(title: String, desc: String, imgUrl: String?, bitmap: Bitmap?): XShare {
        this.title = title
        this.text = desc
        this.imgUrl = imgUrl
        this.bitmap = bitmap
        return this
    }

    fun setImage(title: String, desc: String, imgUrl: String, target: String): XShare =
        setImage(title, desc, imgUrl, null as Bitmap?)

    fun show() {
        val bmp = bitmap
        val url = imgUrl
        when {
            bmp != null -> shareImage(bmp)
            // The chooser opens only once Glide delivers the bitmap, and this target does not
            // handle a failed load.
            !url.isNullOrEmpty() -> Glide.with(activity).asBitmap().load(url).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    shareImage(resource)
                }
            })
            else -> start(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))
        }
    }

    private fun shareImage(bmp: Bitmap) {
        // insertImage returns null when it cannot store the picture, and sharing then stops here
        // with nothing shown.
        val uri = MediaStore.Images.Media.insertImage(activity.contentResolver, bmp, title, text) ?: return
        // The read-permission flag lets the receiving app open the content URI.
        start(
            Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    private fun start(intent: Intent) {
        activity.startActivity(Intent.createChooser(intent, "分享到"))
    }

    companion object {
        /** [view] is the tapped view; the system chooser needs no anchor. */
        @JvmStatic
        @JvmOverloads
        fun init(activity: Activity, view: View? = null): XShare = XShare(activity)
    }
}
