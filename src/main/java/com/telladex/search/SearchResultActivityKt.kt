package com.telladex.search

/**
 * Key string whose value matches its name; senders and readers must share this constant, since the
 * text itself is the lookup key.
 */
const val SEARCH_KEYWORD = "SEARCH_KEYWORD"
