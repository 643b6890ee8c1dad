package com.lanremex.timeelite.utils;

import java.util.Locale;

public class PhoneDeviceUtil {
    /** The system language code, such as "en" or "zh", read at each call. */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
