/*
 * Sets up the process-wide libraries once at startup and tracks which activity is in the
 * foreground. attachBaseContext runs first and, in the main process only, constructs two activity
 * classes on a short-lived background thread. onCreate then publishes the instance, sets a VM
 * StrictMode policy, runs init for logging, networking, data, images, trade, push, analytics and
 * refresh-layout defaults, and registers lifecycle callbacks. The companion object holds app-wide
 * mutable fields with default values.
 */
package com.normeza.tudouXS2020

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.StrictMode
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
import com.solrevex.lib_cloudbase.app.BaseApplication
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.lib_datas.EasyData
import com.telladex.lib_log.LogUtil
import com.telladex.lib_net.UpdataData
import com.telladex.module_main.CloudMainActivity
import com.telladex.module_me.ui.EasyNet
import com.telladex.splash.activitys.LunchActivity
import com.kepler.jd.Listener.AsyncInitListener
import com.kepler.jd.login.KeplerApiManager
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout
import com.lcodecore.tkrefreshlayout.footer.LoadingView
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import kotlin.properties.Delegates

class MyApplication : BaseApplication(){
    /**
     * Set on each resume and cleared on each pause, so it is null between one activity's pause and
     * the next one's resume, and whenever no activity is in the foreground.
     */
    var currentActivity: Activity? = null
        private set
    override fun onCreate() {
        super.onCreate()
        // Assigned before init(), so anything reading MyApplication.instance during library setup
        // finds it set; reading it before onCreate throws IllegalStateException from
        // Delegates.notNull.
        instance = this
        // A builder with no detect calls yields a policy with no checks enabled, and it replaces
        // any earlier VM policy.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        init()

        //获取当前应用的Activity
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                currentActivity = null
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
    }

    private fun init(){
        LogUtil.setLogTag("caisheng")
        LogUtil.setIsPrintLog(false)
        // 设置网络请求
        EasyNet.init(this)
        EasyData.init(this)
        // 设置图片框架
        ImageLoader.init(this)
        initBaiChuan()

        initjd()

        //极光推送初始化
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)

        // The channel is "tudou", and the null last argument leaves the push secret unset.
        UMConfigure.init(this,"YOUR_UMENG_APPKEY","tudou",UMConfigure.DEVICE_TYPE_PHONE,null)
        //关闭日志
        UMConfigure.setLogEnabled(false)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

        //设置全局的Header构建器
        TwinklingRefreshLayout.setDefaultHeader(MyHead::class.java.name)
        //设置全局的Footer构建器
        TwinklingRefreshLayout.setDefaultFooter(LoadingView::class.java.name)
    }

    fun initjd() {
        // Runs asynchronously: init() returns before either callback fires, and both callbacks
        // only log, so a failed setup is not retried here.
        KeplerApiManager.asyncInitSdk(
            this,
            "YOUR_KEPLER_APP_KEY",
            "YOUR_KEPLER_APP_SECRET", object : AsyncInitListener {
                override fun onSuccess() {
                    Log.e("Kepler", "Kepler asyncInitSdk onSuccess ")
                }

                override fun onFailure() {
                     Log.e(
                        "Kepler",
                        "Kepler asyncInitSdk 授权失败，请检查lib 工程资源引用；包名,签名证书是否和注册一致"
                    )
                }
            })

    }

    /**
     * Also asynchronous, like initjd; both callbacks only log the outcome, including code and msg
     * on failure.
     */
    private fun initBaiChuan() {
        //初始化
        AlibcTradeSDK.asyncInit(this, object : AlibcTradeInitCallback {
            //初始化成功回调 ，在回调里面可以做一些操作
            override fun onSuccess() {
                LogUtil.d("百川初始化成功")
                Log.e("百川","百川初始化成功")
            }

            //初始化失败的回调
            override fun onFailure(code: Int, msg: String) {
                LogUtil.d("百川初始化失败code:$code msg:$msg")
                Log.e("百川","百川初始化失败code:$code msg:$msg")
            }
        })
    }

    /**
     * Runs before onCreate, so preLoad starts before instance is assigned and before init().
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        //如果需要对多进程、预加载做相应的优化，在此处加入相应的逻辑
        preLoad()
    }

    /**
     * 预加载做相关优化
     */
    private fun preLoad() {
        if (isMainProcess) {
            val handlerThread = HandlerThread("preLoadActivityHandlerThread")
            handlerThread.start()
            val handler = Handler(handlerThread.looper)
            // Building the two activity objects here moves their class loading off the main
            // thread. The instances are discarded, and quitSafely stops the thread once its queue
            // drains.
            handler.post {
                LunchActivity()
                CloudMainActivity()
                handlerThread.quitSafely()
            }
        }
    }



    companion object {
        var updainfo:UpdataData?=null
        var instance:MyApplication by Delegates.notNull()

        var issuper = false
        var gotoad = false
        var phone = ""
        var phoneWidth = 1080
        var kefuurl=""
        var gotourl=""
        var filename1=""
        var login=false
    }
}
