/*
 * Response holding a type string and a list of orders. Each OrdersBean keeps, all as strings, the
 * order id, status and cnstatus, money and price values, item id, image and title, paid time,
 * cause, shop type, platform, mnote and tip. PayOrderbean reuses OrdersBean for its own list.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

import java.util.List;

public class OrderListBean extends ResponseBean {

    public String type;
    public List<OrdersBean> orders;

    public static class OrdersBean {
        public String orderid;
        public String status;
        public String cnstatus;
        public String tkmoney;
        public String item_id;
        public String zuancn;
        public String goinfo;
        public String item_img;
        public String item_title;
        public String paid_time;
        public String total_price;
        public String cause;
        public String shoptype;
        public String platform;
        public String mnote;
        public String tip;
    }
}
