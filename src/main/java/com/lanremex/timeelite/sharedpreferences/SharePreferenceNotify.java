/*
 * Persists one NotifyBean as a Gson JSON string under a single key in the share_notify preferences
 * file, and reads it back. Each save replaces the previous value.
 */
package com.lanremex.timeelite.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanremex.timeelite.ble.bean.NotifyBean;

/**
 * Stores the message-reminder switches (NotifyBean) as JSON, for MsgPushHelper.
 */
public class SharePreferenceNotify {
    private static final String FILE = "share_notify";
    private static final String KEY = "key_notify_bean";

    /**
     * Using the application context gives the same file whatever Context the caller passes.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The saved switches, or null when none were saved. */
    public static NotifyBean readShareNotify(Context context) {
        String json = sp(context).getString(KEY, null);
        // A stored string that is not valid JSON makes Gson throw here instead of returning null.
        return json == null ? null : new Gson().fromJson(json, NotifyBean.class);
    }

    public static void saveShareNotify(Context context, NotifyBean bean) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value from memory.
        sp(context).edit().putString(KEY, new Gson().toJson(bean)).apply();
    }
}
