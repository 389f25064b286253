/*
 * Response model for a withdrawal screen: balance, withdrawal limits, bound payment account
 * details and notice texts, with every field a string.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

public class TiCashResultBean extends ResponseBean{


    /**
     * showhand : 请仔细确认好您的账户信息（包括支付宝信息和昵称）后再提现，点击确定后将自动提交当前账号信息进行提现，提交后不可修改
     * account_balance : 29
     * isband : 1
     * button : {"text":"点此绑定支付宝","color":"#32DCC8","url":"args#bind-alipay"}
     * mincash : 1
     * maxcash : 29
     * tipnew : 1、提现以支付宝提现方式个人支付宝结算
     xXlv1、提现手续费为0.6%，若提现金额为1000元，扣除用户承担支付宝提现手续费6元，实际到账金额为994元
     xXlv1、提现申请后，1-3个工作日内到账。遇节假日顺延，请在提现申请后3个工作日再进行查询。
     xXlv1、每天的0点-3点将进行账户信息校验，若提现的时候即时到账，在校验失败的时候提现失败。
     xXlv
     */

    public String showhand;
    public String account_balance;
    public String alipayno;
    public String cnname;
    public String isband;
    public String alipayid;
    public String button;
    /**
     * mincash and maxcash arrive as strings; the sample shows 1 and 29, with maxcash equal to the
     * balance, so parse them before comparing amounts.
     */
    public String mincash;
    public String maxcash;
    public String tip;
    public String nick_name;
    public String tipnew;

}
