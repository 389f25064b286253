/*
 * Installs a process-wide handler for uncaught exceptions. It logs the throwable with the thread's
 * name, then notifies the optional listener, and last passes the exception to the handler that was
 * the default when init ran. That earlier handling still happens, after the logging.
 */
package com.solrevex.lib_cloudbase.utils;

import android.content.Context;

import com.telladex.lib_log.LogUtil;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mDefaultHandler;
    private final Thread.UncaughtExceptionHandler mListener;

    private CrashHandler(Thread.UncaughtExceptionHandler listener) {
        // This is captured before init replaces the default handler, so it holds the earlier
        // handler and not this instance.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mListener = listener;
    }

    /**
     * @param listener also told of each crash; may be null
     */
    public static void init(Context context, Thread.UncaughtExceptionHandler listener) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(listener));
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtil.e(e, "未捕获的异常: " + t.getName());
        if (mListener != null) {
            mListener.uncaughtException(t, e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
