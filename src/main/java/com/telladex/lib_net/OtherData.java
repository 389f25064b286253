/*
 * Holds three strings: sqlink and about are private and reached only through their getter and
 * setter, while text is a public field set and read directly.
 */
package com.telladex.lib_net;

public class OtherData {

    private String sqlink;
    private String about;
    public String text;

    public String getSqlink() {
        return sqlink;
    }

    public void setSqlink(String sqlink) {
        this.sqlink = sqlink;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }
}
