// Stand-in for Alipay's OpenAuthTask: authorisation succeeds with a stand-in auth code.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {

    public static final int OK = 9000;

    public enum BizType {AccountAuth}

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback, boolean showLoading) {
        // Always answers OK with a fixed auth_code, copying only app_id, scope and state from the
        // url; Alipay's task opens Alipay for the user to approve.
        final Bundle result = new Bundle();
        String url = params.get("url");
        Uri uri = Uri.parse(url == null ? "" : url);
        for (String key : new String[]{"app_id", "scope", "state"}) {
            String value = uri.getQueryParameter(key);
            if (value != null) result.putString(key, value);
        }
        result.putString("auth_code", "standin-alipay-auth-code");
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(OK, "处理成功", result));
    }
}
