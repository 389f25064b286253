/*
 * Response model for the personal tab: a MyinfoBean holding earnings figures as strings, growth
 * progress, service links, banners and level-up thresholds.
 */
package com.telladex.model;

import com.google.gson.annotations.SerializedName;
import com.telladex.lib_datas.bean.common.ResponseBean;

import java.util.List;

public class TabMeInfoBean extends ResponseBean {


    public MyinfoBean myinfo;

    public static class MyinfoBean {
        /**
         * tip : 成功达到贫困人数从而获得增值收益，每月最低30元
         * Fans : 粉丝
         * Balance : 43654.466666666674
         * Estimate_month : 14371.736666666666
         * Estimate_day : -4003.986666666666
         * Settlement_month : -3807.7399999999998
         * Growthvalue : 69
         * progress : 70
         */

        public String tip;
        public String Fans;
        /**
         * These amounts arrive as strings, and the sample shows fractional and negative values, so
         * parse them before doing any arithmetic.
         */
        public String Balance;//累计总收益
        public String Estimate_month;//本月预估收益
        public String Estimate_day;//今日预估收益
        public String Estimate_premonth;//前一个月的预估收益
        public String Settlement_month;//上个月的结算收益
        public String Growthvalue;//成长值
        public String url_super;
        public String url_service;
        public String url_problem;
        public int progress;
        /**
         * Uses HomeBootBean's banner type, not the nested BannerBean declared below.
         */
        public List<HomeBootBean.BannerBean> banners;

        public LevelInfo UpLevelInfo;

        /**
         * The level-up amounts are doubles, unlike the string-typed earnings fields above.
         */
        public static class LevelInfo{
            public double ParAmount;
            public double ParNextSum;
            public double PushNextSum;
        }

        public static class BannerBean {
            /**
             * type : url
             */

            public String imgsrc;
            public String type;
            /**
             * Gson maps the JSON key val onto this field.
             */
            @SerializedName(value = "val")
            public String url;
        }
    }
}
