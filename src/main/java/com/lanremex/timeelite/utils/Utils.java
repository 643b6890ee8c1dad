package com.lanremex.timeelite.utils;

import android.os.Build;
import android.text.TextUtils;

import com.lanremex.timeelite.sharedpreferences.SpUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {

    /**
     * The login is gone when no authcode is stored or the user is not marked as logged in.
     */
    public static boolean isLoginExpire() {
        String authcode = (String) SpUtils.getData("key_login_authcode", "");
        return TextUtils.isEmpty(authcode) || !(boolean) SpUtils.getData("key_is_login", false);
    }

    /**
     * The phone's system code for the keep-alive guide page: the maker's name in lower case
     * ("huawei", "xiaomi", ...), since the background settings to explain depend on the maker.
     */
    public static String getSysCode() {
        String manufacturer = Build.MANUFACTURER;
        return TextUtils.isEmpty(manufacturer) ? "android" : manufacturer.trim().toLowerCase(Locale.US).replace(' ', '_');
    }

    /**
     * A formatter for pattern that always writes '.' as decimal separator, whatever the locale.
     */
    public static DecimalFormat getDecimalFormat(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }
}
