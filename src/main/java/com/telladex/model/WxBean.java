package com.telladex.model;

public class WxBean {

    /**
     * content : <html><head><meta http-equiv="Content-type" content="text/html;charset=UTF-8"></head><body onload='document.forms[0].submit()'><form method="post" action="http://pay.example/Pay/receive.html"><input type="hidden" name="code_url" value="weixin://wxpay/bizpayurl?pr=..."/><input type="submit"></form></body></html>
     * msg : 请求成功
     */

    public String content;
    public String msg;
}
