/*
 * Response for one category, with an int cateid, its name, a page value kept as a string, and a
 * list of entries that each hold an image, title, url and hasshare string.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

import java.util.List;

public class ArticleListBean extends ResponseBean {

    public int cateid;
    public String catename;
    public String page;
    public List<ListBean> list;

    public static class ListBean {

        public String img;
        public String title;
        public String url;
        public String hasshare;
    }
}
