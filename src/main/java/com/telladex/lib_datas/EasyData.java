/*
 * Static holder for the Application set by init. getContext returns null before init, and getPrefs
 * needs init first because it opens the private "easy_data" preferences through it.
 */
package com.telladex.lib_datas;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据存储的入口：在 Application 中 init 后提供 Context 和 SharedPreferences。
 */
public class EasyData {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Context getContext() {
        return sApp;
    }

    public static SharedPreferences getPrefs() {
        return sApp.getSharedPreferences("easy_data", Context.MODE_PRIVATE);
    }
}
