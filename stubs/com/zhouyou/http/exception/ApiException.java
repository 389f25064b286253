// Stand-in for RxEasyHttp's ApiException: a failed request with its error code.
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    private final int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable.getMessage(), throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
