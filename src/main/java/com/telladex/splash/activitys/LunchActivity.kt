/*
 * Shows a full-screen splash image, sets global flags from stored user info, then asks the update
 * service for data that decides where to go next. If the stored "ver" preference is below 36, a
 * dialog that ignores every key is shown; otherwise an ad image with a skip countdown is shown, or
 * the main screen opens at once. The ad click, the skip click and the timer share the adTapped and
 * skipTapped flags, so the timer does not open the main screen a second time after a tap.
 */
package com.telladex.splash.activitys

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.solrevex.lib_cloudbase.image.ImageLoader
import com.telladex.api.UserApi
import com.telladex.lib_base.utils.ActivityUtil
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_datas.utils.MetaDataUtil
import com.telladex.lib_net.UpdataData
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.telladex.module_main.CloudMainActivity
import com.telladex.search.PrefUtils
import com.telladex.setting.UserDialog
import com.normeza.tudouXS2020.MyApplication
import com.normeza.tudouXS2020.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class LunchActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature and flags are set before super.onCreate and setContentView, since
        // title features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Display cutout mode exists only from API 28, so the translucent status bar and
        // short-edge layout are applied only there.
        if (Build.VERSION.SDK_INT >= 28) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.getAttributes().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<ImageView>(R.id.iv_welcome).setImageResource(MetaDataUtil.readSplashPic(this))
        MyApplication.phoneWidth = resources.displayMetrics.widthPixels;
        ActivityUtil.init(this)
        val usermanager = UserManager.getInstance()
        if (usermanager.hasUserInfo()) {
            var data = usermanager.readUserInfo()
            // Any level other than "L0" counts as super.
            MyApplication.issuper = (data.level != "L0")
        } else {
            MyApplication.issuper = false;
        }
        var ver = PrefUtils.getFromPrefs(this, "ver", "0")
        // The default "0" makes a first launch read as version 0; a non-numeric stored value makes
        // parseInt throw.
        var code = Integer.parseInt(ver);
        UserApi.checkupdate(object : CloudCallBack<UpdataData>() {
            override fun onSuccess(t: UpdataData?) {
                if (t != null) {
                    MyApplication.updainfo = t;
                    // The isDestroyed check keeps the dialog from being shown on an activity that
                    // is already destroyed.
                    if (36 > code && !isDestroyed) {
                        val userDialog = UserDialog(this@LunchActivity);
                        // Swallow every key so the dialog cannot be dismissed
                        userDialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                            return@OnKeyListener true;
                        })
                        userDialog.show();
                    } else {
                        // The ad is used only when adv is present and w2 is non-empty; otherwise
                        // the main screen opens right away.
                        if (t.adv != null && !TextUtils.isEmpty(t.adv.w2)) {
                            findViewById<ImageView>(R.id.img_ad).setVisibility(View.VISIBLE);
                            findViewById<TextView>(R.id.txt_go).setVisibility(View.VISIBLE);
                            ImageLoader.loadImage(findViewById<ImageView>(R.id.img_ad), t.adv.w2);
                            findViewById<ImageView>(R.id.img_ad).setOnClickListener(View.OnClickListener {
                                adTapped = true
                                next()
                                MyApplication.gotoad = true;
                            })
                            //时间
                            val countDown = object : CountDownTimer(t.adv.runtime.toInt() * 1000L, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                    // The label shows whole seconds left, e.g. 3200 ms left shows
                                    // 3.
                                    findViewById<TextView>(R.id.txt_go).setText("跳过" + millisUntilFinished / 1000)
                                }

                                override fun onFinish() {
                                    // Either flag means next() has already run from a tap, so the
                                    // timer does not start the main screen again.
                                    if (!adTapped && !skipTapped) next()
                                }
                            }
                            // The countdown lasts runtime seconds, e.g. runtime 5 gives 5000 ms
                            // with a tick every 1000 ms.
                            countDown.start()
                        } else {
                            next()
                        }
                    }
                }
            }

            override fun onCompleted(msg: String?) {

            }

            override fun onStart() {

            }

        })
        // This listener is set in every case, but the label is made visible only in the ad branch.
        findViewById<TextView>(R.id.txt_go).setOnClickListener(View.OnClickListener {
            // 跳过前去主页面
            skipTapped = true
            next()
        })
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        return
    }


    var adTapped = false
    var skipTapped = false

    /**
     * Parses in the device's default time zone; on a ParseException it returns the current time
     * instead.
     */
    fun getStringToDate(dateString: String): Long {
        var sf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date = Date()
        try {
            date = sf.parse(dateString);
        } catch (e: ParseException) {
            e.printStackTrace();
        }
        return date.time
    }

    fun guide() {
        // Writing "36" under "ver" makes the check in onSuccess false on later launches.
        PrefUtils.saveToPrefs(this, "ver", "36");
        startActivity(Intent(this, GuideActivity::class.java))
        finish()
    }

    fun next() {
        startActivity(Intent(this, CloudMainActivity::class.java))
        finish()
    }

}
