/*
 * Dialog that runs the Alibaba Baichuan login and sends the resulting session to the server.
 * Tapping the submit image starts AlibcLogin.showLogin. On success, the session fields and nick go
 * to UserApi.taoAuthor, and the returned string opens WebTest as "url" with "taobao" set true. The
 * dialog dismisses itself as soon as login starts, so the callbacks run after it closes and use
 * the constructor context. onCreate centers the window at three quarters of the display width.
 */
package com.telladex.module_me.ui.profit

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_log.LogUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.selection.ui.WebTest
import com.normeza.tudouXS2020.R

class TaobaoDialog(con: Context, theme: Int) : Dialog(con, theme) {

    /**
     * Falls back to the good_dialog2 style when no theme is given.
     */
    constructor(con: Context) : this(con, R.style.good_dialog2)

    init {
        // The layout is inflated in init, before onCreate, so the findViewById calls below already
        // find their views.
        val contentView = View.inflate(con, R.layout.dialog_tb_auth, null)
        setContentView(contentView)
        findViewById<ImageView>(R.id.submit_tv).setOnClickListener {
            //授权
            val alibcLogin = AlibcLogin.getInstance()
            // showLogin returns at once, so the dismiss below runs before either callback.
            alibcLogin.showLogin(object : AlibcLoginCallback {
                override fun onSuccess(loginResult: Int, openId: String, userNick: String) {
                    //获取百川用户信息
                    val login = AlibcLogin.getInstance()
                    LogUtil.d("获取百川用户信息:$userNick ${login.session}")
                    // If the SDK has no session after a successful login, nothing is sent and the
                    // user sees no message.
                    AlibcLogin.getInstance().session?.let {
                        UserApi.taoAuthor(openId, it.openSid, it.topAccessToken, it.topAuthCode, userNick, it.avatarUrl, object : CloudCallBack<String>() {
                            override fun onSuccess(t: String?): Unit {
                                // Uses con because the dialog is already dismissed by this point.
                                con.startActivity(Intent(con, WebTest::class.java).apply {
                                    putExtra("url", t)
                                    putExtra("taobao", true)
                                })
                            }
                        })
                    }

                }

                // On failure the message is logged and also shown as a toast.
                override fun onFailure(code: Int, msg: String) {
                    LogUtil.d("获取百川用户信息失败: code:$code  msg$msg")
                    ToastUtil.showToast(msg)
                }

            })
            dismiss()
        }

        findViewById<ImageView>(R.id.close_iv).setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        val window = this.window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val attributes = window.attributes
            val display = window.windowManager.defaultDisplay
            // Integer arithmetic, so a 1080 px wide display gives 810 px, and 1081 gives 810 as
            // well.
            attributes.width = display.width * 3 / 4
            window.attributes = attributes
        }
        // Taps outside the window don't close it; the close icon and the submit image do.
        setCanceledOnTouchOutside(false)
    }


}
