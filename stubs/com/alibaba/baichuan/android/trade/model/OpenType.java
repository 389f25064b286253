// Stand-in for Baichuan's OpenType: how a page is opened.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
