/*
 * Plain holder for a url string and a msg string.
 */
package com.telladex.model;

public class Wx2 {
    public String url;
    public String msg;
}
