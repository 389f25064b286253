/*
 * Plain data with public fields. share holds the sharing title, desc, imgurl and link; data lists
 * one entry per poster.
 */
package com.telladex.invite;

import java.util.List;

/**
 * 邀请海报: the link to share and one entry per poster.
 */
public class ShareDa {

    public ShareBean share;
    public List<DataBean> data;

    public static class ShareBean {
        public String title;
        public String desc;
        public String imgurl;
        public String link;
    }

    /**
     * src is the poster's background image.
     */
    public static class DataBean {
        public String src;
    }
}
