/*
 * Response with an account_balance string and a list of entries, each holding type, entry, amount,
 * two balance strings, a note and an addtime, all kept as strings.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

import java.util.List;

public class CashListBean extends ResponseBean {

    public String account_balance;
    public List<CashBean> lists;

    public static class CashBean {

        public String type;
        public String entry;
        public String amount;
        public String e_balance;
        public String s_balance;
        public String note;
        public String addtime;
    }
}
