/*
 * Shows a coupon code and link fetched from UserApi.changelink, and lets the user copy the code or
 * open the link. Each onResume shows the loading dialog and sends the request; success fills
 * txt_coupon and url, onCompleted hides the dialog, and an error opens TaobaoDialog. ImmersionBar
 * is set up in init and released in onDestroy.
 */
package com.telladex.selection.waimai

import android.content.ClipboardManager
import android.widget.ImageView
import android.widget.TextView

import com.gyf.barlibrary.ImmersionBar
import com.telladex.selection.ui.openTaoPage
import com.solrevex.lib_cloudbase.titlebar.TitleView
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.module_me.ui.profit.TaobaoDialog
import com.telladex.setting.ChangeData
import com.telladex.setting.toa
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R
import com.zhouyou.http.exception.ApiException


class BuyAct : BaseActivityK() {
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // 不调用父类实现
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy() //不调用该方法，如果界面bar发生改变，在不关闭app的情况下，退出此界面再进入将记忆最后一次bar改变的状态


    }

    override fun getContentViewId(): Int {
        return R.layout.buy_act
    }

    override fun init() {
        findViewById<TitleView>(R.id.title_view).setTitle("饿了么买菜到家")
        findViewById<TitleView>(R.id.title_view).setBackBtn()
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init()
    }

    override fun onResume() {
        super.onResume()
        diaShow()
        // Runs on every resume, so coming back to the screen fetches again and overwrites the code
        // and url.
        UserApi.changelink("Tblink", "1585018034441", "", "1", object : CloudCallBack<ChangeData>() {
            override fun onSuccess(t: ChangeData?) {
                t?.let {
                    findViewById<TextView>(R.id.txt_coupon).text = it.tkl
                    url = it.link
                }
            }

            override fun onCompleted(msg: String?) {
                super.onCompleted(msg)
                diaDiss()
            }

            override fun onStart() {
            }

            override fun onError(e: ApiException?, msg: String?) {
                super.onError(e, msg)
                TaobaoDialog(this@BuyAct).show();
            }

        })
    }


    /**
     * Empty until a request succeeds, so tapping img_tb earlier passes an empty string to
     * openTaoPage.
     */
    var url = ""

    override fun widgetListener() {
        findViewById<TextView>(R.id.txt_copy).setOnClickListener {
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).text = findViewById<TextView>(R.id.txt_coupon).text.toString()
            toa("复制成功")
        }
        findViewById<ImageView>(R.id.img_tb).setOnClickListener {
            openTaoPage(url, this)
        }
    }
}
