// Stand-in for DefenseCrash's IExceptionHandler: told about crashes.
package com.android.tony.defenselib.handler;

public interface IExceptionHandler {
    void onCaughtException(Thread thread, Throwable throwable, boolean isSafeMode);

    void onEnterSafeMode();

    void onMayBeBlackScreen(Throwable e);
}
