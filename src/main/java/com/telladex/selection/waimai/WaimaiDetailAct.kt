/*
 * Shows one promotional coupon code with its QR image, and lets the user copy it, share it or open
 * its link. init sets the title bar and loads the background from the first entry of the waiimg
 * response. Every onResume shows the progress dialog and requests a converted link with fixed
 * arguments. The progress dialog is hidden in onCompleted. On success the response fills the
 * coupon text, the QR image, and the kouling, imgurl and url fields. On error a TaobaoDialog
 * opens. url stays empty until a success arrives, so tapping img_now before then passes an empty
 * string to openTaoPage.
 */
package com.telladex.selection.waimai

import android.content.ClipboardManager
import android.content.Context
import androidx.core.view.drawToBitmap
import com.gyf.barlibrary.ImmersionBar
import com.telladex.selection.ui.openTaoPage
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.module_me.ui.profit.TaobaoDialog
import com.telladex.setting.ChangeData
import com.telladex.setting.toa
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import com.zhouyou.http.exception.ApiException
import kotlinx.android.synthetic.main.wai_detail_act.*

class WaimaiDetailAct : BaseActivityK() {
    // Set from the response's tkl; the copy button reads txt_coupon instead of this field.
    var kouling = ""
    var imgurl = ""
    var url = ""
    override fun init() {
        title_view.setTitle("饿了么外卖红包")
        title_view.setBackBtn()
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init()
        UserApi.waiimg(object : CloudCallBack<ArrayList<WaiImg>>() {
            override fun onSuccess(t: ArrayList<WaiImg>?) {
                // A null response leaves the default background in place, and only the first image
                // is used.
                t?.let {
                    ImageLoader.loadImage(img_bg, it[0].link)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    override fun onResume() {
        super.onResume()
        diaShow()
        // This runs on every resume, so coming back to the screen fetches the code and link again.
        UserApi.changelink("Tblink", "1571715733668", "", "1", object : CloudCallBack<ChangeData>() {
            override fun onError(e: ApiException?, msg: String?) {
                super.onError(e, msg)
                TaobaoDialog(this@WaimaiDetailAct).show()
            }

            override fun onCompleted(msg: String?) {
                super.onCompleted(msg)
                diaDiss()
            }

            // Left empty without calling super, so whatever the base callback does at start is
            // skipped.
            override fun onStart() {
            }

            override fun onSuccess(t: ChangeData?) {
                t?.let {
                    txt_coupon.text = it.tkl
                    kouling = it.tkl
                    imgurl = it.wx_qrcode_url
                    url = it.link
                    ImageLoader.loadImage(img_qrcode, it.wx_qrcode_url)
                }
            }
        })
    }

    override fun getContentViewId() = R.layout.wai_detail_act
    override fun widgetListener() {
        txt_copy.setOnClickListener {
            val clipboard =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.text = txt_coupon.text.toString()
            toa("复制成功")
        }

        txt_share.setOnClickListener {
            // drawToBitmap captures rel_img as it is drawn now, including the QR image once it has
            // loaded; it throws if the view has not been laid out yet.
            val bitmap = rel_img.drawToBitmap()
            XShare.init(this).setImage("示例应用", "饿了么外卖", null, bitmap).show()
        }
        img_now.setOnClickListener {
            openTaoPage(url, this)
        }
    }

    // Empty and does not call super, so any focus handling in BaseActivityK does not run here.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }
}
