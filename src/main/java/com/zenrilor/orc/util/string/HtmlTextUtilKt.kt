package com.zenrilor.orc.util.string

import android.text.Html
import android.text.Spanned
import java.net.URLDecoder

/**
 * html文本转换
 */
inline fun String?.getHtmlText(): Spanned? {
    // Null, empty, or text that decodes to empty gives null rather than an empty Spanned; text
    // that is not URL-encoded (a lone '%') is kept as it is.
    return if (this == null || this.isEmpty()) {
        null
    } else this.htmlDecode().decodeUrl(true).takeIf{it.isNotEmpty()}?.let {
        Html.fromHtml(it)
    }
}
inline fun String.htmlDecode():String{
    // "&amp;" is replaced last, so "&amp;lt;" becomes "&lt;", not "<".
    return this.replace("&lt;","<").replace("&gt;",">")
        .replace("&amp;","&").replace("&#39;","'").replace("&quot;","\"")
        .replace("&nbsp;".toRegex()," ")
}
inline fun String?.decodeUrl(errorSelf:Boolean = false):String{
    if(this == null || this.isEmpty())return ""
    return try {
        // URLDecoder also turns '+' into a space.
        URLDecoder.decode(this, "UTF-8")
    } catch (e: Exception) {
        e.printStackTrace()
        // On failure returns "" unless errorSelf, then the input unchanged.
        if(!errorSelf)"" else this
    }
}
