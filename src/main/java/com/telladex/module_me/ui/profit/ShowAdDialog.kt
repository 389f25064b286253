/*
 * Shows a list of HomeAd images as a rounded-corner banner carousel inside a dialog. Tapping a
 * slide passes that ad's fields to gotoChoosePage2, and the close icon dismisses the dialog. The
 * carousel is started only after the first ad's image has loaded as a bitmap. Its aspect ratio
 * sets the banner height, and only then are all images handed over. The list must be non-empty,
 * because element 0 is read unconditionally.
 */
package com.telladex.module_me.ui.profit

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telladex.lib_net.HomeAd
import com.telladex.setting.gotoChoosePage2
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoader
import java.util.ArrayList

class ShowAdDialog(con: Context, theme: Int, list: ArrayList<HomeAd>) : Dialog(con, theme) {
    /**
     * Convenience constructor that supplies the default good_dialog2 style.
     */
    constructor(con: Context,list: ArrayList<HomeAd>) : this(con, R.style.good_dialog2,list) {

    }

    init {

        val contentView = View.inflate(con, R.layout.add_dia, null)
        setContentView(contentView)

        contentView.findViewById<ImageView>(R.id.img_clo).setOnClickListener {
            dismiss()
        }
        val banner=contentView.findViewById<Banner>(R.id.ad_banner)
        banner.setImageLoader(object: ImageLoader(){
            override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                // Paths arrive as the imgsrc values passed to setImages below, hence the String
                // cast; corners are rounded with radius 30.
                Glide.with(imageView.context).load(path as String)
                        .apply(RequestOptions().transform(RoundedCorners(30))).into(imageView)
            }

        })
        banner.setOnBannerListener {
            // The banner position indexes straight into list, because the images are built from
            // list in the same order.
            val bean=list[it]
            gotoChoosePage2(con,bean.type,bean.`val`,bean.getTitle(),bean.platform,"","",bean.getOpenby(),bean.shareid,bean.other)
        }
        // 按第一张图片的宽高比调整轮播图高度后再开始轮播
        Glide.with(banner.context).asBitmap()
                .load(list[0].imgsrc)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        // Scales the first image to three quarters of phoneWidth, matching the
                        // dialog's width fraction. For example, a width of 1080 and a 600×400
                        // bitmap give 810 × 400 / 600 = 540.
                        val height = MyApplication.phoneWidth*3/4 * bitmap.height / bitmap.width
                        val layoutParams = contentView.findViewById<Banner>(R.id.ad_banner).layoutParams
                        layoutParams.height = height
                        contentView.findViewById<Banner>(R.id.ad_banner).setLayoutParams(layoutParams)
                        // Images are set and the carousel starts only inside this callback, so
                        // until the first bitmap is ready the banner stays empty.
                        banner.setImages(list.map { it.imgsrc }).start()
                    }
                })

        setCanceledOnTouchOutside(false);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = getWindow()
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val lp = window.getAttributes()
            val d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            // Integer arithmetic: a 1080-pixel-wide display gives 810.
            lp.width = d.width * 3 / 4 // 宽度设置为屏幕的3/4
            window.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true)
    }
}
