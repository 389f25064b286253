/*
 * Gson model for one entry in a material feed: titles, copy text, platform, share counters, income
 * figures and a MoreBean of images. The older fields are private behind getters and setters, while
 * the newer ones are public. Per the field comments, doX decides the shape of val's content, and
 * MoreBean.template picks a list layout for the images.
 */
package com.telladex.module_main;

import com.google.gson.annotations.SerializedName;
import com.telladex.lib_net.OtherData;

import java.util.ArrayList;

public class MateriItemBean {

    private String title;//标题
    private String itemtitle;//商品标题
    private String copywriting;//文案
    private String platform;//平台
    /**
     * do is a Java keyword, so the JSON key do is bound to doX instead.
     */
    @SerializedName("do")
    private String doX;//更多类型 0： 无、1： 带连接、2： 文案详情、3： PID设置
    /**
     * Its structure varies with doX, so readers must check doX first.
     */
    private String val;//根据do选则返回不同的结构美体

    public String share_count;

    public String list_id;

    public String shareid;

    public String title2;
    public String title3;

    public String tt;

    public String search_id;

    public String head;

    public String tpl;

    public String author;

    private int published_time;//发布时间
    /**
     * Holds the image lists and the template, and is null unless the entry supplies it.
     */
    private MoreBean more;//更多，最后一项始终是已隐藏更多XX图片

    private String endprice;//起售价

    /**
     * l0_income : 63.55
     * l1_income : 包含
     * income : 63.55
     */

    private String l0_income;
    /**
     * The income values are strings; the sample shows 63.55 for income but text for l1_income, so
     * not every value parses as a number.
     */
    private String l1_income;
    private String income;

    public OtherData other;



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDoX() {
        return doX;
    }

    public void setDoX(String doX) {
        this.doX = doX;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public int getPublished_time() {
        return published_time;
    }

    public void setPublished_time(int published_time) {
        this.published_time = published_time;
    }

    public MoreBean getMore() {
        return more;
    }

    public void setMore(MoreBean more) {
        this.more = more;
    }

    public String getEndprice() {
        return endprice;
    }

    public void setEndprice(String endprice) {
        this.endprice = endprice;
    }

    public String getL0_income() {
        return l0_income;
    }

    public void setL0_income(String l0_income) {
        this.l0_income = l0_income;
    }

    public String getL1_income() {
        return l1_income;
    }

    public void setL1_income(String l1_income) {
        this.l1_income = l1_income;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public static class MoreBean {

        /**
         * template : xxxx
         *  大列表：
        只显示一个商品；
        6个商品(只显示2行)；
        全部显示。
        小列表：
        一排七个；
        一排三个。
         */
        public String itempic;
        /**
         * These lists start empty, so a MoreBean built without them returns empty lists rather
         * than null.
         */
        public ArrayList<String> pics = new ArrayList<>();
        public ArrayList<String> showfour = new ArrayList<>();
        public String mainpic = "";
        /**
         * Kept private behind accessors; the sample lists big-list and small-list layouts, such as
         * one item, six items in two rows, or seven or three per row.
         */
        private String template;
        /**
         * Unlike pics and showfour, photos has no initializer and stays null unless it is set.
         */
        public ArrayList<PhotosBean> photos;

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public static class PhotosBean {
            /**
             * url : 图片链接
             */

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
