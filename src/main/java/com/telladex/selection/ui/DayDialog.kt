/*
 * Shows a centered dialog holding a WebView that loads the given url with the default settings
 * from WebViewHelper, plus a close image that dismisses it. Its width is set in onCreate.
 */
package com.telladex.selection.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.telladex.lib_cloudbase.webview.WebViewHelper
import com.normeza.tudouXS2020.R

class DayDialog(context:Context,theme:Int,url:String):Dialog(context, theme) {

    constructor(context: Context,url:String) : this(context,R.style.good_dialog2,url)

    init{
        val  contentView=View.inflate(context,R.layout.day_dia,null)
        setContentView(contentView)
        WebViewHelper.setDefaultWebSettings(contentView.findViewById<WebView>(R.id.webview),null)
        // Returning true means the WebView does not load links tapped inside the page, so the
        // dialog stays on the first page it loaded.
        contentView.findViewById<WebView>(R.id.webview).webViewClient=object:WebViewClient(){
           override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
               return true
           }
       }
        contentView.findViewById<WebView>(R.id.webview).loadUrl(url)
        // This dialog-level lookup finds img_clo only because setContentView has already run.
        findViewById<ImageView>(R.id.img_clo).setOnClickListener{dismiss()}
        setCanceledOnTouchOutside(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            val lp = window.attributes
            val display = window.windowManager.defaultDisplay
            // The width is four fifths of the display, for example 1080 px gives 864 px.
            lp.width = display.width*4/5
            window.setAttributes(lp)
        }



    }


}
