/*
 * Lets a user who is not logged in reset their password using a phone number, a new password typed
 * twice and an SMS code. Tapping get_code checks the phone format, asks UserApi for a code and,
 * once that succeeds, starts a one-minute countdown on the button. Tapping submit_tv, or pressing
 * Enter in the second password field, runs MatcherEffecter.isPhoneAndPsw and then sends the reset.
 * The activity closes only when the reset call succeeds. Two eye icons switch each password field
 * between hidden and visible on their own.
 */
package com.telladex.login.now

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solrevex.lib_cloudbase.event.Event
import com.solrevex.lib_cloudbase.utils.MatcherEffecter
import com.solrevex.lib_cloudbase.utils.ValidatorUtil
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.login.utils.ObserverSilentSubscriber
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_reset_psw_new.*
import java.util.concurrent.TimeUnit

class NewResetPswActivity : UIActivitys() {
    override fun setListener() {
        findViewById<TextView>(R.id.back_tv).setOnClickListener {
            finish()
        }
        // Enter is sent through submit_tv.performClick so it passes the same checks as a tap. Only
        // the key-down of Enter is consumed; every other key, and Enter's key-up, returns false.
        pwd_let_second.setOnKeyListener { v, keyCode, event ->
            if (event != null){
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        submit_tv.performClick()
                        return@setOnKeyListener true
                    }
                }
            }

            false
        }
        submit_tv.setOnClickListener {
            val phoneNumString = phone_num_et.text.toString()
            val pwd = pwd_let.text.toString()
            val pwdSecond = pwd_let_second.text.toString()
            val phoneCode = phone_code.text.toString()
            // The reset is sent only when isPhoneAndPsw returns true. The second password is used
            // for this check but is never sent to the server.
            val res =
                MatcherEffecter.isPhoneAndPsw(phoneNumString, pwd, pwdSecond, phoneCode)
            if (!res) return@setOnClickListener
            resetPswToNet()
        }
        get_code.setOnClickListener {
            getVcode()
        }
        val pwdEyeIv = findViewById<ImageView>(R.id.pwd_eye_iv)
        pwdEyeIv.setOnClickListener {
            pwdEyeIv.isSelected = !pwdEyeIv.isSelected
            // isSelected is flipped first, so a selected icon means the text is visible.
            // TYPE_CLASS_TEXT is OR'd in because a variation flag alone is not a complete input
            // type.
            pwd_let.inputType = InputType.TYPE_CLASS_TEXT or
                    if (pwdEyeIv.isSelected) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val pwdEyeIv2 = findViewById<ImageView>(R.id.pwd_eye_iv_2)
        pwdEyeIv2.setOnClickListener {
            pwdEyeIv2.isSelected = !pwdEyeIv2.isSelected
            pwd_let_second.inputType = InputType.TYPE_CLASS_TEXT or
                    if (pwdEyeIv2.isSelected) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    /**
     * The fields are read again at send time rather than reused from the click handler. Only
     * onSuccess is overridden, so the screen stays open unless the call succeeds.
     */
    private fun resetPswToNet() {
        val phone = phone_num_et.text.toString()
        val newPwd = pwd_let.text.toString()
        val vCode = phone_code.text.toString()
        UserApi.resetPswNoLogin(phone, newPwd, vCode, object :
            CloudCallBack<String>() {
            override fun onSuccess(data: String?) {
                finish()
            }
        })
    }

    private fun getVcode() {
        if (!ValidatorUtil.isMobile(phone_num_et.text.toString())) {
            ToastUtil.showToast("请输入正确的手机号码")
            return
        }
        // startCountDown runs only on success, so a failed request leaves get_code enabled for
        // another try.
        UserApi.getCode(phone_num_et.text.toString(), "02",
            object :
                CloudCallBack<String>() {
                override fun onSuccess(t: String) {
                    startCountDown()
                }
            })
    }

    private fun startCountDown() {
        // The button is disabled before the first tick to block repeat requests. It shows 60
        // straight away because interval's first emission comes one second later.
        get_code.isEnabled = false
        get_code.text = getString(R.string.time_down_3, 60)
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ObserverSilentSubscriber<Long>() {
                override fun onNext(tick: Long) {
                    // interval emits 0 one second after subscribing, so the first tick shows 59
                    // and the button re-enables when tick reaches 60 (leftTime -1), about
                    // 61 seconds after the code was sent.
                    val leftTime = 60 - tick - 1
                    if (leftTime < 0) {
                        get_code.isEnabled = true
                        get_code.text = "点击获取验证码"
                        // Disposing stops the interval; otherwise later ticks would give a
                        // negative leftTime and keep resetting the button.
                        dispose()
                    } else {
                        get_code.text = getString(R.string.time_down_3, leftTime.toInt())
                    }
                }
            })
    }

    /**
     * The event callbacks are empty, matching isRegisterEventBus returning false.
     */
    override fun receiveEvent(event: Event<*>?) {
    }

    override fun receiveStickyEvent(event: Event<*>?) {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_reset_psw_new
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun isTitleBarBgTrans(): Boolean {
        return false
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
    }

    override fun onViewClick(v: View?) {

    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun getTitleBarId(): Int {
        return 0
    }
}
