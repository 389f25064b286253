/*
 * Stores the running Application in a static field during onCreate so that getInstance can return
 * it from anywhere; before onCreate runs, getInstance returns null.
 */
package com.telladex.lib_photo;

import android.app.Application;

/**
 * 全局资源
 */
public class PhotoApplication extends Application {
    private static PhotoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before init() runs, so anything init calls can already use getInstance.
        instance = this;
        init();
    }

    public static PhotoApplication getInstance() {
        return instance;
    }

    private void init() {

    }
}
