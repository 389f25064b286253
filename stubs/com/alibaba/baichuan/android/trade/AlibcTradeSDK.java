// Stand-in for Baichuan's AlibcTradeSDK: initialisation always succeeds.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        // Always succeeds, unlike Baichuan's real init, which can fail.
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    public static void setSyncForTaoke(boolean sync) {
    }
}
