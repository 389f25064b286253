/*
 * Shows short toasts from any thread, using the context from init, or EasyData's Application when
 * init was never called.
 */
package com.telladex.lib_base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telladex.lib_datas.EasyData;

/**
 * 在主线程用应用 Context 弹出 Toast；未 init 时使用 EasyData 保存的 Application。
 */
public class ToastUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showToast(final CharSequence text) {
        final Context context = sContext != null ? sContext : EasyData.getContext();
        // On the main thread the toast shows at once. Other threads post it to the main looper,
        // because Toast.makeText needs a thread with a Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }
}
