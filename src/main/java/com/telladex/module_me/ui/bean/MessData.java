/*
 * A bean with public fields for the message list. Each DataBean mixes fields filled from the
 * server with showit, which the list sets itself.
 */
package com.telladex.module_me.ui.bean;

import com.google.gson.annotations.SerializedName;
import com.telladex.lib_net.OtherData;

import java.util.List;

/**
 * 消息列表
 */
public class MessData {

    public List<DataBean> data;

    public static class DataBean {
        public String addtime;//yyyy-MM-dd HH:mm:ss
        public String title;
        public String text;
        /**
         * Not sent by the server: the list clears it on all but the first message of a day.
         */
        public boolean showit = true;
        /**
         * The JSON key do is a Java keyword, so the field is named doX and mapped back through
         * SerializedName.
         */
        @SerializedName("do")
        public String doX;
        public String val;
        public String platform;
        public String list_id;
        public String search_id;
        public String shareid;
        public OtherData other;
    }
}
