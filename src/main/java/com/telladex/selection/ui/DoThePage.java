/*
 * Gson fills this holder from a link's JSON argument. SerializedName maps the key do onto doX,
 * because do is a reserved word in Java.
 */
package com.telladex.selection.ui;

import com.google.gson.annotations.SerializedName;
import com.telladex.lib_net.OtherData;

/**
 * Argument of the tdxs://do(...), gologin, h5box and openshare links.
 */
public class DoThePage {
    @SerializedName("do")
    public String doX;
    public String val;
    public String title;
    public String platform;
    public String list_id;
    public String search_id;
    public String openby;
    public String shareid;
    public OtherData other;
    public String url;
    public String desc;
    public String icon;
}
