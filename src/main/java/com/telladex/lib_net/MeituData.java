/*
 * Reply wrapper: everything sits in data, which also holds the title, the amount and the img and
 * topimg images.
 */
package com.telladex.lib_net;

/**
 * 美团页面: getcoupon is the coupon page, link the shared link, openapp the app link.
 */
public class MeituData {

    public DataBean data;

    public static class DataBean {
        public String title;
        public String getcoupon;
        public String link;
        public String openapp;
        public String amount;
        public String img;
        public String topimg;
    }
}
