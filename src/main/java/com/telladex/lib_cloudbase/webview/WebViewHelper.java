/*
 * Applies one set of WebView settings: JavaScript and DOM storage are switched on, wide viewport
 * and overview mode fit the page to the view's width, and a given user agent replaces the current
 * one.
 */
package com.telladex.lib_cloudbase.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 的默认设置。
 */
public class WebViewHelper {

    /** userAgent 为 null 时保留默认 UA */
    public static void setDefaultWebSettings(WebView webView, String userAgent) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all of
        // it.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (userAgent != null) settings.setUserAgentString(userAgent);
    }
}
