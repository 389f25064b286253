package com.telladex.module_main;

import java.util.LinkedHashMap;

public class NumBean {

    /**
     * Null when the key is absent; keys are category names, kept in the response's order.
     */
    public LinkedHashMap<String, MyValue> Cates;
}
