/*
 * A bean with public fields only. data holds a flat list of entries, and each entry has its own id
 * and a parent_id.
 */
package com.telladex.module_main;

import java.util.List;

/**
 * A material category group and its sub-categories.
 */
public class MyValue {

    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public int parent_id;
        public String name;
    }
}
