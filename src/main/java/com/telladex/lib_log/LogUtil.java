/*
 * Static logger: every call writes under the one tag set by setLogTag, and nothing is written
 * after setIsPrintLog(false).
 */
package com.telladex.lib_log;

import android.util.Log;

/**
 * 日志工具：统一 tag，可整体关闭。
 */
public class LogUtil {

    private static String sTag = "LogUtil";
    private static boolean sPrint = true;

    public static void setLogTag(String tag) {
        sTag = tag;
    }

    public static void setIsPrintLog(boolean print) {
        sPrint = print;
    }

    public static void d(String msg) {
        if (sPrint) Log.d(sTag, msg);
    }

    public static void e(String msg) {
        if (sPrint) Log.e(sTag, msg);
    }

    public static void e(Throwable tr, String msg) {
        // Passes the throwable, so Logcat also prints its stack trace.
        if (sPrint) Log.e(sTag, msg, tr);
    }
}
