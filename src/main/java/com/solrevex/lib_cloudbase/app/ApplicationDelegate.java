/*
 * Fans out application lifecycle calls to the IAppLife list that ManifestParser.parse returns for
 * the given context, calling each entry in list order. A null or empty list turns every call into
 * a no-op, and onTerminate_ drops the list afterward.
 */
package com.solrevex.lib_cloudbase.app;

import android.app.Application;
import android.content.Context;

import java.util.List;

public class ApplicationDelegate implements IAppLife {

    private List<IAppLife> list;

    public ApplicationDelegate(Context context) {
        ManifestParser manifestParser = new ManifestParser(context);
        list = manifestParser.parse();
    }

    @Override
    public void attachBaseContext_(Context context) {
        if (list != null && list.size() > 0) {
            for (IAppLife manifestLife : list) {
                manifestLife.attachBaseContext_(context);
            }
        }
    }

    @Override
    public void onCreate_(Application application) {
        if (list != null && list.size() > 0) {
            for (IAppLife manifestLife : list) {
                manifestLife.onCreate_(application);
            }
        }
    }

    @Override
    public void onTerminate_(Application application) {
        if (list != null && list.size() > 0) {
            for (IAppLife manifestLife : list) {
                manifestLife.onTerminate_(application);
            }
        }
        // Clearing the list makes any later lifecycle call on this delegate do nothing.
        list = null;
    }
}
