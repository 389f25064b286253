/*
 * Reads the splash image resource id from the application's manifest meta-data, and uses 0 when it
 * can't be found.
 */
package com.telladex.lib_datas.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取清单 application 下的 meta-data。
 */
public class MetaDataUtil {

    /** 启动图：meta-data "splash_pic" 的 android:resource，没有时返回 0 */
    public static int readSplashPic(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getInt gives 0 for a missing key, and a missing meta-data block also gives 0.
            return metaData == null ? 0 : metaData.getInt("splash_pic");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
