/*
 * Besides the icon url, it holds a name and a platform string.
 */
package com.telladex.model;

/**
 * A platform icon on the profit page: url is the icon image.
 */
public class TypePro {
    public String url;
    public String name;
    public String platform;
}
