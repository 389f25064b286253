package com.telladex.module_me.ui.balance

//startActivityForResult Key
const val OPTIONS_RESULT_NAME = "OPTIONS_RESULT_NAME"
