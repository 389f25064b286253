// Stand-in for the number-auth SDK's AuthUIControlClickListener: taps on the auth page.
package com.mobile.auth.gatewayauth;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, JSONObject jsonObj);
}
