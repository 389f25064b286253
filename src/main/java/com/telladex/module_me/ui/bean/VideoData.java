/*
 * Adds only imgsrc. Every other field comes from JumpData.
 */
package com.telladex.module_me.ui.bean;

import com.telladex.lib_net.JumpData;

/**
 * A tutorial video or article; type "Video" marks a video whose val is its URL.
 */
public class VideoData extends JumpData {
    public String imgsrc;
}
