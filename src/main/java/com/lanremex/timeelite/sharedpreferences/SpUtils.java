package com.lanremex.timeelite.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanremex.timeelite.Constans;
import com.lanremex.timeelite.MyApp;

/**
 * The app's typed preferences store, on the file Constans.SHAREDPREFERENCES_FILENAME. Plain
 * values keep their Java type (String, Integer, Long, Boolean, Float); objects are kept as JSON.
 */
public class SpUtils {
    private static final Gson gson = new Gson();

    private static SharedPreferences getSp() {
        return MyApp.getApplication().getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value when it has the type of def, otherwise def (also when nothing is stored).
     * With a null def any stored value is returned.
     */
    public static Object getData(String key, Object def) {
        Object value = getSp().getAll().get(key);
        if (value == null) {
            return def;
        }
        if (def == null || def.getClass().isInstance(value)) {
            return value;
        }
        return def;
    }

    /**
     * Stores value under its own type; anything other than String, Integer, Long, Boolean or Float
     * is stored as its toString(). A null value removes the key.
     */
    public static void saveData(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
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

    /**
     * Stores object as JSON; a null object removes the key.
     */
    public static void saveJsonData(String key, Object object) {
        if (object == null) {
            clearShareData(key);
            return;
        }
        getSp().edit().putString(key, gson.toJson(object)).apply();
    }

    /**
     * The JSON stored under key read as cls; null when absent or not readable as cls.
     */
    public static <T> T getShareData(String key, Class<T> cls) {
        Object json = getSp().getAll().get(key);
        if (!(json instanceof String) || ((String) json).isEmpty()) {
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
