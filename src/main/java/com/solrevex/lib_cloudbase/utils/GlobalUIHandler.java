/*
 * One shared Handler on the main looper queues runnables there, either at once or after a delay in
 * milliseconds; they never run inline in the caller.
 */
package com.solrevex.lib_cloudbase.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public class GlobalUIHandler {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void postUi(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void postUiDelay(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }
}
