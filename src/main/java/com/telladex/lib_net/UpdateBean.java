/*
 * Holds one UpdataData under the field name data, one level above its fields.
 */
package com.telladex.lib_net;

public class UpdateBean{

    public UpdataData data;
}
