/*
 * Java entry point that hands the activity to the Kotlin extension hideSoftKeyboard.
 */
package com.telladex.lib_datas.utils;

import android.app.Activity;

import com.telladex.setting.ContextKtKt;

/**
 * 软键盘工具。
 */
public class KeyboardUtil {

    public static void hideKeyBoard(Activity activity) {
        ContextKtKt.hideSoftKeyboard(activity);
    }
}
