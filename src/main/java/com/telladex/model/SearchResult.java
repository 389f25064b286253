/*
 * A single search item kept entirely as strings, apart from the small_images list: a coupon
 * amount, item id, image, title, prices, sales, shop type, cache_come, rate, start and end time,
 * and platform.
 */
package com.telladex.model;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchResult {

    public String couponmoney;
    public String itemid;
    public String itempic;
    public String itemendprice;
    public String itemtitle;
    public String itemprice;
    public String itemsale;
    public String shoptype;
    public String cache_come;
    public String rate;
    public String start_time;
    public String end_time;
    public String platform;
    public List<String> small_images;
}
