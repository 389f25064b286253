package com.telladex.selection.utils

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

fun String?.addHttp(): String? {
    if (this != null) {
        // Any value starting with http, https included, is kept; null stays null.
        if (!this.startsWith("http")) {
            return "http://${this}"
        }
    }
    return this
}


fun Bitmap.getBytes(): ByteArray {
    var stream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 80, stream)
    return stream.toByteArray()

}
