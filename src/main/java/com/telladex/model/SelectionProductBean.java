/*
 * Response model for one selectable product listing, holding item, price, coupon and commission
 * fields, all as strings.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

public class SelectionProductBean extends ResponseBean {


    /**
     * itempic starts as an empty string, so it is non-null until it is overwritten.
     */
    public String itempic = "";
    public String itemtitle;
    public String shoptype;
    public String platform;
    public String itemid;
    public String itemprice;
    public String itemendprice;
    public String couponmoney;
    public String itemsale;
    public String tkmoney;
    public String tkmoneys;
    public String mall_name;//：天猫、淘宝、京东、海淘、拼多多、分销
}
