package com.ys.module.utils;

public class StringUtils {

    /**
     * True for null, "" and text of only white space.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
