/*
 * A two-field holder of an item id and its platform code.
 */
package com.telladex.selection.adapter;

/**
 * Argument of tdxs://opengoodinfo(...).
 */
public class JdBean {
    public String item_id;
    public String platform;
}
