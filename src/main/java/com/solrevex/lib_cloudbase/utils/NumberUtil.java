package com.solrevex.lib_cloudbase.utils;

import java.util.Random;

public class NumberUtil {
    /**
     * max must be positive, because nextInt throws for a bound of zero or less.
     */
    public static int getRandomNumber(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max)) % (max - min + 1) + min;
        return randomNum;
    }
}
