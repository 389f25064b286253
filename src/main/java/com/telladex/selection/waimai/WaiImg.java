/*
 * Holder of one image's URL, filled by field name from a server reply.
 */
package com.telladex.selection.waimai;

/**
 * An image by key; link is the image URL.
 */
public class WaiImg {
    public String link;
}
