// Stand-in for Baichuan's AlibcTradeResult: the result of a trade (never produced by the stand-in).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
