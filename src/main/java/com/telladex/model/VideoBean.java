/*
 * Wrapper that holds a list of VideoData entries in list.
 */
package com.telladex.model;

import com.telladex.module_me.ui.bean.VideoData;

import java.util.List;

public class VideoBean {
    public List<VideoData> list;
}
