// Stand-in for the number-auth SDK's PhoneNumberAuthHelper: every step succeeds at once with a stand-in token.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {

    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public PnsReporter getReporter() {
        return new PnsReporter();
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    /**
     * The type is ignored and support is reported at once on the caller's thread, while the SDK
     * checks the SIM and network first.
     */
    public void checkEnvAvailable(int type) {
        answer("600024", "终端支持认证", "");
    }

    public void getLoginToken(Context context, int timeout) {
        answer("600001", "唤起授权页成功", "");
        answer("600000", "获取token成功", "standin-number-token");
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        preLoginListener.onTokenSuccess("standin");
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private void answer(String code, String msg, String token) {
        if (listener != null) {
            listener.onTokenSuccess("{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\",\"token\":\"" + token + "\"}");
        }
    }
}
