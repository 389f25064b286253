/*
 * Reply of the phone top-up goods list. Each entry holds an id, image, name and description,
 * filled by field name.
 */
package com.telladex.selection.day;

import java.util.ArrayList;

/**
 * 话费兑换商品
 */
public class TelData {

    public ArrayList<ListsBean> lists;

    public static class ListsBean {
        public int good_id;
        public String good_img;
        public String goodname;
        public String good_desc;
    }
}
