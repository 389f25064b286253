/*
 * Exposes the app's custom push message permission name as a string constant.
 */
package com.normeza.tudouXS2020;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.normeza.tudouXS2020.permission.JPUSH_MESSAGE";
    }

}
