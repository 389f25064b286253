/*
 * Shows an update prompt whose only content is an image loaded from imgurl. Tapping the image
 * hands apkurl to a browser through an ACTION_VIEW intent and closes the dialog. The close icon
 * just dismisses it. onCreate centres the window at three quarters of the screen width.
 */
package com.telladex.module_me.ui.profit

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.normeza.tudouXS2020.R

class ShowUpdateDialog(con: Context, theme: Int, apkurl:String, imgurl: String) : Dialog(con, theme) {
    /**
     * Convenience constructor that supplies the default good_dialog2 style.
     */
    constructor(con: Context, apkurl:String,imgurl:String) : this(con, R.style.good_dialog2,apkurl,imgurl) {

    }

    init {

        val contentView = View.inflate(con, R.layout.update_dia, null)
        setContentView(contentView)
        ImageLoader.loadImage(contentView.findViewById<ImageView>(R.id.img),imgurl)
        contentView.findViewById<ImageView>(R.id.img).setOnClickListener {
            //使用浏览器下载
            val intent = Intent(Intent.ACTION_VIEW)
            // The BROWSABLE category limits the intent to activities that declare they can be
            // opened from a link, so the download goes through a browser.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            val content_url = Uri.parse(apkurl)
            intent.setData(content_url)
            con.startActivity(intent)
            // Dismisses right after launching, so the prompt is gone when the user returns.
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.img_clo).setOnClickListener {
            dismiss()
        }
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
