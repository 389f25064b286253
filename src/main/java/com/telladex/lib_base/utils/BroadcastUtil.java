/*
 * Holds, for static access, the application context taken from whatever Context is passed to init.
 */
package com.telladex.lib_base.utils;

import android.content.Context;

/**
 * 应用内广播工具，持有应用 Context。
 */
public class BroadcastUtil {

    protected static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
