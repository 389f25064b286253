/*
 * All callers share one timestamp. A detected double click resets it to 0, so a third quick call
 * counts as a new first call rather than another double.
 */
package com.telladex.module_main.utils

import android.os.SystemClock

/**
 * True when called a second time within 1.5 s (press back twice to leave).
 */
object DoubleClickHelper {
    private var last = 0L

    fun isOnDoubleClick(): Boolean {
        val now = SystemClock.uptimeMillis()
        val double = last != 0L && now - last < 1500
        last = if (double) 0L else now
        return double
    }
}
