/*
 * Response wrapping one product record in a nested DataBean, which implements Serializable so that
 * the whole record can go through Java serialization. DataBean is mostly strings, plus an int
 * couponmoney, a list of image strings, a TKLBean, two untyped lists and a raw byte array.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailsBean extends ResponseBean {


    public DataBean data;

    public static class DataBean implements Serializable {

        public String cache_come;
        public String category_id;
        public String commission_rate;
        public String commission_type;
        public String coupon_remain_count;
        public String coupon_total_count;
        public String end_time;
        public String item_description;
        public String item_id;
        public String item_url;
        public String nick;
        public String num_iid;
        public String pict_url;
        public String platformIdd;
        public String provcity;
        public String real_post_fee;
        public String reserve_price;
        public String seller_id;
        public String start_time;
        public String title;
        public String tk_total_commi;
        public String tk_total_sales;
        public String url;
        public String user_type;
        public String volume;
        public String zk_final_price;
        public List<String> small_images;


        /**
         * The only int here, so when nothing assigns it, it stays 0, while any unassigned String
         * field stays null.
         */
        public int couponmoney;
        public String category_name;
        public String level_one_category_id;
        public String level_one_category_name;

        public String itempic;
        public String itemid;
        public String itemendprice;
        public String itemtitle;
        public String short_title;
        public String itemprice;
        public String itemsale;
        public String tkmoney;
        public String shoptype;
        public String tkmoneys;
        public String nextmoney;
        public String info_dxjh;
        public String x_id;
        public String include_dxjh;
        public String include_mkt;
        public String favorites;
        public String shop_dsr;
        public String shop_title;
        public String white_image;



        /**
         * Serializing DataBean also serializes this object and the contents of the lists below, so
         * their runtime classes must be serializable too, or writeObject throws
         * NotSerializableException.
         */
        public TKLBean tklBean;
        public List<?> coupon_id;
        public List<?> coupon_info;

        /**
         * A byte array serializes along with the rest of DataBean; a null array is written and
         * read back as null.
         */
        public byte[] bitMap;
    }
}
