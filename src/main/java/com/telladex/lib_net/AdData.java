package com.telladex.lib_net;

/**
 * Splash ad: w2 is the image, runtime the seconds it shows; the rest is where a tap leads.
 */
public class AdData {
    public String w2;
    public String runtime;
    public String type;
    public String val;
    public String title;
    public String platform;
    public String openby;
    public String shareid;
    public OtherData other;
}
