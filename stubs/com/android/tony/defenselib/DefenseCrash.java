// Stand-in for DefenseCrash: reports uncaught exceptions to the handler, then lets them crash as usual (no safe mode).
package com.android.tony.defenselib;

import com.android.tony.defenselib.handler.IExceptionHandler;

public class DefenseCrash {

    public static void initialize() {
    }

    public static void install(final IExceptionHandler handler) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            handler.onCaughtException(thread, e, false);
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }
}
