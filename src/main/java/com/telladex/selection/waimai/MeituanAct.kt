/*
 * Loads a promotion from UserApi.meituan once, in init, and fills the title, amount, two images
 * and a QR code from it. The QR code encodes shareUrl; url is opened in WebTest; the rel_img
 * layout is rendered to a bitmap and shared through XShare. The loading dialog is shown before the
 * request and hidden in onCompleted; no error callback is overridden here.
 */
package com.telladex.selection.waimai

import android.content.Intent
import android.widget.AbsoluteLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.drawToBitmap

import com.gyf.barlibrary.ImmersionBar
import com.solrevex.lib_cloudbase.image.GlideUtls
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.solrevex.lib_cloudbase.titlebar.TitleView
import com.telladex.api.UserApi
import com.telladex.lib_net.MeituData
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.scanner.EasyScanner
import com.telladex.selection.ui.WebTest
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R


class MeituanAct : BaseActivityK() {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // 不调用父类实现
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy() //不调用该方法，如果界面bar发生改变，在不关闭app的情况下，退出此界面再进入将记忆最后一次bar改变的状态


    }

    override fun getContentViewId(): Int {
        return R.layout.mei_act
    }

    /**
     * url, shareUrl and meituan stay empty until the response arrives.
     */
    var url = ""
    var shareUrl = ""
    var meituan = ""
    override fun init() {
        findViewById<TitleView>(R.id.title_view).setBackBtn()
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init()
        diaShow()
        UserApi.meituan(object : CloudCallBack<MeituData>() {
            override fun onSuccess(data: MeituData?) {
                data?.let {
                    // The inner data is the response payload and shadows the callback parameter.
                    val data = it.data
                    findViewById<TitleView>(R.id.title_view).setTitle(data.title)
                    url = data.getcoupon
                    shareUrl = data.link
                    meituan = data.openapp
                    findViewById<TextView>(R.id.txt_money).text = data.amount
                    ImageLoader.loadImage(findViewById<ImageView>(R.id.img_bg), data.img)
                    ImageLoader.loadImage(findViewById<ImageView>(R.id.img_top), data.topimg)
                    // Builds a 500x500 px QR bitmap of shareUrl, passing R.mipmap.tudou_logo, and
                    // shows it through GlideUtls.
                    var bitmap = EasyScanner.init(this@MeituanAct).createQrImage(shareUrl, 500, 500, R.mipmap.tudou_logo)
                    GlideUtls.imageLoadTranstion21(findViewById<ImageView>(R.id.img_qrcode), bitmap, 1)
                }
            }

            override fun onCompleted(msg: String?) {
                super.onCompleted(msg)
                diaDiss()
            }

            override fun onStart() {

            }

        })
    }

    override fun widgetListener() {
        findViewById<ImageView>(R.id.img_gotomeituan).setOnClickListener {
            // The link goes in the url extra; before a response it is an empty string.
            startActivity(Intent(this, WebTest::class.java).putExtra("url", url))
        }
        findViewById<ImageView>(R.id.imgshare).setOnClickListener {
            // drawToBitmap throws IllegalStateException if rel_img has not been laid out.
            val bitmap = findViewById<AbsoluteLayout>(R.id.rel_img).drawToBitmap()
            XShare.init(this)
                    .setImage("土豆先生", "美团", null, bitmap)
                    .show()
        }

    }
}
