/*
 * Page of recommended products: an itemid, type and page string, an int pagesize and a list of
 * SelectionProductBean.
 */
package com.telladex.model;

import java.util.List;

public class HomeRecommendList {

    public String itemid;
    public String type;
    public String page;
    public int pagesize;
    public List<SelectionProductBean> data;


}
