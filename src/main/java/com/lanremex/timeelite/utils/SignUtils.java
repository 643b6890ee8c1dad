package com.lanremex.timeelite.utils;

import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.sharedpreferences.SpUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: md5-32 of "k1=v1&k2=v2&...&secret=" + Constans.SECRET_STRING over every
 * entry present (null values and "sign" itself left out), keys sorted. The account server
 * computes the same string and refuses a request whose sign differs.
 */
public class SignUtils {

    /**
     * @param withAuth true for requests of a logged-in user: the stored authcode is put into the
     *                 map first (no caller puts it), so it is sent and signed too.
     */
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
