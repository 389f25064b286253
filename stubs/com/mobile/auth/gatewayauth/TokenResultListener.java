// Stand-in for the number-auth SDK's TokenResultListener: JSON results of the auth steps.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
