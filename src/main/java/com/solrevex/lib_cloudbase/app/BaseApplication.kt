/*
 * Application base that works out once, before anything else, whether it runs in the app's main
 * process. It forwards attach, create and terminate to one ApplicationDelegate and installs
 * DefenseCrash with itself as the handler for intercepted crashes. In onCreate it publishes itself
 * as INSTANCE and through Cxt. The main process then gets activity lifecycle tracking and
 * CrashHandler, while any other process only clears preloaded drawables.
 */
package com.solrevex.lib_cloudbase.app

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDexApplication

import com.android.tony.defenselib.DefenseCrash
import com.android.tony.defenselib.handler.IExceptionHandler
import com.solrevex.lib_cloudbase.utils.AppUtil
import com.solrevex.lib_cloudbase.utils.CrashHandler
import com.solrevex.lib_cloudbase.utils.Cxt
import com.solrevex.lib_cloudbase.utils.DrawableClear
import com.telladex.lib_log.LogUtil
import com.zenrilor.wood.AppLifeManager

import kotlin.properties.Delegates

open class BaseApplication : MultiDexApplication(), IExceptionHandler {

    var isMainProcess = false

    /**
     * True when the running process name equals the package name, which is the default name of an
     * app's main process; processes declared with another name give false.
     */
    private fun isAppProcess(context: Context): Boolean {
        return context.packageName == AppUtil.getProcessName(context)
    }

    /**
     * Reading INSTANCE before onCreate has run throws, since Delegates.notNull holds no value
     * until it is set.
     */
    companion object {
        /* Returns the global instance of the application. */
        var INSTANCE: BaseApplication by Delegates.notNull()
    }

    private var applicationDelegate: ApplicationDelegate? = null

    override fun attachBaseContext(base: Context) {
        // Computed from base before super.attachBaseContext so the flag is ready by the time
        // onCreate branches on it.
        isMainProcess = isAppProcess(base)
        super.attachBaseContext(base)
        // Created here rather than in onCreate so the delegate can receive attachBaseContext_; the
        // later onCreate_ and onTerminate_ calls go to this same instance.
        applicationDelegate = ApplicationDelegate(base)
        applicationDelegate?.also {
            it.attachBaseContext_(base)
        }

        // initialize comes before install, and install registers this object to receive the
        // IExceptionHandler callbacks below.
        DefenseCrash.initialize()
        DefenseCrash.install(this@BaseApplication)
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the delegate's onCreate_ so code run from it can already use INSTANCE and
        // Cxt.
        INSTANCE = this
        Cxt.set(this)
        applicationDelegate?.onCreate_(this)

        if (isMainProcess) {
            registerActivityLifecycle()
            CrashHandler.init(this, null)
        } else {
            DrawableClear.clearPreloadedDrawables(this)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        applicationDelegate?.onTerminate_(this)
    }

    private fun registerActivityLifecycle() {
        // Registered only in the main process, so AppLifeManager sees activities from that process
        // alone.
        registerActivityLifecycleCallbacks(AppLifeManager())
    }

    //捕获到严重的崩溃
    override fun onMayBeBlackScreen(e: Throwable?) {
        // Only the stack frames are logged, not the throwable's message; a null throwable logs the
        // text null.
        LogUtil.e("拦截到严重崩溃: ${e?.stackTrace?.contentToString()}")
    }

    //捕获到普通的崩溃
    override fun onCaughtException(thread: Thread?, e: Throwable?, suspected: Boolean) {
        e?.printStackTrace();
        LogUtil.e("拦截到崩溃: ${e?.stackTrace?.contentToString()}")
    }

    //进入保护模式
    override fun onEnterSafeMode() {

    }

}
