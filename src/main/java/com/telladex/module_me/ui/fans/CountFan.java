/*
 * A bean with public fields only. The three counts arrive as strings and are kept exactly as sent.
 */
package com.telladex.module_me.ui.fans;

/**
 * 粉丝人数: total, direct (zt) and indirect (jj).
 */
public class CountFan {

    public DataBean data;

    public static class DataBean {
        public String total;
        public String zt;
        public String jj;
    }
}
