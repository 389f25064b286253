/*
 * Checks that a string is made only of ASCII digits 0-9. For example, "123" gives true, while ""
 * and "-1" give false.
 */
package com.telladex.setting

object DigitUtil {
    /** True if str is one or more digits 0-9. */
    fun isNumeric(str: String): Boolean = str.isNotEmpty() && str.all { it in '0'..'9' }
}
