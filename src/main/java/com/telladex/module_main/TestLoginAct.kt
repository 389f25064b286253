/*
 * Runs a test screen for one-tap phone-number login through the gateway auth SDK's
 * PhoneNumberAuthHelper. init builds one TokenResultListener, registers it with the helper and
 * starts an environment check, and the listener writes each result to mRetTV. The login button
 * sets the auth page's look and then asks for a token. The second button warms up the login page
 * and writes the outcome to the phone view. mAlicomAuthHelper is lateinit, so init must run before
 * either click handler or onDestroy touches it.
 */
package com.telladex.module_main

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.util.Log
import com.alibaba.fastjson.JSON
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.R

class TestLoginAct :BaseActivityK(){
    /**
     * Assigned in init, and that one object is passed to both getInstance and setAuthListener.
     */
    var mTokenListener: TokenResultListener? = null

    lateinit var mAlicomAuthHelper: PhoneNumberAuthHelper

    override fun init() {
        // Each callback posts its work through runOnUiThread, so findViewById and setText run on
        // the main thread whichever thread the SDK calls from.
        mTokenListener=object :TokenResultListener{
            override fun onTokenFailed(ret: String) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        // Hides the login loading indicator before the failure text is shown.
                        mAlicomAuthHelper.hideLoginLoading()
                        val view=findViewById<TextView>(R.id.mRetTV)
                        view.setText("失败:\n$ret")
                    }

                })
            }

            override fun onTokenSuccess(ret: String) {
                runOnUiThread(object :Runnable{
                    override fun run() {
                        // A parse failure is only printed; tokenRet stays null, none of the checks
                        // below match, and mRetTV keeps its old text.
                        var tokenRet: TokenRet? = null
                        try {
                            tokenRet = JSON.parseObject(ret, TokenRet::class.java)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The three codes are checked one after another, and a code that matches
                        // none of them changes nothing on screen.
                        if (tokenRet != null && "600024" == tokenRet.code) {
                            val view=findViewById<TextView>(R.id.mRetTV)
                            view.setText("终端自检成功:\n$ret")
                        }
                        if (tokenRet != null && "600001" == tokenRet.code) {
                            val view=findViewById<TextView>(R.id.mRetTV)
                            view.setText("唤起授权页成功:\n$ret")
                        }
                        // Only this code closes the login page with quitLoginPage; the other two
                        // leave it open.
                        if (tokenRet != null && "600000" == tokenRet.code) {
                            mAlicomAuthHelper.quitLoginPage()
                            val view=findViewById<TextView>(R.id.mRetTV)
                            view.setText("获取token成功:\n$ret")
                        }
                    }

                })
            }
        }
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenListener)
        mAlicomAuthHelper.setAuthListener(mTokenListener)
        mAlicomAuthHelper.reporter.setLoggerEnable(true)



        mAlicomAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
        mAlicomAuthHelper.checkEnvAvailable(2)
        // Logs each click on the auth page's UI controls with its code, or an empty string when
        // the JSON payload is null.
        mAlicomAuthHelper.setUIClickListener { code, context, jsonObj -> Log.e("authSDK", "OnUIControlClick:code=$code, jsonObj=" + if (jsonObj == null) "" else jsonObj.toJSONString()) }

    }

    /**
     * 配置授权页
     */

    override fun widgetListener() {
        findViewById<Button>(R.id.login).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // The config is rebuilt on every click, just before getLoginToken, so the page
                // that call opens uses it.
                mAlicomAuthHelper.setAuthUIConfig(AuthUIConfig.Builder()
                    .setAppPrivacyOne("《自定义隐私协议》", "https://www.baidu.com")
                    .setAppPrivacyColor(-0x777778, Color.parseColor("#002E00"))
                    .setPrivacyState(false) //设置隐私栏自定义协议学习框是否默认勾选
                    .setCheckboxHidden(true) //隐藏默认勾选框
                    .setStatusBarColor(Color.TRANSPARENT) //设置状态栏颜色
                    .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) //设置授权页 全屏
                    .setLightColor(true) //状态栏文字及图标 (深色和浅色模式)
                    .setAuthPageActIn("in_activity", "out_activity") //设置授权页actIn进入动画，actOut授权页退出动画。括号内为动画资源文件名
                    .setAuthPageActOut("in_activity", "out_activity")
                    .setVendorPrivacyPrefix("《") //设置供应商隐私协议前缀符号
                    .setVendorPrivacySuffix("》") //设置供应商隐私协议后缀符号
                    .setLogoImgPath("mytel_app_launcher")
                    .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) //授权页屏幕方向
                    .create()
                )

                // Waits up to 5000 ms; the result comes back through mTokenListener, not as a
                // return value.
                mAlicomAuthHelper.getLoginToken(this@TestLoginAct, 5000)
            }

        })
        findViewById<Button>(R.id.btn_getcode).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // Uses its own listener rather than mTokenListener, so its result goes to the
                // phone view instead of mRetTV.
                mAlicomAuthHelper.accelerateLoginPage(5000, object : PreLoginResultListener {
                    override fun onTokenSuccess(vendor: String) {
                        val view=findViewById<TextView>(R.id.phone)
                        view.setText(vendor + "succ")
                    }

                    override fun onTokenFailed(vendor: String, ret: String) {
                        val view=findViewById<TextView>(R.id.phone)
                        view.setText(vendor + " fail " + ret)
                    }
                })
            }
        })
    }

    override fun onDestroy() {
        // The helper outlives this screen; it must not keep the listener and through it the screen.
        mAlicomAuthHelper.setAuthListener(null)
        super.onDestroy()
    }

    override fun getContentViewId(): Int {
        return R.layout.test_login
    }

}
