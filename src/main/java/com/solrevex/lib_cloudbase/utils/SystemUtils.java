/*
 * Keeps, in a static field, the application context of whatever context init receives.
 */
package com.solrevex.lib_cloudbase.utils;

import android.content.Context;

public class SystemUtils {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
