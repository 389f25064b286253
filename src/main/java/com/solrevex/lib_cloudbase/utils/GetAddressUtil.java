/*
 * Turns a coordinate into its first address line through the platform Geocoder in the default
 * locale, asking for one result. Any exception or empty result gives an empty string.
 */
package com.solrevex.lib_cloudbase.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding of a position into an address line.
 */
public class GetAddressUtil {

    private final Context mContext;

    public GetAddressUtil(Context context) {
        mContext = context;
    }

    /**
     * The first address line, or "" when none is found.
     */
    public String getAddress(double longitude, double latitude) {
        try {
            // Geocoder takes latitude first, the reverse of this method's parameter order.
            List<Address> list = new Geocoder(mContext, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
                return list.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
