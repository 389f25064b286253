/*
 * Adds only an image to JumpData's fields for where a tap leads.
 */
package com.telladex.lib_net;

/**
 * Home pop-up ad.
 */
public class HomeAd extends JumpData {
    public String imgsrc;
}
