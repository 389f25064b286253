/*
 * Two banner image loaders that stretch each picture to fill its ImageView with FIT_XY. They
 * differ only in how the picture is loaded.
 */
package com.telladex.selection

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.solrevex.lib_cloudbase.image.GlideUtls
import com.youth.banner.loader.ImageLoader

/** Home bottom banner (bann_bottom): rounded pictures. */
class BannerImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // The cast means this banner must be given String paths. Any other type throws
        // ClassCastException here, while the second loader hands path to Glide as it is.
        GlideUtls.imageLoadCircle2(imageView, path as String, 10)
    }
}

/** Home top banner (bann_top): plain pictures. */
class BannerImageLoader2 : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(context).load(path).into(imageView)
    }
}
