/*
 * Response with an int count, a relation string and a list of members. Each member holds a name,
 * ids, two phone strings, a registration time, a level and its icon, a head image, sonsum and its
 * own relation, all as strings.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

import java.util.List;

public class FansListBean extends ResponseBean {

    public int count;
    public String relation;
    public List<AllysBean> allys;

    public static class AllysBean {

        public String allyname;
        public String cid;
        public String note;
        public String partel;
        public String tel;
        public String reg_time;
        public String level;
        public String level_icon;
        public String user_head;
        public String sonsum;
        public String relation;
    }
}
