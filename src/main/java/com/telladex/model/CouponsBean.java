/*
 * Response that adds a single buyurl string.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

/**
 * 优惠券链接
 */
public class CouponsBean extends ResponseBean {

    public String buyurl;
}
