/*
 * Obtains one location and reports it through LocationCallBack. It fails at once when neither fine
 * nor coarse location permission is granted, or when no provider is enabled. Otherwise the first
 * enabled provider holding a cached fix answers synchronously. When none has one, it requests a
 * single update from the first enabled provider, delivered on the main looper. If that provider is
 * turned off meanwhile, the callback reports failure.
 */
package com.solrevex.lib_cloudbase.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * One position fix: the last known one of an enabled provider, else a single fresh update.
 */
public class LocationUtil {

    public interface LocationCallBack {
        void onSuccess(Location location);

        void onFail(String msg);
    }

    @SuppressLint("MissingPermission")
    public static void getCurrentLocation(Activity activity, final LocationCallBack callBack) {
        // Both checks must fail to stop here; coarse permission alone is enough to continue.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callBack.onFail("没有定位权限");
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Passing true lists only enabled providers.
        List<String> providers = manager == null ? null : manager.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            callBack.onFail("定位服务未开启");
            return;
        }
        for (String provider : providers) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                callBack.onSuccess(location);
                return;
            }
        }
        // From here the result arrives asynchronously on the main thread, after this method has
        // returned. Nothing is reported until a fix arrives or the provider is disabled.
        manager.requestSingleUpdate(providers.get(0), new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callBack.onSuccess(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                callBack.onFail("定位服务已关闭");
            }
        }, Looper.getMainLooper());
    }
}
