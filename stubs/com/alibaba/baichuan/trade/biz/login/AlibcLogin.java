// Stand-in for Baichuan's AlibcLogin: Taobao sign-in that answers with a stand-in account.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        // Signs in at once with a fixed session and no login page, unlike Baichuan, which shows
        // Taobao's login, where the user may fail or cancel.
        Session s = new Session();
        s.openId = "standin-tb-openid";
        s.nick = "淘宝用户";
        s.avatarUrl = "";
        s.openSid = "standin-tb-opensid";
        s.topAccessToken = "standin-tb-access-token";
        s.topAuthCode = "standin-tb-auth-code";
        session = s;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0, s.openId, s.nick));
    }

    public void logout(final AlibcLoginCallback callback) {
        session = null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(0, "", ""));
    }
}
