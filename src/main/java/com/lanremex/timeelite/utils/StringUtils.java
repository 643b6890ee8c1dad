package com.lanremex.timeelite.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    /** The profile's birthday format; also the day key of the step store. */
    public static final DateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A 16-digit nonce. */
    public static String getRandomNum() {
        StringBuilder builder = new StringBuilder(16);
        for (int i = 0; i < 16; i++)
            builder.append(RANDOM.nextInt(10));
        return builder.toString();
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5Encode32(String text) {
        try {
            StringBuilder builder = new StringBuilder(32);
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                builder.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** Encodes one profile field for upload: Base64 of its UTF-8 bytes. */
    public static String encodeInfo(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The inverse of encodeInfo; empty or undecodable gives "". */
    public static String decodeInfo(String encoded) {
        if (TextUtils.isEmpty(encoded))
            return "";
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** String.format with English digits, whatever the locale. */
    public static String formatStr(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
