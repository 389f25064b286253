/*
 * Runs a login screen that signs in with phone and password or through WeChat, and on success
 * stores the returned user and reopens the app on its main screen. initView asks for location
 * permission; once it is granted, the coordinate and address fields fill in asynchronously. It
 * also hashes the device id. Both login paths send that hash, and the password path also sends
 * whatever location is held when the button is tapped. Both success callbacks end in gotohome,
 * which sets the logged-in state and replaces the whole activity stack.
 */
package com.telladex.login.now

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.solrevex.lib_cloudbase.event.Event
import com.solrevex.lib_cloudbase.utils.GetAddressUtil
import com.solrevex.lib_cloudbase.utils.LocationUtil
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ActivityUtil
import com.telladex.lib_datas.bean.common.UserInfoBean
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_datas.utils.ActivityManager
import com.telladex.lib_datas.utils.KeyboardUtil
import com.telladex.lib_log.LogUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.module_main.CloudMainActivity
import com.telladex.search.PrefUtils
import com.telladex.setting.gotoweb
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xuexiang.xaop.util.MD5Utils
import com.yanzhenjie.permission.AndPermission
import kotlinx.android.synthetic.main.activity_login_new.*

class NewLoginActivity : UIActivitys() {
    // The coordinates stay at 0.0 until a location fix arrives. A login sent before that, or after
    // a denial or a failed fix, sends "0.0" for both.
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    // Set only after a successful fix. Until then it is sent as the empty string it starts with.
    private var address : String = ""
    // MD5 hash of the general device id. It stays empty when the device id is empty, and both
    // login requests send it.
    var deveid: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        // The location is fetched only from the onGranted callback, so a denial leaves latitude,
        // longitude and address at their defaults.
        AndPermission.with(this)
            .permission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .onGranted {
                getLocationInfo()
            }
            .start()
        val deviceId = DeviceConfig.getDeviceIdForGeneral(this)
        if (!TextUtils.isEmpty(deviceId))
            deveid = MD5Utils.encode(deviceId)
    }

    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {
        val mSpannableStringBuilder = SpannableStringBuilder()
        // The string is 26 characters long. The first bracketed title spans indices 13 to 18 and
        // the second spans 20 to 25, and the span offsets below depend on that layout.
        mSpannableStringBuilder.append("登录即代表同意示例应用账号《用户协议》与《隐私协议》")
        //将文本做ClickableSpan操作
        mSpannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                gotoweb(this@NewLoginActivity, "http://docs.example/media/article/index/id/34.html", "示例应用用户注册服务协议")
            }
        }, 14, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The colour range is one index wider on each side of the link range, so the brackets are
        // red as well.
        mSpannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#E01222")),
            13,
            19,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The second link uses the same pattern: it covers 21 to 24, and its colour range covers
        // 20 to 25, where the end index 26 equals the string length.
        mSpannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                gotoweb(this@NewLoginActivity, "http://docs.example/media/article/index/id/25.html", "示例应用隐私政策")
            }
        }, 21, 25, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mSpannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#E01222")),
            20,
            26,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        val et_name = findViewById<TextView>(R.id.txt_abc)
        et_name?.setText(mSpannableStringBuilder)
        // This finds the same view as above. A ClickableSpan only receives taps when its TextView
        // uses LinkMovementMethod.
        val mLinkTextView = findViewById<TextView>(R.id.txt_abc)
        mLinkTextView?.setMovementMethod(LinkMovementMethod.getInstance())
    }

    private fun getLocationInfo() {
        LocationUtil.getCurrentLocation(this, object : LocationUtil.LocationCallBack {
            override fun onSuccess(location: Location) {
                longitude = location.longitude
                latitude = location.latitude
                LogUtil.d("获取LocationUtil经纬度为: "+ longitude +"   " + latitude)
                // The reverse lookup uses the coordinates stored just before it, so address is
                // only ever set together with them.
                address = GetAddressUtil(this@NewLoginActivity).getAddress(longitude, latitude)
                LogUtil.d("获取LocationUtil地址为: $address")
            }

            override fun onFail(msg: String) {
                LogUtil.d("获取LocationUtil经纬度失败: $msg")
            }
        })
    }

    override fun setListener() {
        // Enter on key-down acts like a tap on submit and consumes the event. Key-up and all other
        // keys return false, so the field handles them normally.
        pwd_let.setOnKeyListener { v, keyCode, event ->
            if (event != null) {
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    submit_tv.performClick()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        back_tv.setOnClickListener { finish() }
        submit_tv.setOnClickListener {
            // The keyboard is hidden and the analytics event is logged before the request starts.
            KeyboardUtil.hideKeyBoard(this@NewLoginActivity)
            MobclickAgent.onEvent(this@NewLoginActivity, "login")
            loginForNet()
        }
        sms_login_tv.setOnClickListener {
            ActivityUtil.startActivity(CodeLoginActivity::class.java)
        }
        forget_pwd_tv.setOnClickListener {
            ActivityUtil.startActivity(NewResetPswActivity::class.java)
        }
        register_now.setOnClickListener {
            ActivityUtil.startActivity(NewRegisterActivity::class.java)
        }
        login_by_wx.setOnClickListener {
            XShare.init(this, it)
            loginWechat()
        }
        pwd_eye_iv.setOnClickListener {
            // The selected state tracks visibility: selected shows the password as plain text, and
            // unselected masks it again.
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                pwd_let.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                pwd_let.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }

    }

    override fun onViewClick(v: View) {
    }

    //------------------------登录------------------------

    private fun loginForNet() {
        // The field text is sent without local checks, even when it is empty. A null user in the
        // response is ignored, and the screen stays as it is.
        val phone = phone_num_et.text.toString()
        val password = pwd_let.text.toString()
        UserApi.login(
            phone,
            password,
            longitude.toString(),
            latitude.toString(),
            address,
            deveid,
            object : CloudCallBack<UserInfoBean>() {
                override fun onSuccess(user: UserInfoBean?) {
                    user?.let {
                        gotohome(it)
                    }
                }
            })
    }

    fun gotohome(user: UserInfoBean) {
        // The global login flags are set and the user is saved before the main screen starts, so
        // that screen sees the logged-in state from its first frame.
        MyApplication.login = true
        val map = HashMap<String, String>()
        map["userid"] = user.cid
        MobclickAgent.onEvent(this, "__login", map)
        // Every tracked activity is finished first. The new task flags below then also clear the
        // task, so Back cannot return to a login screen.
        ActivityManager.getInstance().finishAllActivity()
        PrefUtils.saveToPrefs(this, "mtime", "")
        // Any level other than exactly "L0" marks the user as super.
        MyApplication.issuper = user.level != "L0"

        UserManager.getInstance().updateUserInfo(user)
        var intent = Intent(this, CloudMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }


    private fun loginWechat() {
        val umAuthListener = object : UMAuthListener {
            // Keys missing from the platform data map are sent as empty strings instead of
            // stopping the request.
            override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
                LogUtil.d("微信登录回调")
                UserApi.uWechatLogin(
                    data["openid"] ?: "",
                    data["unionid"] ?: "",
                    data["accessToken"] ?: "",
                    data["refreshToken"] ?: "",
                    data["name"] ?: "",
                    data["iconurl"] ?: "",
                    data["gender"] ?: "",
                    data["uid"] ?: "",
                    deveid,
                    object  : CloudCallBack<UserInfoBean>() {
                        override fun onSuccess(user: UserInfoBean?) {
                            user?.let {
                                gotohome(it)
                            }
                        }
                    }
                )
            }

            override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
                // Errors and cancellations show only a toast and leave the user on this screen so
                // they can retry.
                Toast.makeText(mContext, "失败：" + t.message, Toast.LENGTH_LONG).show()
            }

            override fun onCancel(platform: SHARE_MEDIA, action: Int) {
                Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show()
            }

            override fun onStart(platform: SHARE_MEDIA) {
            }
        }
        // This starts the WeChat authorization. The result comes back asynchronously through
        // umAuthListener.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener)
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_login_new

    }

    override fun getTitleBarId(): Int {
        return 0
    }

    override fun isTitleBarBgTrans(): Boolean {
        return false
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun receiveEvent(event: Event<*>) {
    }

    override fun receiveStickyEvent(event: Event<*>) {
    }
}
