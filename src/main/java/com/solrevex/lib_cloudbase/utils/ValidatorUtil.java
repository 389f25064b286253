/*
 * Mobile-number check that delegates entirely to MatcherEffecter.isPhoneEffective.
 */
package com.solrevex.lib_cloudbase.utils;

public class ValidatorUtil {

    /**
     * Same rule as MatcherEffecter: 11 digits starting with 1.
     */
    public static boolean isMobile(String phone) {
        return MatcherEffecter.isPhoneEffective(phone);
    }
}
