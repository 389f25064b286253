/*
 * Collects the IAppLife modules declared in the application's manifest meta-data. parse reads the
 * meta-data bundle, takes every key whose value equals the marker string, and builds an object
 * from that key, used as a class name, through ReflectUtil. Objects that are not IAppLife are
 * dropped, and a failed package lookup yields an empty list.
 */
package com.solrevex.lib_cloudbase.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solrevex.lib_cloudbase.utils.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the application's meta-data entries whose value is "IAppLife" and creates each named class.
 */
public final class ManifestParser {
    private static final String MODULE_VALUE = "IAppLife";

    private final Context context;

    public ManifestParser(Context context) {
        this.context = context;
    }

    public List<IAppLife> parse() {
        List<IAppLife> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                for (String key : appInfo.metaData.keySet()) {
                    // The comparison calls equals on the constant, so a null or non-string
                    // meta-data value simply does not match.
                    if (MODULE_VALUE.equals(appInfo.metaData.get(key))) {
                        Object module = ReflectUtil.getInstance(key);
                        if (module instanceof IAppLife) {
                            modules.add((IAppLife) module);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return modules;
    }
}
