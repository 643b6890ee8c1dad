package com.lanremex.timeelite.utils;

import android.os.Build;
import android.text.TextUtils;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {

    /**
     * The login is gone when no authcode is stored or the user is not marked as logged in.
     */
    public static boolean isLoginExpire() {
        return TextUtils.isEmpty((String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE, "")) || !(boolean) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_IS_LOGIN, false);
    }

    /**
     * The maker's name in lower case ("huawei", "xiaomi"): the keep-alive guide page depends on it.
     */
    public static String getSysCode() {
        return Build.MANUFACTURER.trim().toLowerCase(Locale.US).replace(' ', '_');
    }

    /**
     * A formatter that writes '.' as decimal separator whatever the locale.
     */
    public static DecimalFormat getDecimalFormat(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }
}
