/*
 * Hosts a web page screen whose start page comes from the launching intent's data string, and
 * intercepts the in-app links that the page loads. readWebData runs before the base class's
 * onCreate, so webData is already filled when the base setup runs. handleUrlLoading tests each URL
 * against the AmanLink pattern constants in a fixed order. On a hit it posts an app-wide action,
 * shows a toast, starts another screen or finishes this one, and consumes the URL. Any other URL
 * is consumed only when it is not a network URL.
 */
package com.telladex.web

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebView

import com.telladex.lib_base.utils.ToastUtil
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_log.LogUtil
import com.telladex.model.WebJsonBean
import com.telladex.model.WxBean
import com.telladex.module_main.CloudMainActivity
import com.telladex.setting.toa
import com.telladex.web.AmanLink.URL
import com.telladex.web.AmanLink.URL.NEW_JSON_WEBVIEW
import com.telladex.web.AmanLink.URL.NEW_WEBVIEW
import com.telladex.web.AmanLink.URL.USER_LOGIN
import com.telladex.web.AmanLink.URL.USER_LOGIN_NEW
import com.telladex.web.AmanLink.URL.webview_message_channel
import com.telladex.web.AmanLink.URL.close_webview
import com.telladex.web.AmanLink.URL.back_show_alert
import com.telladex.web.AmanLink.URL.web_current_index
import com.telladex.web.AmanLink.URL.has_finished_emotion_test
import com.telladex.web.AmanLink.URL.show_toast
import com.telladex.web.AmanLink.URL.jump_to_wechat
import com.telladex.web.AmanLink.URL.jump_home
import com.telladex.web.AmanLink.URL.login_out
import com.telladex.web.AmanLink.URL.account_over
import com.telladex.web.AmanLink.URL.report_user
import com.telladex.web.AmanLink.URL.goindex
import com.telladex.web.AmanLink.URL.goshare
import com.telladex.web.AmanLink.URL.backandtoast
import com.telladex.web.utils.MeiUtil
import com.zenrilor.orc.util.json.json2Obj
import com.zenrilor.orc.util.string.decodeUrl
import com.yanzhenjie.permission.AndPermission

import com.solrevex.lib_cloudbase.event.postAction

class NavWebActivity : WebActivity() {

    /**
     * Starts as a default MeiWebData and is replaced only when the intent data matches one of the
     * two webview patterns.
     */
    var webData = MeiWebData()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must precede super.onCreate so the base setup sees the parsed webData rather than the
        // default.
        readWebData()
        super.onCreate(savedInstanceState)
    }

    /**
     * The JSON form is checked first and returns early, so a match never reaches the plain-URL
     * check. A null parse falls back to a default MeiWebData, and a missing data string leaves
     * webData unchanged.
     */
    private fun readWebData() {
        intent.dataString?.run {
            if (matches(Regex(NEW_JSON_WEBVIEW))) {
                with(intent) {
                    webData = MeiUtil.getArgument(dataString ?: "", NEW_JSON_WEBVIEW).json2Obj(
                            MeiWebData::class.java) ?: MeiWebData()
                }
                return
            }
        }
        intent.dataString?.run {
            if (matches(Regex(NEW_WEBVIEW))) {
                intent.run {
                    // In the plain form the extracted argument becomes the url, with an empty
                    // second field.
                    val url = MeiUtil.getArgument(dataString ?: "", NEW_WEBVIEW)
                    webData = MeiWebData(url, "")
                }
            }
        }
    }

    /**
     * Branches are tried top to bottom, so a URL matching several patterns is handled only by the
     * first. A branch that does not return on its own reaches the final return true, which keeps
     * the web view from loading the URL.
     */
    override fun handleUrlLoading(webView: WebView, url: String): Boolean {
        LogUtil.d("收到内链: $url")
        when {
            url.matches(Regex(USER_LOGIN)) ||
                    url.matches(Regex(USER_LOGIN_NEW)) -> {
            }
            url.matches(Regex(webview_message_channel)) ->
                postAction("webviewMessageChange", MeiUtil.getArgument(url, webview_message_channel))
            // Posts webRefresh with true, then closes this screen.
            url.matches(Regex(close_webview)) -> {
                postAction("webRefresh", true)
                finish()
            }
            url.matches(Regex(back_show_alert)) -> {
            }
            url.matches(Regex(web_current_index)) -> {
            }
            url.matches(Regex(has_finished_emotion_test)) -> {
                postAction("emotionTestSuccess", true)
            }
            url.matches(Regex(URL.WEBVIEW_EDIT_CONTENT)) -> {

            }
            url.matches(Regex(URL.WEBVIEW_SHOW_TOOLBAR_REFRESH_ICON)) -> {

            }
            url.matches(Regex(URL.WEB_CALL_APP_PAY_SDK)) -> {
            }

            url.matches(Regex(URL.WEB_CALL_APP_PAY_SDK_V2)) -> {
            }
            url.matches(Regex(URL.COPY_WORDS)) -> {
                MeiUtil.getArgument(url, URL.COPY_WORDS)
            }
            url.matches(Regex(URL.EXIT_WEBVIEW)) -> {
                // The argument is shown as a toast only when it is non-empty, but the screen
                // finishes either way.
                MeiUtil.getArgument(url, URL.EXIT_WEBVIEW).also {
                    (it.length > 0).selectByTrue {
                        ToastUtil.showToast(it)
                    }
                }
                finish()
            }
            url.matches(Regex(URL.CANCELFOLLOWMENTOR_FROMWEB)) -> {
            }
            url.matches(Regex(URL.FOLLOWMENTOR_FROMWEB)) -> {
                postAction("followNewMentor", true)
            }
            url.matches(Regex(URL.APP_GET_WEB_TITLE)) || url.matches(Regex(URL.CHANGE_NAV_TITLE)) -> {
                MeiUtil.getArgument(url, URL.APP_GET_WEB_TITLE, URL.CHANGE_NAV_TITLE).run {
                    length
                }
            }
            url.matches(Regex(URL.HIDE_TITLE_LINE)) -> {
            }

            url.matches(Regex(URL.CREATE_NEW_WEB)) -> {
                return true
            }
            url.matches(Regex(URL.show_toast)) -> {
                ToastUtil.showToast(MeiUtil.getArgument(url, show_toast))
                return true
            }
            url.matches(Regex(URL.show_loading)) -> {
            }
            // Nothing happens once the activity is finishing. After the permissions are granted,
            // the argument is saved and the page's onAppSaveImgCallback gets 1 if the file exists,
            // otherwise 0. The typeof guard skips the call when the page does not define it. True
            // is returned at once, before the permission result arrives.
            url.matches(Regex(URL.save_base64_image)) -> {
                if (!isFinishing) {
                    AndPermission.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .onGranted {
                                saveImgToGallery(MeiUtil.getArgument(url, URL.save_base64_image)) { file ->
                                    if (file?.exists() == true) {
                                        webView.loadUrl("javascript:typeof onAppSaveImgCallback == 'function' && onAppSaveImgCallback(1)")
                                    } else {
                                        webView.loadUrl("javascript:typeof onAppSaveImgCallback == 'function' && onAppSaveImgCallback(0)")
                                    }
                                }
                            }
                            .start()
                }
                return true
            }

            // From here on, several branches use prefix tests instead of full-pattern matches.
            // substring(4) drops the "tel:" prefix, so "tel:12345" gives "12345". ACTION_DIAL
            // opens the dialer with the number filled in and does not place the call.
            url.startsWith("tel:") -> {
                val phone = url.substring(4)
                Intent(Intent.ACTION_DIAL).run {
                    data = Uri.parse("tel:$phone")
                    startActivity(this)
                }
                return true
            }
            url.matches(Regex(jump_to_wechat)) -> {
                return true
            }
            // Because this is a prefix test, any text after the constant still matches.
            url.startsWith(jump_home) -> {
                postAction("select_home", true)
                return true
            }
            // Both prefixes log the user out through UserManager, then post changLogin with false.
            url.startsWith(login_out) || url.startsWith(account_over) -> {
                UserManager.getInstance().logout()
                postAction("changLogin", false)
                return true
            }
            url.startsWith(report_user) -> {
                parseValue(url, "userId")
                return true
            }
            // goindex and goshare both start CloudMainActivity with a boolean extra, home or
            // share, and then finish this screen.
            url.startsWith(goindex) -> {
                Intent(this@NavWebActivity, CloudMainActivity::class.java)
                        .putExtra("home",true).run {
                            startActivity(this)
                            finish()
                        }
                return true
            }
            url.startsWith(goshare) -> {
                Intent(this@NavWebActivity, CloudMainActivity::class.java)
                        .putExtra("share",true).run {
                            startActivity(this)
                            finish()
                        }
                return true
            }
            url.startsWith(backandtoast) -> {
                // A null parse falls back to a default WebJsonBean, so reading msg never touches
                // null.
                val jsonObject = MeiUtil.getJsonObject(url, backandtoast, WebJsonBean::class.java)
                ToastUtil.showToast((jsonObject ?: WebJsonBean()).msg)
                return true
            }
            url.contains("copytowx") -> {
                val json = url.decodeUrl()
                        .replace("tdxs://copytowx(", "")
                        .removeSuffix(")")
                        .replace("=>", ":")
                val bean = json.json2Obj(WxBean::class.java) ?: return true
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setText(bean.content)
                ToastUtil.showToast("复制成功")
                getWechatApi()
            }
            else -> {
                // http and https URLs return false, so the web view loads them. Any other scheme
                // returns true and is dropped.
                return !URLUtil.isNetworkUrl(url)
            }
        }
        return true
    }

    /**
     * Starts the launcher activity of a fixed component in a new task. If that app is not
     * installed, the ActivityNotFoundException is caught and a toast is shown instead.
     */
    fun getWechatApi() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            toa("检查到您手机没有安装微信，请安装后使用该功能")
        }
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance and keeps its value for
         * the life of the process until it is set back to null.
         */
        @JvmStatic var rightBarOnclickListener: android.view.View.OnClickListener? = null
    }

}
