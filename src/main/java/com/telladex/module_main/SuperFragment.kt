/*
 * Shows a web page inside a fragment, with a progress bar and a title-bar back button that steps
 * back through the page history. initView attaches a WebViewClient and a WebChromeClient, applies
 * shared settings through WebViewHelper, then loads the address from the stored user info or a
 * fixed fallback. Links whose scheme is not http or https never load in the view, and two of them
 * open native screens instead. The back button is shown only while onPageFinished finds history to
 * return to.
 */
package com.telladex.module_main

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solrevex.lib_cloudbase.event.Event
import com.telladex.lib_cloudbase.webview.WebViewHelper
import com.telladex.lib_datas.shared.UserManager
import com.telladex.search.InvateAct
import com.normeza.tudouXS2020.R
import com.normeza.tudouXS2020.UIFragment
import kotlinx.android.synthetic.main.super_item.*

@Deprecated("")
class SuperFragment : UIFragment() {
    // Address loaded by initView, which always overwrites it from the stored user info, so a value
    // set beforehand is not kept.
    var url: String = ""
    override fun initView() {
        // With no history the tap does nothing, and onPageFinished hides the button in that case
        // anyway.
        tb_category_title.mBack.setOnClickListener {
            if (webview.canGoBack())
                webview.goBack()
        }

        val webViewClient: WebViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                pb_web_progress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                pb_web_progress.visibility = View.GONE
                if (webview!!.canGoBack()) tb_category_title.showBack() else tb_category_title.hideBack()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                var flag = true
                Log.e("url",url)
                val uri = Uri.parse(url)
                val scheme = uri.scheme
                if (!"http".equals(scheme, ignoreCase = true) && !"https".equals(
                        scheme,
                        ignoreCase = true
                    )
                ) {
                    if(url.contains("tdxs://goshare")){
                        startActivity(Intent(activity,InvateAct::class.java))
                    }
                    if(url.contains("tdxs://goindex")){
                        startActivity(Intent(activity,CloudMainActivity::class.java).putExtra("home",true))

                    }
                } else {
                    flag = false
                }
                return flag
            }

            // A null request also passes the != false test, so it blanks the page too.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only a failed page, not a failed picture or script on it, is blanked.
                if (request?.isForMainFrame != false) view!!.loadUrl("about:blank") // 避免出现默认的错误界面
            }
        }
        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                pb_web_progress!!.progress = newProgress
            }
        }
        webview!!.webViewClient = webViewClient
        webview!!.webChromeClient = webChromeClient
        WebViewHelper.setDefaultWebSettings(webview, null)
        val info = UserManager.getInstance().readUserInfo()
        url=info.url_super
        // An empty url_super falls back to the fixed page below.
        if(TextUtils.isEmpty(url)){
            url="http://app.example/h5/pages/user/superinterest2"
        }
        webview.loadUrl(url)
    }

    override fun getLayoutId(): Int {
       return R.layout.super_item
    }

    override fun getTitleBarId(): Int {
       return R.id.tb_category_title
    }

    override fun initListener() {
      }

    override fun initData() {
      }

    override fun isRegisterEventBus(): Boolean {
      return false
    }

    override fun receiveEvent(event: Event<*>?) {
     }

    override fun receiveStickyEvent(event: Event<*>?) {
     }

    override fun onViewClick(view: View?) {
      }

    override fun statusBarDarkFont(): Boolean {
      return true
    }

}
