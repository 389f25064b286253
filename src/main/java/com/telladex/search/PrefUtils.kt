/*
 * All keys share one private preferences file. Writes use apply, so they reach disk
 * asynchronously, while a read right afterwards already sees the new value.
 */
package com.telladex.search

import android.content.Context

/**
 * 字符串偏好设置（搜索历史、缓存时间等）。
 */
object PrefUtils {
    private const val NAME = "prefs"

    fun saveToPrefs(context: Context, key: String, value: String) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun getFromPrefs(context: Context, key: String, default: String): String =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, default) ?: default
}
