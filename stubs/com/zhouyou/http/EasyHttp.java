// Stand-in for RxEasyHttp's EasyHttp: the app's requests keep no HTTP cache, so there is nothing to clear.
package com.zhouyou.http;

public class EasyHttp {
    public static void clearCache() {
    }
}
