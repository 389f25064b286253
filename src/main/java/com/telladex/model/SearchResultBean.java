/*
 * Paged search response with the keyword, sort, sortkey, hascoupon and page strings, an int
 * PageSize, a min_id string, and a list of SelectionProductBean results.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultBean extends ResponseBean {

    public String hascoupon;
    public String sort;
    public String page;
    public String keyword;
    public int PageSize;
    public String min_id;
    public String sortkey;
    public List<SelectionProductBean> data;

}
