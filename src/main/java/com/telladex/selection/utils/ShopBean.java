package com.telladex.selection.utils;

/**
 * 店铺信息; no field is read yet.
 */
public class ShopBean {
}
