package com.telladex.module_me.ui.order

/**
 * Key strings whose values equal their own names.
 */
const val CHANG_ORDER_TYPE ="CHANG_ORDER_TYPE"

const val FLITER_POP ="FLITER_POP"
