/*
 * Centered dialog that shows a fixed rules page in a WebView at four fifths of the screen width.
 * The WebView stays on that page because link loads are overridden. Touches outside the dialog do
 * not close it; the img_clo button dismisses it.
 */
package com.telladex.module_main.first

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.telladex.lib_cloudbase.webview.WebViewHelper
import com.normeza.tudouXS2020.R
import kotlinx.android.synthetic.main.rule_dia.*
import kotlinx.android.synthetic.main.rule_dia.view.*

class RuleDialog : Dialog {

    // Uses the good_dialog2 theme by default.
    constructor(con: Context) : this(con, R.style.good_dialog2)

    constructor(con: Context, theme: Int) : super(con, theme) {
        val view = View.inflate(con, R.layout.rule_dia, null)
        setContentView(view)
        // Settings and the client are applied before loadUrl, so the page loads with them in
        // place.
        WebViewHelper.setDefaultWebSettings(view.webview, null)
        view.webview.webViewClient = object : WebViewClient() {
            // Links inside the rule page are not followed
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                return true
            }
        }
        view.webview.loadUrl("http://promo.example/media/article/index/id/39.html")
        // The synthetic img_clo lookup goes through the dialog, so it has to come after
        // setContentView.
        img_clo.setOnClickListener {
            dismiss()
        }
        setCanceledOnTouchOutside(false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.setGravity(Gravity.CENTER)
            val lp = it.attributes
            // Integer math: a 1080-pixel-wide display gives 1080 * 4 / 5 = 864. The height is kept
            // from the existing attributes.
            lp.width = (it.windowManager.defaultDisplay.width * 4 / 5)
            it.attributes = lp
        }
    }
}
