/*
 * Converted-link reply, filled by field name. openby, shareid and other are carried as received.
 */
package com.telladex.setting;

import com.telladex.lib_net.OtherData;

/**
 * 转链结果: link to open, tkl the token text, wx_qrcode_url a WeChat QR image.
 */
public class ChangeData {
    public String link;
    public String tkl;
    public String wx_qrcode_url;
    public String openby;
    public String shareid;
    public OtherData other;
}
