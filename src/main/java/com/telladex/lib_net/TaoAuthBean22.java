/*
 * Wraps a nested DataBean whose only field is a url string.
 */
package com.telladex.lib_net;

/**
 * 淘宝授权
 */
public class TaoAuthBean22 {

    public DataBean data;

    public static class DataBean {

        public String url;
    }
}
