/*
 * Home page reply, extending ResponseBean. It holds the top banners, the icon menu entries and the
 * middle block, and each item is a ListJumpData that carries where a tap leads. banner and
 * cenBanner are private behind getters and setters, while the other fields are public.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;
import com.telladex.lib_net.ListJumpData;

import java.util.List;

/**
 * 首页: top banner, icon menu and the middle blocks. Sign tells whether a cached copy is current.
 */
public class HomeBootBean extends ResponseBean {
    public String Sign;
    public String Url_service;//客服链接
    private List<BannerBean> banner;
    /**
     * Icon menu entries, each an image plus a tap target.
     */
    public List<MinmenuBean> minmenu;
    private CenBannerBean cenBanner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public CenBannerBean getCenBanner() {
        return cenBanner;
    }

    public void setCenBanner(CenBannerBean cenBanner) {
        this.cenBanner = cenBanner;
    }

    /**
     * The home page reads the image from src, the "me" page from imgsrc.
     */
    public static class BannerBean extends ListJumpData {
        public String src;
        public String imgsrc;
    }

    public static class MinmenuBean extends ListJumpData {
        public String imgsrc;
    }

    /**
     * roll is the middle banner, Btop and Bbtn the banners above and below the grids.
     */
    public static class CenBannerBean {
        /**
         * roll, Btop, Bbtn, gong3 and gong4 are separate lists. Btop and Bbtn reuse Gong3Bean, so
         * they have the same shape as the gong3 items.
         */
        private List<RollBean> roll;
        public List<Gong3Bean> Btop;
        public List<Gong3Bean> Bbtn;
        private List<Gong3Bean> gong3;
        private List<Gong4Bean> gong4;

        public List<RollBean> getRoll() {
            return roll;
        }

        public void setRoll(List<RollBean> roll) {
            this.roll = roll;
        }

        public List<Gong3Bean> getGong3() {
            return gong3;
        }

        public void setGong3(List<Gong3Bean> gong3) {
            this.gong3 = gong3;
        }

        public List<Gong4Bean> getGong4() {
            return gong4;
        }

        public void setGong4(List<Gong4Bean> gong4) {
            this.gong4 = gong4;
        }

        /**
         * RollBean, Gong3Bean and Gong4Bean each add only src, the image, to ListJumpData.
         */
        public static class RollBean extends ListJumpData {
            public String src;
        }

        public static class Gong3Bean extends ListJumpData {
            public String src;
        }

        public static class Gong4Bean extends ListJumpData {
            public String src;
        }
    }
}
