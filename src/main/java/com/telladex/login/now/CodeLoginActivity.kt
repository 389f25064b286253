/*
 * Runs a phone-number and SMS-code login screen, with the device location attached to the login
 * request. At view setup it starts a one-shot location lookup that fills the longitude, latitude
 * and address fields. The code button checks the number, requests a code, and on success starts a
 * 60-second countdown on the button. The submit button, or Enter in the code field, checks the
 * number and code, sends them with the stored location, saves the returned user info and opens the
 * main screen.
 */
package com.telladex.login.now

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.solrevex.lib_cloudbase.event.Event
import com.solrevex.lib_cloudbase.utils.GetAddressUtil
import com.solrevex.lib_cloudbase.utils.LocationUtil
import com.solrevex.lib_cloudbase.utils.MatcherEffecter
import com.solrevex.lib_cloudbase.utils.ValidatorUtil
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ActivityUtil
import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_datas.bean.common.UserInfoBean
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_log.LogUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.login.utils.ObserverSilentSubscriber
import com.telladex.module_main.CloudMainActivity
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_code_login.*
import java.util.concurrent.TimeUnit

class CodeLoginActivity : UIActivitys() {
    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
       // The lookup is asynchronous, so a login sent before it succeeds carries 0.0 coordinates
       // and an empty address.
       getLocationInfo()
    }

    private fun getLocationInfo() {
        LocationUtil.getCurrentLocation(this,
                object : LocationUtil.LocationCallBack{
                    override fun onSuccess(location: Location) {
                        longitude = location.longitude
                        latitude = location.latitude
                        LogUtil.d("获取LocationUtil经纬度为: ${longitude}   ${latitude}")
                        // The address is built from the coordinates just stored, passed longitude
                        // first and then latitude.
                        address = GetAddressUtil(this@CodeLoginActivity).getAddress(longitude , latitude)
                        LogUtil.d("获取LocationUtil地址为: ${address}")
                    }

                    // On failure the location fields keep their previous values, which are the
                    // defaults unless an earlier lookup succeeded.
                    override fun onFail(msg: String) {
                        LogUtil.d("获取LocationUtil经纬度失败: ${msg}")
                    }
                }
        )
    }
    override fun setListener() {
        back_tv.setOnClickListener {
            finish()
        }
        // Only the key-down Enter event clicks submit, so one press submits once. Returning true
        // consumes that event, and all other keys fall through to normal handling.
        phone_code.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (event != null) {
                    if (event.action == KeyEvent.ACTION_DOWN){
                        if (keyCode == KeyEvent.KEYCODE_ENTER){
                            submit_tv.performClick()
                            return true
                        }
                    }
                }
                return false
            }

        })
        submit_tv.setOnClickListener {
            // If the number and code fail the check, the click does nothing else and no request is
            // sent.
            if (!MatcherEffecter.isPhoneAndCode(
                phone_num_et.text.toString(),
                    phone_code.text.toString()
                )) return@setOnClickListener
            loginForNet()
        }

        get_code.setOnClickListener {
            getVcode()
        }
        login_now.setOnClickListener {
            ActivityUtil.startActivity(NewLoginActivity::class.java)
        }
    }

    private fun loginForNet() {
        // Coordinates are sent as their string forms, such as "0.0" when no location arrived yet.
        UserApi.loginByCode(phone_num_et.text.toString(),phone_code.text.toString(),longitude.toString(),latitude.toString(),address,object : CloudCallBack<UserInfoBean>(){
            override fun onSuccess(data: UserInfoBean?) {
                // A null body does nothing, so the user stays on this screen.
                data?.let {
                    ActivityUtil.startActivity(CloudMainActivity::class.java)
                    // The user info is saved before this screen finishes, right after the main
                    // screen is started.
                    UserManager.getInstance().updateUserInfo(it)
                    finish()
                }

            }
        })
    }

    private fun getVcode() {
        // The number is validated before any request, so an invalid number only shows a toast.
        if (!ValidatorUtil.isMobile(phone_num_et.text.toString())) {
            ToastUtil.showToast("请输入正确的手机号码")
            return
        }

        UserApi.getCode(phone_num_et.text.toString(), "06", object : CloudCallBack<String>() {
            override fun onSuccess(data: String?) {
                // The countdown starts only after the code request succeeds, so a failed request
                // leaves the button enabled.
                startCountDown()
            }
        })
    }
    private fun startCountDown() {
        // Disabling the button blocks new code requests until the countdown ends.
        get_code.isEnabled = false
        get_code.text = getString(R.string.time_down_3, 60)
        // The interval emits 0, 1, 2… one second apart, starting one second after subscription.
        // The label shows 60 at once, then sec = 60 − t − 1 gives 59 at t = 0 and 0 at t = 59. At
        // t = 60 sec is −1, which restores the button.
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent<Long>(ActivityEvent.DESTROY))
                .subscribe(object : ObserverSilentSubscriber<Long>() {
                    override fun onNext(t: Long) {
                        val sec = (60 - t - 1).toInt()
                        if (sec < 0) {
                            get_code.isEnabled = true
                            get_code.text = "点击获取验证码"
                            // Disposing ends the interval once the button is restored, so no
                            // further ticks arrive.
                            dispose()
                            return
                        }
                        get_code.text = getString(R.string.time_down_3, sec)
                    }
                })
    }
    override fun onViewClick(view: View?) {

    }

    override fun isRegisterEventBus(): Boolean {
       return false
    }

    override fun isTitleBarBgTrans(): Boolean {
       return false
    }

    override fun getTitleBarId(): Int {
        return 0
    }

    override fun receiveEvent(event: Event<*>?) {

    }

    override fun receiveStickyEvent(event: Event<*>?) {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }
    /**
     * These hold 0.0, 0.0 and "" until a location lookup succeeds, and login reads them as they
     * are at send time.
     */
    private var longitude: Double = 0.0//经度
    private var latitude:Double = 0.0 //纬度
    private var address: String = ""  //根据经纬度得到的地址
    override fun getLayoutResId(): Int {
        return R.layout.activity_code_login
    }
}
