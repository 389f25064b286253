// Stand-in for Umeng MobclickAgent: analytics calls, which record nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    /**
     * Only AUTO is defined here, while Umeng's PageMode also offers MANUAL and legacy modes.
     */
    public enum PageMode {AUTO}

    public enum EScenarioType {E_UM_NORMAL}

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
