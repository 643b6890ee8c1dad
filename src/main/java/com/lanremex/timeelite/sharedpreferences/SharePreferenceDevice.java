package com.lanremex.timeelite.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Stores the bound watch as JSON in its own preferences file.
 */
public class SharePreferenceDevice {
    private static final String FILE = "share_device";
    private static final String KEY = "key_bind_device";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The bound watch, or null when none was ever saved. */
    public static DeviceBean readShareDevice(Context context) {
        String json = sp(context).getString(KEY, null);
        return json == null ? null : new Gson().fromJson(json, DeviceBean.class);
    }

    public static void saveShareDevice(Context context, DeviceBean bean) {
        sp(context).edit().putString(KEY, new Gson().toJson(bean)).apply();
    }

    /** Forgets the bound watch, so readShareDevice returns null. */
    public static void clearShareDevice(Context context) {
        sp(context).edit().remove(KEY).apply();
    }
}
