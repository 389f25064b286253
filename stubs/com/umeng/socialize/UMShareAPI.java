// Stand-in for Umeng U-Share UMShareAPI: a WeChat sign-in that answers with a stand-in account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /**
     * Nothing opens WeChat: onStart runs at once, then onComplete arrives on a later main-thread
     * turn with this fixed map.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        data.put("openid", "standin-wx-openid");
        data.put("unionid", "standin-wx-unionid");
        data.put("uid", "standin-wx-unionid");
        data.put("accessToken", "standin-wx-access-token");
        data.put("refreshToken", "standin-wx-refresh-token");
        data.put("expires_in", "7200");
        data.put("name", "微信用户");
        data.put("iconurl", "");
        data.put("gender", "男");
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }
}
