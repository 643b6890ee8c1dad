package com.lanremex.timeelite.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.MyApp;

/**
 * The app's typed preferences (file Constans.SHAREDPREFERENCES_FILENAME); objects are kept as JSON.
 */
public class SpUtils {
    private static final Gson gson = new Gson();

    private static SharedPreferences getSp() {
        return MyApp.getApplication().getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value when it has def's type (any type for a null def), otherwise def.
     */
    public static Object getData(String key, Object def) {
        Object value = getSp().getAll().get(key);
        if (value != null && (def == null || def.getClass().isInstance(value))) {
            return value;
        }
        return def;
    }

    /**
     * Stores a String, Integer, Long, Boolean or Float under its type, anything else as its
     * toString(); null removes the key.
     */
    public static void saveData(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void saveJsonData(String key, Object object) {
        getSp().edit().putString(key, gson.toJson(object)).apply();
    }

    /**
     * The JSON under key read as cls; null when absent or unreadable.
     */
    public static <T> T getShareData(String key, Class<T> cls) {
        Object json = getSp().getAll().get(key);
        if (!(json instanceof String)) {
            return null;
        }
        try {
            return gson.fromJson((String) json, cls);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static void clearShareData(String key) {
        getSp().edit().remove(key).apply();
    }
}
