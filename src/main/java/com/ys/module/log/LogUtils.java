/*
 * A static logger. Each method writes to logcat under one tag and, through WriteLogUtils.write, to
 * the daily file, but only while isLog is true, which is the default. For logcat, String.valueOf
 * turns a null message into "null".
 */
package com.ys.module.log;

import android.util.Log;

/**
 * Switchable logcat wrapper; while on, lines also go to WriteLogUtils' file log.
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static boolean isLog = true;

    public static void setLog(boolean enabled) {
        isLog = enabled;
    }

    public static void e(String msg) {
        if (isLog) {
            Log.e(TAG, String.valueOf(msg));
            WriteLogUtils.write("E", msg);
        }
    }

    public static void d(String msg) {
        if (isLog) {
            Log.d(TAG, String.valueOf(msg));
            WriteLogUtils.write("D", msg);
        }
    }

    public static void i(String msg) {
        if (isLog) {
            Log.i(TAG, String.valueOf(msg));
            WriteLogUtils.write("I", msg);
        }
    }
}
