package com.telladex.module_main;

import java.util.HashMap;

public class NumBean {

    /**
     * Null when the key is absent; keys are category names from the response.
     */
    public HashMap<String, MyValue> Cates;
}
