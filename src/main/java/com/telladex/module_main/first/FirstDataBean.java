/*
 * A bean with public fields only. goodinfo carries what the item displays. The other top-level
 * fields are read together to decide what a tap on the item does.
 */
package com.telladex.module_main.first;

import com.telladex.lib_net.OtherData;

/**
 * 新人首单 item: type "Alert" opens the buy dialog, any other type goes to the router.
 */
public class FirstDataBean {
    public Goodinfo goodinfo;
    public String type;
    public String val;
    public String platform;
    public String list_id;
    public String search_id;
    public String shareid;
    public OtherData other;

    public static class Goodinfo {
        public String itemid;
        public String itempic;
        public String itemtitle;
        public String shoptype;
        public String newuser;//新人价
        public String itemprice;
        public String itemendprice;//补贴
    }
}
