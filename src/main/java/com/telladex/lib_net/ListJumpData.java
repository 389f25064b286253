/*
 * Extended by the banner and menu items that can open a list or a search.
 */
package com.telladex.lib_net;

/**
 * A JumpData that also names the product list or search it opens.
 */
public class ListJumpData extends JumpData {
    public String list_id;
    public String search_id;
}
