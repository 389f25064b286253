/*
 * Holds a version string, an isupdate string kept private behind its getter and setter, the upurl
 * and imgurl strings, and nested menu, ad, alert-list and Reg objects.
 */
package com.telladex.lib_net;

import java.util.ArrayList;

public class UpdataData {


    /**
     * version : 1000108
     * isupdate : 0
     * upurl : http://www.baidu.com
     */

    public String version;
    private String isupdate;
    public String upurl;
    public String imgurl;


    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }

    public String app_menu_sign;
    public AdData adv;
    public ArrayList<HomeAd> alerts;
    public Reg app_reg_tpl;

    /**
     * Two strings, recommender and tpl, kept together as one app_reg_tpl value.
     */
    public static class Reg{
        public String recommender;
        public String tpl;
    }

}
