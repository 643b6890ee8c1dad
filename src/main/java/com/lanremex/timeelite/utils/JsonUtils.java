/*
 * Wraps one shared Gson instance for turning objects into JSON and back.
 */
package com.lanremex.timeelite.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * A Gson instance is thread-safe, so this one serves all callers.
     */
    private static final Gson GSON = new Gson();

    /** Parses JSON into the given type; empty or unparseable JSON gives null. */
    public static <T> T fromJson(String json, Type type) {
        // Whitespace-only input counts as empty: "  " gives null without reaching Gson.
        if (json == null || json.trim().isEmpty())
            return null;
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
