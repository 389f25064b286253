/*
 * Response with four strings: type, list, title and file.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

/**
 * 搜索关键字
 */
public class SearchKeyBean extends ResponseBean {

    public String type;
    public String list;
    public String title;
    public String file;
}
