/*
 * Banner list whose items repeat JumpData's fields except openby and add imgsrc, without extending
 * JumpData.
 */
package com.telladex.lib_net;

import java.util.List;

public class WaiData {

    public List<BannersBean> banners;

    public static class BannersBean {
        public String imgsrc;
        public String type;
        public String val;
        public String title;
        public String platform;
        public String shareid;
        public OtherData other;
    }
}
