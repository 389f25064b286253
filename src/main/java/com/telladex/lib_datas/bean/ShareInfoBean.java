package com.telladex.lib_datas.bean;

/**
 * 本地保存的分享信息。
 */
public class ShareInfoBean {
}
