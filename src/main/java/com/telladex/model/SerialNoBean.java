/*
 * Response model that carries a single serial number string in SerialNo.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

public class SerialNoBean extends ResponseBean {
    public String SerialNo;//流水号
}
