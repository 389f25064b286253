/*
 * Callbacks for the three application stages: base-context attach, creation and termination.
 */
package com.solrevex.lib_cloudbase.app;

import android.app.Application;
import android.content.Context;

public interface IAppLife {

    void attachBaseContext_(Context base);
    void onCreate_(Application application);
    void onTerminate_(Application application);
}
