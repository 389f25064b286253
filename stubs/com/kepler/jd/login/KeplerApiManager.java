// Stand-in for JD Kepler's KeplerApiManager: initialisation succeeds; a JD page URL goes to an ACTION_VIEW intent.
package com.kepler.jd.login;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    private static final KeplerApiManager INSTANCE = new KeplerApiManager();
    private static final int OPEN_START = 1;
    private static final int OPEN_FINISH = 3;
    private static final int OPEN_FAILED = 4;

    public static void asyncInitSdk(Application application, String appKey, String appSecret, final AsyncInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        action.onStatus(OPEN_START, url);
        // Hands the URL to any app that accepts ACTION_VIEW and ignores the parameter, where
        // Kepler opens the JD app or its own web page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            action.onStatus(OPEN_FINISH, url);
        } catch (ActivityNotFoundException e) {
            action.onStatus(OPEN_FAILED, url);
        }
    }
}
