/*
 * Registration reply: a message and, inside data, the cid.
 */
package com.telladex.lib_datas.bean.common;

/**
 * 注册结果。
 */
public class RegisSucc {
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String cid;
    }
}
