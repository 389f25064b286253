/*
 * filterPopup reads this from the last filter group. Both dates are kept as plain text.
 */
package com.telladex.module_me.ui.order;

/**
 * Default month range of the order filter; the server spells strat_time this way.
 */
public class TiBean {
    public String strat_time;
    public String end_time;
}
