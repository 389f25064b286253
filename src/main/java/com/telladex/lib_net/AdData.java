/*
 * The tap target comes from JumpData, and runtime stays a string.
 */
package com.telladex.lib_net;

/**
 * Splash ad: w2 is the image, runtime the seconds it shows; the rest is where a tap leads.
 */
public class AdData extends JumpData {
    public String w2;
    public String runtime;
}
