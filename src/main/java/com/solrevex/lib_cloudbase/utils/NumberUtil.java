package com.solrevex.lib_cloudbase.utils;

import java.util.Random;

public class NumberUtil {
    /**
     * Gives min to max, both included; max must not be below min.
     */
    public static int getRandomNumber(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max - min + 1) + min;
    }
}
