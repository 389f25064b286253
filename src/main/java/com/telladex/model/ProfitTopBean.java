/*
 * Response with three private strings (account_balance, accumulated_income and url), each reached
 * only through its getter and setter, and with commission_revenues, activity_income and an icons
 * list of TypePro as public fields. The accessors only read and assign the field, without
 * conversion or checks, so a null or empty value passes through unchanged.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

import java.util.ArrayList;

/**
 * 我的收益
 */
public class ProfitTopBean extends ResponseBean {

    private String account_balance;
    private String accumulated_income;
    public String commission_revenues;
    public String activity_income;
    private String url;
    public ArrayList<TypePro> icons;


    public String getAccumulated_income() {
        return accumulated_income;
    }

    public void setAccumulated_income(String accumulated_income) {
        this.accumulated_income = accumulated_income;
    }

    public String getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
