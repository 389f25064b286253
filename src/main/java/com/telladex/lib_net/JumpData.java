/*
 * All fields are public. Only type, val, title, platform and openby have getters, so shareid and
 * other are read directly from the fields.
 */
package com.telladex.lib_net;

/**
 * Where a tap leads, as gotoChoosePage2 takes it. Some callers read these through the getters.
 */
public class JumpData {
    public String type;
    public String val;
    public String title;
    public String platform;
    public String openby;
    public String shareid;
    public OtherData other;

    public String getType() {
        return type;
    }

    public String getVal() {
        return val;
    }

    public String getTitle() {
        return title;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOpenby() {
        return openby;
    }
}
