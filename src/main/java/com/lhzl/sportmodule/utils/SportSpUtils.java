package com.lhzl.sportmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lhzl.sportmodule.SportConfigure;

/** The sport module's preferences, values kept as JSON. */
public class SportSpUtils {

    /** The newest workout (SportDataBean), read by the app's home card. */
    public static final String KEY_LAST_SPORT_DATA = "share_name_last_sport_data";
    private static final Gson gson = new Gson();

    private static SharedPreferences sp() {
        return SportConfigure.getInstance().getContext().getSharedPreferences("sport_module_sp", Context.MODE_PRIVATE);
    }

    public static void saveShareData(String key, Object value) {
        sp().edit().putString(key, gson.toJson(value)).apply();
    }

    /** The value stored under key, or null. */
    public static <T> T getShareData(String key, Class<T> type) {
        return gson.fromJson(sp().getString(key, null), type);
    }
}
