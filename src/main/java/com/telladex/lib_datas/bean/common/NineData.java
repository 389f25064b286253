/*
 * Category tabs, each a name and a favoritesid, and banners whose imgsrc is shown and whose
 * inherited jump fields say where a tap leads.
 */
package com.telladex.lib_datas.bean.common;

import com.telladex.lib_net.ListJumpData;

import java.util.List;

/**
 * 9.9包邮：分类和第一页的轮播图（轮播项带跳转字段，供 gotoChoosePage2 使用）。
 */
public class NineData {
    public List<CateBean> cate;
    public List<BannersBean> banners;

    public static class CateBean {
        public String name;
        public String favoritesid;
    }

    public static class BannersBean extends ListJumpData {
        public String imgsrc;
    }
}
