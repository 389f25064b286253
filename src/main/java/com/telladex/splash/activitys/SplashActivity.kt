/*
 * Shows the configured splash image, records the screen width for the list adapters, then routes
 * the user. A stored "ver" below 7 goes straight to LunchActivity. Otherwise, after 1.5 seconds,
 * next compares the saved guide code with the app's version code and opens either GuideActivity or
 * CloudMainActivity.
 */
package com.telladex.splash.activitys

import android.content.Intent
import android.os.Handler
import android.widget.ImageView

import com.solrevex.lib_cloudbase.utils.AppUtil
import com.telladex.lib_base.utils.ActivityUtil
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_datas.utils.MetaDataUtil
import com.telladex.module_main.CloudMainActivity
import com.telladex.search.PrefUtils
import com.normeza.tudouXS2020.BaseActivityK
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R

/**
 * @Description: 闪屏页
 */
class SplashActivity : BaseActivityK() {
    override fun getContentViewId(): Int = R.layout.activity_splash

    override fun init() {
        // 设置欢迎图
        findViewById<ImageView>(R.id.iv_welcome).setImageResource(MetaDataUtil.readSplashPic(this))
        MyApplication.phoneWidth = resources.displayMetrics.widthPixels
        ActivityUtil.init(this)

        val ver = PrefUtils.getFromPrefs(this,"ver", "0")
        // The default "0" hands a first launch to LunchActivity, whose UserDialog needs it. A
        // stored value must parse as an integer, or toInt throws.
        if(7 > ver.toInt()) {
            startActivity(Intent(this, LunchActivity::class.java))
            finish()
        }else{
            // The no-argument Handler posts to this thread's looper, which here is the main
            // thread.
            Handler().postDelayed({
                //跳转
                next()
            },1500)
        }

    }

    /**
     * The body is empty and super is not called, so the base class's handling of this callback
     * does not run.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    fun next(){
        //判断版本
        if(-1 == UserManager.getInstance().getGuideCode() || AppUtil.getVersionCode(this) != UserManager.getInstance().getGuideCode()){
            startActivity(Intent(this@SplashActivity,GuideActivity::class.java))
        }else {
            startActivity(Intent(this@SplashActivity,CloudMainActivity::class.java))
        }
        // Finishing after either start keeps the splash out of the back stack.
        finish()
    }

    override fun widgetListener() {

    }
}
