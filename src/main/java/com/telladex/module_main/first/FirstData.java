/*
 * Page model that pairs a list of FirstDataBean entries with an islogin string flag.
 */
package com.telladex.module_main.first;

import java.util.ArrayList;

public class FirstData {
    public ArrayList<FirstDataBean> list;
    public String islogin;
}
