/*
 * val is what filterPopup stores as an adapter's typevale and later puts into the result map.
 */
package com.telladex.module_me.ui.profit;

/**
 * One filter option: the label and the value sent.
 */
public class ParamBean {
    public String name;
    public String val;
}
