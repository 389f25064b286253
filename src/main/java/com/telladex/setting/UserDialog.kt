/*
 * Shows the registration agreement page in a WebView inside a centered dialog. It requires the
 * context to be a LunchActivity, because both buttons cast to it. Link taps never navigate inside
 * the WebView. Instead, URLs containing "34" or "25" open fixed agreement or privacy pages through
 * gotoweb, and any other URL opens as is. Cancel dismisses the dialog and finishes the activity,
 * while accept calls guide and then dismisses.
 */
package com.telladex.setting

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.telladex.lib_cloudbase.webview.WebViewHelper
import com.telladex.splash.activitys.LunchActivity
import com.normeza.tudouXS2020.R

class UserDialog(con: Context, theme: Int) : Dialog(con, theme) {
    constructor(con: Context) : this(con, R.style.good_dialog2)

    init {
        val contentView = View.inflate(con, R.layout.user_dialog, null)
        setContentView(contentView)
        WebViewHelper.setDefaultWebSettings(contentView.findViewById<WebView>(R.id.webview), null)
        val webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                // The substring checks run in order and match anywhere in the URL, so a link
                // containing both "34" and "25" opens the agreement, and an id such as 340 also
                // matches "34".
                when {
                    url.contains("34") -> gotoweb(con, "http://app.example/media/article/index/id/34.html", "示例应用用户注册服务协议")
                    url.contains("25") -> gotoweb(con, "http://app.example/media/article/index/id/25.html", "示例应用隐私政策")
                    else -> gotoweb(con, url, "")
                }
                // Returning true keeps the WebView from loading the tapped link itself.
                return true
            }
        }
        contentView.findViewById<WebView>(R.id.webview).webViewClient = webViewClient
        contentView.findViewById<WebView>(R.id.webview).loadUrl("http://app.example/media/article/index/id/33.html")
        contentView.findViewById<LinearLayout>(R.id.lin_cancel).setOnClickListener {
            dismiss()
            (con as LunchActivity).finish()
        }
        contentView.findViewById<LinearLayout>(R.id.lin_search).setOnClickListener {
            (con as LunchActivity).guide()
            dismiss()
        }
        // This blocks only outside taps; the back key can still cancel the dialog without running
        // either button's action.
        setCanceledOnTouchOutside(false)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.setGravity(Gravity.CENTER)
            val attributes = it.attributes
            val windowManager = it.windowManager
            val display = windowManager.defaultDisplay
            // As in ShowSearchDialog, the width is three quarters of the display using integer
            // division, for example 810 pixels on a 1080-pixel display.
            attributes.width = display.width * 3 / 4
            it.attributes = attributes
        }
    }
}
