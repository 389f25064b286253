/*
 * Shared helpers for the web screens: one Gson instance, a Boolean run-if-true, and the url and
 * title of a page to open.
 */
package com.telladex.web

import com.google.gson.Gson

/** The Gson shared by the JSON helpers (com.zenrilor.orc.util.json). */
val gson: Gson = Gson()

inline fun Boolean.selectByTrue(action: () -> Unit) {
    if (this) action()
}

/** A page to open: parsed from the JSON of a new_json_webview link, or built from a url. */
data class MeiWebData(var url: String = "", var title: String = "")
