/*
 * Singleton that keeps the user, token, guide code and share info in EasyData's preferences,
 * converting objects to and from JSON with Gson. read returns null for a key that is absent.
 * updateUserInfo writes the user and token in one edit, and logout removes them together with the
 * share info. EasyData.init must run before any call.
 */
package com.telladex.lib_datas.shared;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telladex.lib_datas.EasyData;
import com.telladex.lib_datas.bean.ShareInfoBean;
import com.telladex.lib_datas.bean.common.UserInfoBean;

/**
 * 登录用户、token、引导页版本和分享信息的本地存储（SharedPreferences + Gson）。
 */
public class UserManager {

    private static final String USER_INFO = "user_info";
    private static final String TOKEN = "token";
    private static final String GUIDE_CODE = "guide_code";
    private static final String SHARE_INFO = "share_info";

    private static final UserManager INSTANCE = new UserManager();
    private final Gson gson = new Gson();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return EasyData.getPrefs();
    }

    private <T> T read(String key, Class<T> cls) {
        String json = prefs().getString(key, null);
        // When nothing is stored the result is null, not an empty object.
        return json == null ? null : gson.fromJson(json, cls);
    }

    /** 未登录时返回 null */
    public UserInfoBean readUserInfo() {
        return read(USER_INFO, UserInfoBean.class);
    }

    public boolean hasUserInfo() {
        // Checks only that the key exists, without parsing it.
        return prefs().contains(USER_INFO);
    }

    /** 保存用户信息；其中带 token 时一并保存 */
    public void updateUserInfo(UserInfoBean info) {
        SharedPreferences.Editor editor = prefs().edit().putString(USER_INFO, gson.toJson(info));
        // A user saved without a token keeps the token that is already stored.
        if (!TextUtils.isEmpty(info.token)) editor.putString(TOKEN, info.token);
        // apply writes to disk in the background, but reads in this process see the new values at
        // once.
        editor.apply();
    }

    public String getToken() {
        // Falls back to an empty string, so callers never get null.
        return prefs().getString(TOKEN, "");
    }

    public void setToken(String token) {
        prefs().edit().putString(TOKEN, token).apply();
    }

    /** 未设置时为 -1 */
    public int getGuideCode() {
        return prefs().getInt(GUIDE_CODE, -1);
    }

    public void setGuideCode(int code) {
        prefs().edit().putInt(GUIDE_CODE, code).apply();
    }

    public ShareInfoBean readShareInfo() {
        return read(SHARE_INFO, ShareInfoBean.class);
    }

    /** 退出登录：清除用户信息、token 和分享信息 */
    public void logout() {
        prefs().edit().remove(USER_INFO).remove(TOKEN).remove(SHARE_INFO).apply();
    }
}
