package com.telladex.selection.ui;

/**
 * Argument of tdxs://backandtoast(...).
 */
public class Mexx {
    public String msg;
}
