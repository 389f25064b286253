/*
 * Starts activities from a Context stored once by init. startActivity throws IllegalStateException
 * until init has run.
 */
package com.telladex.lib_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 用 init 时传入的 Context 启动 Activity。
 */
public class ActivityUtil {

    protected static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    protected static void testInitialize() {
        if (mContext == null) throw new IllegalStateException("ActivityUtil 未初始化，请先调用 init(Context)");
    }

    public static void startActivity(Class<?> cls) {
        testInitialize();
        Intent intent = new Intent(mContext, cls);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an Activity.
        if (!(mContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
