/*
 * Static wrappers that pass a tag and message straight to android.util.Log at the level matching
 * each method name.
 */
package com.normeza.tudouXS2020.jpush;

import android.util.Log;

public class Logger {

    private final static boolean LOG_ENABLE = true;

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
