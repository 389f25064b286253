/*
 * Helpers that hand shopping pages off to the Alibaba Baichuan and JD Kepler SDKs. openjdPage
 * opens a JD URL through Kepler's web view service and shows or hides a loading dialog as status
 * callbacks arrive. openTaoPage opens a Taobao URL with show and taoke params built in a chain of
 * scope calls. authLogin runs Baichuan login, sends the session to UserApi.taoAuthor and opens
 * WebTest with the server's reply.
 */
package com.telladex.selection.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_log.LogUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.lib_datas.utils.ActivityManager
import com.telladex.lib_loading.LoadingUtil
import com.kepler.jd.Listener.OpenAppAction
import com.kepler.jd.login.KeplerApiManager
import com.kepler.jd.sdk.bean.KeplerAttachParameter
import com.normeza.tudouXS2020.UIActivitys

import java.util.HashMap

fun GoodsDetailsActivity.initBaiChuan(itemId: String) {
    AlibcTradeSDK.setSyncForTaoke(false)
}

/**
 * Handler() binds to the calling thread's Looper, so openjdPage must run on a thread that has one,
 * normally the main thread; every Kepler status is reposted there before LoadingUtil is touched.
 */
fun openjdPage(url: String, context: Context) {
    KeplerAttachParameter().also { attachParameter ->
        Handler().let { handler ->
            object : OpenAppAction {
                override fun onStatus(status: Int, pageUrl: String?) {
                    handler.post(Runnable {
                        // status 1 shows the loading dialog, any other status dismisses it
                        when (status) {
                            1 -> {
                                // The dialog is tied to whatever activity is current when the
                                // status arrives, which may differ from context.
                                LoadingUtil.init(ActivityManager.getInstance().currentActivity).show()
                            }
                            else -> {
                                LoadingUtil.init(ActivityManager.getInstance().currentActivity).dismiss()
                            }
                        }
                    })
                }
            }
        }.also {
            // it is the OpenAppAction built just above, so Kepler reports its status changes back
            // through that object.
            KeplerApiManager.getWebViewService().openAppWebViewPage(context, url,
                attachParameter, it)
        }
    }
}

fun openTaoPage(
    url: String,
    activity: Activity,
) {
    val taokeParams = AlibcTaokeParams("", "", "")
    // The show params built in this block reach openByUrl below as it, while the middle block only
    // fills in taokeParams.
    AlibcShowParams().apply {

        /**
         * 设置页面打开的方式
         */
        setOpenType(OpenType.Native)
        setClientType("taobao")
        setBackUrl("'tdxs://backandtoast(' + encodeURIComponent(JSON.stringify(obj)) + ')")
    }
        .also {
            taokeParams.apply {
                setPid("YOUR_ALIMAMA_PID")
                setAdzoneid("YOUR_ADZONE_ID")
            }
        }
        .also {

            val exParams: Map<Any, Any> = HashMap()
            // Success and failure come back only through the AlibcTradeCallback; both are just
            // logged, and nothing is returned to the caller.
            AlibcTrade.openByUrl(
                activity, "", url, null, WebViewClient(), WebChromeClient(),
                it, taokeParams, null, object : AlibcTradeCallback {
                    override fun onTradeSuccess(tradeResult: AlibcTradeResult?) {
                        //打开电商组件，用户操作中成功信息回调。tradeResult：成功信息（结果类型：加购，支付；支付结果）
                        LogUtil.d("打开百川详情页成功")
                    }

                    override fun onFailure(code: Int, msg: String) {
                        //打开电商组件失败信息回调
                        LogUtil.d("打开百川详情页失败:  code=$code, msg=$msg")
                        if (code == -1) {
                            LogUtil.d("打开百川详情页失败 失败模式为none:  code=$code, msg=$msg")
                        }
                    }
                })

        }
}

fun UIActivitys.authLogin(back: (Boolean) -> Unit) {
    AlibcLogin.getInstance().showLogin(object : AlibcLoginCallback {
        override fun onSuccess(loginResult: Int, openId: String, userNick: String) {
            LogUtil.d("获取百川用户信息:" + userNick + " " + AlibcLogin.getInstance().getSession())
            // Only a non-null session is sent to the server; with a null session a successful
            // login ends without a server call.
            AlibcLogin.getInstance().session?.also {
                UserApi.taoAuthor(openId, it.openSid, it.topAccessToken, it.topAuthCode, userNick, it.avatarUrl, object : CloudCallBack<String>() {
                    override fun onSuccess(t: String?) {
                        // The server's reply t becomes the url extra, and the taobao flag is set
                        // to true alongside it.
                        startActivity(Intent(this@authLogin, WebTest::class.java).apply {
                            putExtra("url", t)
                            putExtra("taobao", true)
                        })
                    }
                })
            }
        }

        override fun onFailure(code: Int, msg: String) {
            LogUtil.d("获取百川用户信息失败: code:$code  msg$msg")
            msg?.let {
                ToastUtil.showToast(it)
            }
        }
    })
}

/**
 * Logs out of Baichuan; both the success and the failure callback do nothing.
 */
fun GoodsDetailsActivity.logout() {
    AlibcLogin.getInstance().logout(object : AlibcLoginCallback {
        override fun onSuccess(loginResult: Int, openId: String, userNick: String) {

        }

        override fun onFailure(code: Int, msg: String) {

        }
    })
}
