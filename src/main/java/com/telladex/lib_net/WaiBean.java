/*
 * Holds one WaiData object under the field name data.
 */
package com.telladex.lib_net;

public class WaiBean {

    public WaiData data;
}
