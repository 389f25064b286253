/*
 * Asks for an SMS verification code and, once the server accepts it, runs a purpose-specific
 * action on the host activity. Tapping the send link requests a code and, on success, starts a
 * one-second countdown that locks the link until restcode unlocks it. Tapping confirm sends the
 * typed code with purpose to be checked. The shared count and timer tie the countdown, its reset
 * and dismiss together.
 */
package com.telladex.module_me.ui.balance

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.setting.now.AccountSafeActivity
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import java.util.Timer
import java.util.TimerTask

/**
 * Shows the SMS code dialog for the number in MyApplication.phone. The purpose argument selects
 * which host action runs after the code is verified.
 */
class CheckCodeDialog(con: Context, theme: Int, purpose: String) : Dialog(con, theme) {
    /**
     * Seconds left in the resend countdown; each tick decrements it and restcode sets it back to
     * 60.
     */
    var count = 60
    /**
     * restcode replaces this because a cancelled java.util.Timer cannot schedule new tasks;
     * dismiss cancels whichever instance is current.
     */
    var timer = Timer()
    constructor(con: Context, purpose: String):this(con,R.style.good_dialog2,purpose)
    init {
        val view: View = View.inflate(con, R.layout.home_dialog_info, null)
        setContentView(view)
        val txtCode = view.findViewById<TextView>(R.id.txt_code)
        txtCode.text = "发送验证码至 +86 "+MyApplication.phone
        val getSms = view.findViewById<TextView>(R.id.txt_get_sms)
        getSms.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                smsCode("",con,getSms)
            }

        })
        val btn = view.findViewById<TextView>(R.id.btn_login)
        btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val edt = view.findViewById<EditText>(R.id.edt_sms)
                val code = edt.text.toString()
                // An empty code is not sent and the dialog stays open.
                if (!TextUtils.isEmpty(code))
                checkCodeToNet(purpose,code,con)
            }

        })

        val img = view.findViewById<ImageView>(R.id.img_clo)
        img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
              dismiss()
            }
        })
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.CENTER)
            val params = window.attributes
            //设置宽度
            val manager = window.windowManager
            val d = manager.defaultDisplay
            // Integer math: a 1080-pixel-wide display gives 1080 * 4 / 5 = 864 pixels.
            params.width = d.width * 4 / 5
            window.attributes = params
        }
        setCanceledOnTouchOutside(true)
    }

    override fun dismiss() {
        // The countdown ends with the dialog, so it touches no views of a closed dialog.
        timer.cancel()
        super.dismiss()
    }

    fun smsCode(phone: String,con: Context,txt: TextView){
     UserApi.getCodeTokenSms(phone,object : CloudCallBack<String>() {
         override fun onSuccess(t: String) {
             // A dialog closed before the reply has its timer cancelled and counts no more.
             if (!isShowing) return
             // Delay 0 and period 1000 ms: the first tick runs at once, then one runs each second.
             // Ticks are posted to con's UI thread, so con must be an Activity.
             timer.scheduleAtFixedRate(object : TimerTask() {
                 override fun run() {
                     (con as Activity).runOnUiThread(object : Runnable {
                         override fun run() {
                             // The link is unclickable and dimmed for the whole countdown.
                             txt.isClickable = false
                             txt.alpha = 0.5f
                             txt.text = count.toString() + "s"
                             count--
                             if (count == 0) {
                                 restcode(txt)
                             }
                         }
                     })
                 }

             }, 0, 1000)
         }
     })
    }

    fun restcode(txt:TextView) {
        // Cancelling stops the ticks; the next smsCode schedules on the fresh Timer.
        timer.cancel()
        timer = Timer();
        txt.isClickable = true
        txt.alpha = 1f
        count = 60
        txt.text = "获取验证码"
    }
    internal fun checkCodeToNet(purpose: String,code: String,con: Context) {
        UserApi.checkCodePermiss(purpose,code,
            object : CloudCallBack<String>() {
                override fun onSuccess(t: String) {
                    // Each purpose expects con to be the matching activity: 1 needs
                    // MyBalanceActivity, 2 ResetAlipayActivity and 3 AccountSafeActivity; any
                    // other value runs no action but still closes the dialog.
                    if (purpose .equals("1")){
                      (con as MyBalanceActivity).openAuthScheme()
                    }else if (purpose.equals("2")){
                        (con as ResetAlipayActivity).bind()
                    }else if (purpose .equals("3")){
                        (con as AccountSafeActivity).openAuthScheme()
                    }
                    // Only the success reply closes the dialog here.
                    dismiss()
                }
            })
    }
}
