package com.telladex.lib_net;

/**
 * Home pop-up ad; title and openby go through accessors.
 */
public class HomeAd {
    public String imgsrc;
    public String type;
    public String val;
    private String title;
    public String platform;
    private String openby;
    public String shareid;
    public OtherData other;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpenby() {
        return openby;
    }

    public void setOpenby(String openby) {
        this.openby = openby;
    }
}
