/*
 * Lets the user reset a password with a verification code sent on request. Tapping send asks
 * UserApi for a code and, on success, starts a one-second Rx interval that counts the send button
 * down and then re-enables it. Tapping submit checks the password, its repeat and the code with
 * MatcherEffecter, then sends the password and code and closes the screen on success. The
 * base-class hooks supply the layout and title bar and leave event handling and extra setup empty.
 */
package com.telladex.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solrevex.lib_cloudbase.event.Event
import com.solrevex.lib_cloudbase.utils.MatcherEffecter
import com.telladex.api.UserApi
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.login.utils.ObserverSilentSubscriber
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_modify_pwd_app.*
import java.util.concurrent.TimeUnit

class AppResetPswActivity : UIActivitys() {
    private var phoneNo = ""
    private var countryCode = ""

    override fun setListener() {
        submit_tv.setOnClickListener {
            val pwd = pwd_let.text.toString()
            val repPwd = rep_pwd_let.text.toString()
            val vCode = code_et.text.toString()
            // If the check fails, nothing is sent; resetPswToNet reads the fields again itself.
            if (!MatcherEffecter.isCodeAndPsw(pwd, repPwd, vCode)) {
                return@setOnClickListener
            }
            resetPswToNet()
        }

        send_code_tv.setOnClickListener {
            getVcode()
        }
    }

    private fun getVcode() {
        UserApi.getCodeToken("02", object : CloudCallBack<String>() {
            override fun onSuccess(t: String?) {
                // The countdown starts only after a successful code request.
                startCountDown()
            }
        })
    }


    private fun resetPswToNet() {
        val pwd = pwd_let.text.toString()
        val vCode = code_et.text.toString()
        // Only onSuccess is overridden, so the screen closes only after a successful reset.
        UserApi.resetPswLogin(pwd, vCode, object : CloudCallBack<String>() {
            override fun onSuccess(t: String?) {
                finish()
            }
        })
    }


    private fun startCountDown() {
        // The button stays disabled until the countdown ends, so no new code can be requested
        // during it.
        send_code_tv.isEnabled = false
        // This shows 60 right away, because the first tick arrives one second later.
        send_code_tv.text = getString(R.string.time_down_3, 60)
        // bindUntilEvent(DESTROY) ends the interval when the activity is destroyed, so no tick
        // touches the views afterwards.
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ObserverSilentSubscriber<Long>() {
                override fun onNext(tick: Long) {
                    // tick counts from 0, so the label shows 59 down to 0. At tick 60 the value
                    // is -1 and the button is enabled again after about 61 seconds.
                    val lastCount = (60 - tick - 1).toInt()
                    if (lastCount < 0){
                        send_code_tv.isEnabled = true
                        send_code_tv.text = "重新发送"
                        // Without dispose, ticks would keep arriving and reset the label every
                        // second.
                        dispose()
                    }else {
                        send_code_tv.text = getString(R.string.time_down_3,lastCount )
                    }
                }
            })
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_modify_pwd_app
    }


    override fun getTitleBarId(): Int {
        return R.id.tb_reset_title_app
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
    }


    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onViewClick(v: View?) {
    }

    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun isTitleBarBgTrans(): Boolean {
        return false
    }

}
