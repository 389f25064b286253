/*
 * Intent extra key from which SearchResultTwoAct reads its starting keyword.
 */
package com.telladex.search

const val SEARCH_KEYWORD="SEARCH_KEYWORD"
