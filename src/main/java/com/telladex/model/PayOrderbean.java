/*
 * Holds OrderTotal and OrderSum strings and a list of OrderListBean.OrdersBean entries.
 */
package com.telladex.model;

import java.util.ArrayList;

/**
 * 直接购买，查询订单
 */
public class PayOrderbean {
    public  String OrderTotal;
    public  String OrderSum;
    public  ArrayList<OrderListBean.OrdersBean> Orders;
}
