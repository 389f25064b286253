/*
 * Every field is a public string, version included, so comparing versions means parsing it first.
 */
package com.telladex.model;

import com.telladex.lib_datas.bean.common.ResponseBean;

/**
 * 关于我们: current version, update tip and download link, privacy and agreement pages.
 */
public class VersionUpdateBean extends ResponseBean {
    public String version;
    public String tip;
    public String link;
    public String privacy;
    public String agreement;
}
