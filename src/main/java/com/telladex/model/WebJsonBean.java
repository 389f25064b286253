/*
 * Response model that adds an integer code and a message defaulting to empty.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

public class WebJsonBean extends ResponseBean {
    public String msg = "";
    public int code;
}
