/*
 * list stays an Object so it can hold either shape. filterPopup re-serialises it to read it.
 */
package com.telladex.module_me.ui.profit;

/**
 * A filter group: file is the request key, list its options (a list of ParamBean, or a TiBean for
 * the time range) kept as raw JSON.
 */
public class MoneyParam {
    public String title;
    public String file;
    public Object list;
}
