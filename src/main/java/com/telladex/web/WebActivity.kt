/*
 * Shows a web page or an HTML string under a title bar and lets subclasses take over link clicks.
 * onCreate sets up the title bar and the WebView, sends every link to handleUrlLoading and lets
 * the page fill the title only when no title extra was given, then loads the content. Back presses
 * walk the page history first.
 */
package com.telladex.web

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.solrevex.lib_cloudbase.titlebar.CloudpayTitleBar
import com.telladex.lib_cloudbase.webview.WebViewHelper
import com.normeza.tudouXS2020.R
import java.io.File

/**
 * Web page screen with a title bar. Reads the extras NavWebUtil sends: webview_url or htmlStr,
 * webview_title (else the page's own title) and webview_right_text (its click listener is
 * NavWebActivity.rightBarOnclickListener). Every link the page opens goes to handleUrlLoading.
 */
open class WebActivity : AppCompatActivity() {
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_act)
        val titleBar = findViewById<CloudpayTitleBar>(R.id.title_web)
        // The title bar's back arrow goes through onBackPressed too, so it also steps back in the
        // page first.
        titleBar.setBackListener {
            onBackPressed()
            false
        }
        val title = intent.getStringExtra("webview_title")
        if (!title.isNullOrEmpty()) titleBar.setTitle(title)
        val rightText = intent.getStringExtra("webview_right_text")
        if (!rightText.isNullOrEmpty()) titleBar.setRightBar(rightText, NavWebActivity.rightBarOnclickListener)
        webView = findViewById(R.id.webview)
        WebViewHelper.setDefaultWebSettings(webView, null)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleUrlLoading(view, url)
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                if (title.isNullOrEmpty()) titleBar.setTitle(pageTitle)
            }
        }
        val html = intent.getStringExtra("htmlStr")
        // An HTML string wins over the URL extra, and is loaded with a null base URL.
        if (html != null) webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        else webView.loadUrl(intent.getStringExtra("webview_url") ?: "")
    }

    /**
     * @return true if the app handled the link and the page must not load it
     */
    open fun handleUrlLoading(webView: WebView, url: String): Boolean = false

    /**
     * Saves a base64 image (a data: URL prefix is allowed) to Pictures; callback gets the file, or
     * null if it could not be written.
     */
    fun saveImgToGallery(base64: String, callback: (File?) -> Unit) {
        // Any failure, such as invalid base64 or a folder that cannot be written, yields null
        // instead of an exception.
        val file = try {
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
            File(dir, "${System.currentTimeMillis()}.jpg").apply {
                // substringAfter gives the whole string when there is no "base64," marker, so
                // plain base64 works too; the file is named after the current time in
                // milliseconds.
                writeBytes(Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT))
            }
        } catch (e: Exception) {
            null
        }
        // Only a written file is handed to the media scanner so it shows in the gallery; the
        // callback runs on the caller's thread either way.
        file?.let { MediaScannerConnection.scanFile(this, arrayOf(it.path), null, null) }
        callback(file)
    }

    /** The query parameter key of url, "" if absent. */
    fun parseValue(url: String, key: String): String = Uri.parse(url).getQueryParameter(key) ?: ""

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}
