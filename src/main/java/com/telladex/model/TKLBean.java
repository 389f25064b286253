package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

public class TKLBean extends ResponseBean {


    /**
     * start : 1541839729000
     * end :
     * tkl : ¥nULb0wRB5Sm¥
     * copytext :   ¥nULb0wRB5Sm¥ 蒸汽电熨斗衣服挂烫机家用便携式手持熨烫机烫衣服邦尚挂烫机
     * tklstr : 蒸汽电熨斗衣服挂烫机家用便携式手持熨烫机烫衣服邦尚挂烫机
     * qrcode :
     */

    public String start;
    public String end;
    public String shorturl;
    public String sharepage;
    public String tkl;
    public String copytext;
    public String tklstr;
    public String qrcode;
}
