// Stand-in for the number-auth SDK's TokenRet: the result code parsed from a result JSON.
package com.mobile.auth.gatewayauth.model;

public class TokenRet {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
