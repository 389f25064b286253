/*
 * Holds the application context statically. set keeps getApplicationContext of its argument, and
 * get returns null until set has run.
 */
package com.solrevex.lib_cloudbase.utils;

import android.content.Context;

/**
 * The application context, set once by BaseApplication.
 */
public class Cxt {

    private static Context sContext;

    public static void set(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}
