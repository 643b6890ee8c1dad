package com.lanremex.timeelite.utils;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

import java.util.Map;
import java.util.TreeMap;

/** Request sign: md5 of "k1=v1&...&secret=" + Constans.SECRET_STRING, keys sorted, null values and "sign" left out. */
public class SignUtils {

    /** withAuth: puts the stored authcode into the map first (no caller does), so it is sent and signed. */
    public static String getSign(Map<String, String> params, boolean withAuth) {
        if (withAuth)
            params.put("authcode", (String) SpUtils.getData(Constans.SHAREDPREFERENCES_KEY_LOGIN_AUTHCODE, ""));
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() == null || "sign".equals(entry.getKey()))
                continue;
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("secret=").append(Constans.SECRET_STRING);
        return StringUtils.md5Encode32(builder.toString());
    }
}
