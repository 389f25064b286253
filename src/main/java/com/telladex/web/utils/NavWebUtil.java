/*
 * Static helpers that open NavWebActivity with either a URL or a raw HTML string, optionally
 * adding a title, right-hand bar text and a click listener. Every entry point first calls the
 * inherited testInitialize and then TestUrlNull; empty input is logged and the call returns
 * without starting anything. Values travel as Intent extras under fixed keys, while the click
 * listener is handed to NavWebActivity through a static setter before startActivity.
 */
package com.telladex.web.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telladex.lib_base.utils.ActivityUtil;
import com.telladex.lib_log.LogUtil;
import com.telladex.web.NavWebActivity;

public class NavWebUtil extends ActivityUtil {

    /**
     * 跳转NavWebActivity （跳转到web页面）
     * @param url    webview加载的url
     */
    public static void startActivity(String url) {

        testInitialize();

        if (TestUrlNull(url,"url地址为空"))
            return;

        // The Intent is started from the inherited mContext, with the URL as its only extra.
        Intent intent = new Intent(mContext, NavWebActivity.class);
        intent.putExtra("webview_url", url);
        mContext.startActivity(intent);
    }

    /**
     * 跳转NavWebActivity （跳转到web页面， 加载Html字符串）
     * @param htmlStr    webview加载的Html字符串
     */
    public static void startActivityByStr(String htmlStr) {

        testInitialize();

        if (TestUrlNull(htmlStr,"htmlStr内容为空"))
            return;

        Intent intent = new Intent(mContext, NavWebActivity.class);
        // The HTML goes under htmlStr rather than webview_url, so no URL extra is set on this
        // path.
        intent.putExtra("htmlStr", htmlStr);
        mContext.startActivity(intent);
    }

    /**
     * 跳转NavWebActivity （跳转到web页面）
     * @param url    webview加载的url
     * @param title  webview的标题
     */
    public static void startActivity(String url, String title) {

        testInitialize();

        if (TestUrlNull(url,"url地址为空"))
            return;

        Intent intent = new Intent(mContext, NavWebActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        mContext.startActivity(intent);
    }

    /**
     * 跳转NavWebActivity （跳转到web页面）
     * @param url    webview加载的url
     * @param title   webview的标题
     * @param rightText   右上角文字（如果没有，则为空）
     * @param rightBarOnclickListener   右上角文字点击事件
     */
    public static void startActivity(String url, String title, String rightText, View.OnClickListener rightBarOnclickListener) {

        testInitialize();

        if (TestUrlNull(url,"url地址为空"))
            return;

        Intent intent = new Intent(mContext, NavWebActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_right_text", rightText);
        // 将右侧按钮事件传递给webview
        NavWebActivity.setRightBarOnclickListener(rightBarOnclickListener);
        mContext.startActivity(intent);
    }

    /**
     * 跳转NavWebActivity （跳转到web页面）
     * @param url    webview加载的url
     * @param rightText   右上角文字（如果没有，则为空）
     * @param rightBarOnclickListener   右上角文字点击事件
     */
    public static void startActivity(String url, String rightText, View.OnClickListener rightBarOnclickListener) {

        testInitialize();

        if (TestUrlNull(url,"url地址为空"))
            return;

        // Unlike the four-argument overload, this one sets no title extra, only the URL and the
        // right-hand text.
        Intent intent = new Intent(mContext, NavWebActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_right_text", rightText);
        // 将右侧按钮事件传递给webview
        NavWebActivity.setRightBarOnclickListener(rightBarOnclickListener);
        mContext.startActivity(intent);
    }


    /**
     * 判断url是否为空连接
     *
     * @param url
     */
    private static boolean TestUrlNull(String url, String message) {

        // TextUtils.isEmpty treats both null and "" as empty; either case logs the message with a
        // new NullPointerException as its stack trace instead of throwing, and returns true so the
        // caller aborts.
        if (TextUtils.isEmpty(url)) {

            LogUtil.e(new NullPointerException(), message);

            return true;

        } else
            return false;
    }
}
