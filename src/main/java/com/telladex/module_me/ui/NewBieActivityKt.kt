/*
 * Declares one top-level string constant whose value is its own name.
 */
package com.telladex.module_me.ui

const val ARTICLE_TYPE = "ARTICLE_TYPE"
