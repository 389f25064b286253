// Stand-in for ExoPlayer 2.11's Util: the user agent string.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public class Util {
    public static String getUserAgent(Context context, String applicationName) {
        // Leaves out the app version that ExoPlayer's Util puts after the name.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.11";
    }
}
