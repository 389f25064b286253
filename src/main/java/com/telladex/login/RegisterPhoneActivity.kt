/*
 * Defines string key constants, each with its own name as its value.
 */
package com.telladex.login

const val PCOUNTRY_CODE_KEY = "PCOUNTRY_CODE_KEY"
@Deprecated("")
const val PHONE_NO_KEY = "PHONE_NO_KEY"
const val SMS_CODE_KEY = "SMS_CODE_KEY"
