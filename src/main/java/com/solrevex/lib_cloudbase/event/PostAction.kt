/*
 * Sends keyed messages over the default EventBus. postAction wraps key and value in an ActionEvent
 * and posts it, and the Activity extension passes itself as the context. The context parameter is
 * never read.
 */
package com.solrevex.lib_cloudbase.event

import android.app.Activity
import android.content.Context
import org.greenrobot.eventbus.EventBus

/** A message sent by postAction: key names it, value is its payload. */
class ActionEvent(val key: String, val value: Any)

/** Posts value under key on the app's EventBus to every registered listener (e.g. AllOrderFragment). */
fun postAction(@Suppress("UNUSED_PARAMETER") context: Context, key: String, value: Any) {
    EventBus.getDefault().post(ActionEvent(key, value))
}

/** The same post, from inside an Activity. */
fun Activity.postAction(key: String, value: Any) = postAction(this, key, value)
