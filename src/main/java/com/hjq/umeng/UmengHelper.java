/*
 * Reports app usage to Umeng analytics through static wrappers. init sets the normal scenario
 * type, and the lifecycle methods are meant to be called in matching resume and pause pairs so
 * that each page start gets an end.
 */
package com.hjq.umeng;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 *    desc   : Umeng 帮助类
 */
public class UmengHelper {

    /**
     * 初始化统计
     */
    public static void init(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Activity 页面统计：开始与恢复
     */
    public static void onResume(Activity activity) {
        // Activity pages are named by their simple class name, for example MainActivity, and
        // onPause closes the page under that same name.
        MobclickAgent.onPageStart(activity.getClass().getSimpleName());
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPageEnd(activity.getClass().getSimpleName());
        MobclickAgent.onPause(activity);
    }

    /**
     * 设置页面统计
     */
    public static void onResume(Fragment fragment) {
        // Fragments report only a session resume or pause through their context, with no page
        // name.
        MobclickAgent.onResume(fragment.getContext());
    }

    public static void onPause(Fragment fragment) {
        MobclickAgent.onPause(fragment.getContext());
    }

}
