/*
 * Shows and changes the link state of the WeChat, tao and Alipay rows on a settings screen.
 * initView reads a DetailsInfoBean.SqBean from the launching intent under WECHAT_BIND. It sets
 * each row's enabled flag and right-hand label from the bean's wx, tbao and zfbao fields, and
 * disables any row that is already bound or authorized. Tapping the WeChat row runs a Umeng
 * platform-info login and sends its tokens to UserApi.uWechatBind. An Alipay OpenAuthTask result
 * reaches openAuthCallback, is flattened by bundleToString and posted to UserApi.alipayToBack,
 * after which the Alipay row is marked authorized.
 */
package com.telladex.setting.now

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alipay.sdk.app.OpenAuthTask
import com.telladex.selection.ui.authLogin
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.api.UserApi
import com.telladex.layout.CommonListItemView
import com.telladex.lib_log.LogUtil
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.model.DetailsInfoBean
import com.telladex.module_me.ui.balance.CheckCodeDialog
import com.telladex.setting.toa
import com.telladex.ushare2.XShare
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIActivitys
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class AccountSafeActivity : UIActivitys() {


    /**
     * Default bean for when the intent has no WECHAT_BIND extra; only initView reads or replaces
     * it.
     */
    private var bindData: DetailsInfoBean.SqBean = DetailsInfoBean.SqBean()


    /**
     * 授权结果回调
     */
    private val openAuthCallback =
            OpenAuthTask.Callback { resultCode, _, result ->
                val resultStr: String = bundleToString(result)
                // The SDK's Int result code is sent to the backend as its decimal string, next to
                // the flattened result bundle.
                val code = resultCode.toString()
                // Only onSuccess is overridden, so the Alipay row changes only after the backend
                // accepts the result.
                UserApi.alipayToBack(resultStr, code, object : CloudCallBack<String>() {
                    override fun onSuccess(t: String?) {
                        this@AccountSafeActivity.toa("已授权")
                        // Looks the row up by id again; it is the same view that initView sets up.
                        findViewById<CommonListItemView>(R.id.zhifubao_auth_status).apply {
                            isEnabled = false
                            setRightText("已授权")
                        }
                    }
                })
            }

    override fun getLayoutResId() = R.layout.activity_account_safe
    override fun statusBarDarkFont() = true

    override fun initView(savedInstanceState: Bundle?) {
        if (intent != null){
            // A missing extra returns null, and the elvis keeps the default bean instead.
            bindData = intent.getParcelableExtra(WECHAT_BIND) ?: bindData
        }

        findViewById<CommonListItemView>(R.id.wx_bind_status).apply {
            setOnClickListener {
                // XShare is initialised with this activity and the tapped row before the Umeng
                // login starts.
                XShare.init(this@AccountSafeActivity,it)
                loginWechat()
            }
            // wx is compared with the number 1, while tbao and zfbao are compared with the string
            // "1". Any other value counts as unbound and leaves the row clickable.
            if (1 == bindData.wx) {
                isEnabled = false
                setRightText("已绑定")
            } else {
                isEnabled = true
                setRightText("未绑定")
            }
        }
        findViewById<CommonListItemView>(R.id.tao_auth_status).apply {
            setOnClickListener {
                // The Boolean passed to the lambda picks the label: true disables the row as
                // authorized, and false re-enables it as unauthorized.
                this@AccountSafeActivity.authLogin {
                    if (it) {
                        isEnabled = false
                        setRightText("已授权")
                    } else {
                        isEnabled = true
                        setRightText("未授权")
                    }

                }
            }
            if ("1" == bindData.tbao) {
                isEnabled = false
                setRightText("已授权")
            } else {
                isEnabled = true
                setRightText("未授权")
            }
        }
        findViewById<CommonListItemView>(R.id.zhifubao_auth_status).apply {
            setOnClickListener {
                // Tapping the Alipay row opens a CheckCodeDialog built with "3"; it does not start
                // the auth task here.
                CheckCodeDialog(this@AccountSafeActivity, "3").show()
            }
        }
        if ("1" == bindData.zfbao) {
            findViewById<CommonListItemView>(R.id.zhifubao_auth_status).apply {
                isEnabled = false
                setRightText("已授权")
            }
        } else {
            findViewById<CommonListItemView>(R.id.zhifubao_auth_status).apply {
                isEnabled = true
                setRightText("未授权")
            }
        }

    }

    /**
     * @return the authTask callback to receive the auth code.
     */
    fun getOpenAuthCallback(): OpenAuthTask.Callback {
        // Hands out the same callback instance the activity uses itself, so an OpenAuthTask
        // started elsewhere reports into this screen.
        return openAuthCallback
    }

    /**
     * bundle转成字符串
     */
    internal fun bundleToString(bundle: Bundle?): String {
        // A null bundle gives the literal text "null" instead of an empty string.
        if (bundle == null) {
            return "null"
        }
        val sb = StringBuilder()
        var first = true
        // Joins the entries as key=value with "&" in keySet order. For example, keys a→1 and b→2
        // give "a=1&b=2", and a null value is appended as "null".
        for (key in bundle.keySet()) {
            if (first) {
                sb.append(key).append("=").append(bundle.get(key))
                first = false
            } else {
                sb.append("&").append(key).append("=").append(bundle.get(key))
            }
        }
        return sb.toString()
    }


    /**
     * 打开授权页面
     */
    fun openAuthScheme() {
        val bizParams: MutableMap<String, String> = HashMap()
        bizParams["url"] =
                "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK" + "&app_id=" + "YOUR_ALIPAY_APP_ID" +
                        "&scope=auth_user&state=init"
        val authTask = OpenAuthTask(this)
        // The result of the auth page is delivered to openAuthCallback.
        authTask.execute(
                "TuDouXs", OpenAuthTask.BizType.AccountAuth,
                bizParams, openAuthCallback, true
        ) // 打开授权页面
    }


    /**
     * 微信登录并绑定
     */
    private fun loginWechat() {
        val umAuthListener: UMAuthListener = object : UMAuthListener {
            override fun onStart(platform: SHARE_MEDIA) {

            }

            override fun onComplete(
                    platform: SHARE_MEDIA,
                    action: Int,
                    data: MutableMap<String, String>
            ) {
                LogUtil.d("微信登录回调: ${data.toString()}")
                // A missing key becomes an empty string, so uWechatBind always gets five non-null
                // strings.
                val openid = data["openid"]?: ""
                val unionId = data["unionid"]?: ""
                val accessToken = data["accessToken"]?: ""
                val refreshToken = data["refreshToken"]?: ""
                val expiration = data["expires_in"]?: ""
                UserApi.uWechatBind(openid, unionId, accessToken, refreshToken, expiration, object : CloudCallBack<String>() {
                    override fun onSuccess(t: String?) {
                        // The screen closes only when the bind reply has a non-null body.
                        t?.let {
                            finish()
                        }
                    }

                })
            }

            override fun onError(
                    platform: SHARE_MEDIA,
                    action: Int,
                    t: Throwable
            ) {
                Toast.makeText(mContext, "失败：" + t.message, Toast.LENGTH_LONG).show()
            }

            override fun onCancel(
                    platform: SHARE_MEDIA,
                    action: Int
            ) {
                Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show()
            }
        }
        // Asks Umeng for WeChat user info for this activity; the listener above gets success,
        // error or cancel.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener)
    }

    /**
     * The event receivers below are empty, in line with not registering for the event bus.
     */
    override fun isRegisterEventBus() = false
    override fun initData(intent: Intent?, savedInstanceState: Bundle?) {}
    override fun setListener() {}
    override fun onViewClick(v: View?) {}
    override fun getTitleBarId(): Int = R.id.tb_account_safe_title
    override fun receiveEvent(event: Event<*>?) {}
    override fun receiveStickyEvent(event: Event<*>?) {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }
}
