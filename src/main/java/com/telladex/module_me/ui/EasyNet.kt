/*
 * Builds form POSTs to baseUrl + "?s=" + action and runs them on OkHttp's threads. init must run
 * before the first request, because it sets baseUrl and the Application that fail needs for
 * toasts. postObject returns a Req that collects params; execute then appends the token and sends
 * the request. Every outcome ends in onCompleted on the main thread. On success, onSuccess runs
 * first. On failure, a toast (when there is a message) and onError run first, with code -1 for
 * network errors, -2 for parse errors, or the server's own non-zero code.
 */
package com.telladex.module_me.ui

import android.app.Application
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.normeza.tudouXS2020.R
import com.telladex.lib_datas.shared.UserManager
import com.telladex.lib_net.net.interceptor.CloudCallBack
import com.zhouyou.http.exception.ApiException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Posts "Class.Action" requests with form params and the login token to the backend, reads its
 * {code, msg, data} reply (code 0 = OK) and hands data, typed by CloudCallBack.getType(), to the
 * callback on the main thread.
 */
object EasyNet {
    /** Backend address, read from R.string.api_base_url by init; tests may point it elsewhere. */
    @JvmField
    var baseUrl = ""
    private lateinit var app: Application
    /**
     * One client serves all requests, so connections and threads are pooled across calls.
     */
    private val client = OkHttpClient()
    /** Bitmap fields of beans are filled by the app, never by the server, so parsing skips them. */
    private val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) = f.declaredClass == Bitmap::class.java
        override fun shouldSkipClass(c: Class<*>) = false
    }).create()

    @JvmStatic
    fun init(application: Application) {
        app = application
        baseUrl = application.getString(R.string.api_base_url)
    }

    @JvmStatic
    fun postObject(action: String): Req = Req(action)

    class Req(private val action: String) {
        // Each Req owns its own form builder. Fields keep the order they were added in, and the
        // token always comes last.
        private val form = FormBody.Builder()

        /** Adds a form field; a null value leaves the field out. */
        fun param(key: String, value: String?): Req {
            if (value != null) form.add(key, value)
            return this
        }

        fun <T> execute(callBack: CloudCallBack<T>) {
            // onStart runs synchronously on the caller's thread, before the request is queued.
            callBack.onStart()
            // Unlike param, a missing token is not left out. It is sent as an empty value.
            form.add("token", UserManager.getInstance().token ?: "")
            // For example, action "User.info" posts to baseUrl + "?s=User.info" with all fields in
            // the body.
            val request = Request.Builder().url(baseUrl + "?s=" + action).post(form.build()).build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    fail(callBack, ApiException(e, -1), "网络连接失败，请稍后重试")
                }

                override fun onResponse(call: Call, response: Response) {
                    val t: T?
                    val msg: String
                    try {
                        // use closes the response once the body has been read. A missing body or
                        // non-JSON text throws here and ends in the -2 branch.
                        val json = JsonParser.parseString(response.use { it.body()!!.string() }).asJsonObject
                        // A missing or non-numeric code also throws, and is reported as a parse
                        // error.
                        val code = json.get("code").asInt
                        // msg is kept only when it is a JSON primitive. A missing msg, or one that
                        // is an object or array, becomes "", and fail then shows no toast.
                        msg = json.get("msg")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
                        if (code != 0) {
                            // The server's code becomes the exception's code. For example, a reply
                            // with code 3 reaches onError with 3, which callers can tell apart
                            // from -1 and -2.
                            fail(callBack, ApiException(RuntimeException(msg), code), msg)
                            return
                        }
                        val data = json.get("data")
                        val type = callBack.type
                        @Suppress("UNCHECKED_CAST")
                        t = when {
                            // Absent or JSON-null data gives null, so onSuccess can receive null
                            // even when code is 0.
                            data == null || data.isJsonNull -> null
                            // When the callback expects a String and data is an object or array,
                            // its JSON text is handed over as is instead of being parsed.
                            type == String::class.java && !data.isJsonPrimitive -> data.toString() as T
                            else -> gson.fromJson<T>(data, type)
                        }
                    } catch (e: Exception) {
                        fail(callBack, ApiException(e, -2), "数据解析失败")
                        return
                    }
                    // Parsing happens on OkHttp's thread. Only the callbacks are posted to the
                    // main thread.
                    main {
                        @Suppress("UNCHECKED_CAST")
                        callBack.onSuccess(t as T)
                        callBack.onCompleted(msg)
                    }
                }
            })
        }
    }

    /**
     * The toast, onError and onCompleted all run in that order inside one posted block on the main
     * thread.
     */
    private fun <T> fail(callBack: CloudCallBack<T>, e: ApiException, msg: String) = main {
        if (msg.isNotEmpty()) Toast.makeText(app, msg, Toast.LENGTH_SHORT).show()
        callBack.onError(e, msg)
        callBack.onCompleted(msg)
    }

    private fun main(block: () -> Unit) {
        // Every block goes to the main Looper's queue, so blocks run there in the order they were
        // posted.
        Handler(Looper.getMainLooper()).post(block)
    }
}
