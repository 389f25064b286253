package com.telladex.module_me.ui.bean;

import com.telladex.lib_net.OtherData;

/**
 * A tutorial video or article; type "Video" marks a video whose val is its URL.
 */
public class VideoData {
    public String imgsrc;
    private String type;
    private String val;
    private String title;
    private String platform;
    private String openby;
    public String shareid;
    public OtherData other;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOpenby() {
        return openby;
    }

    public void setOpenby(String openby) {
        this.openby = openby;
    }
}
