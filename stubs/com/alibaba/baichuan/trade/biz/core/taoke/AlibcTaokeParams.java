// Stand-in for Baichuan's AlibcTaokeParams: the affiliate ids of a trade (unused by the stand-in trade).
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {

    /**
     * The values are discarded here; Baichuan's class keeps them.
     */
    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }

    public void setPid(String pid) {
    }

    public void setAdzoneid(String adzoneid) {
    }
}
