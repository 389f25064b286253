/*
 * Response with a list of hot search keywords. Each keyword carries ids, type, val, color,
 * keywords, platform, and an OtherData with extra sqlink, about and text strings.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;
import com.telladex.lib_net.OtherData;

import java.util.List;

/**
 * 热门搜索
 */
public class HotKeysBean extends ResponseBean {
    public List<HotkeyBean> hotkey;

    public static class HotkeyBean {
        public String shareid;
        public String type;
        public String val;
        public String color;
        public String list_id;
        public String keywords;
        public String search_id;
        public String platform;
        public OtherData other;
    }
}
