/*
 * Response model that wraps an authorization page URL inside data; unlike the other models here,
 * it does not extend ResponseBean.
 */
package com.telladex.model;

/**
 * 淘宝授权Bean
 */

public class TaoAuthBean {

    /**
     * data : {"url":"https://oauth.taobao.com/authorize?response_type=token&client_id=YOUR_CLIENT_ID&state=&view=&tb_auth=true"}
     */

    public DataBean data;

    public static class DataBean {
        /**
         * url : https://oauth.taobao.com/authorize?response_type=token&client_id=YOUR_CLIENT_ID&state=&view=&tb_auth=true
         */

        public String url;
    }
}
