/*
 * Response with seven string fields, named h11, h12, h13, h21, h22, h31 and h32.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

public class ProfitInfoBean extends ResponseBean {

    public String h11;
    public String h12;
    public String h13;
    public String h21;
    public String h22;
    public String h31;
    public String h32;

}
