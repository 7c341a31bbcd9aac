/*
 * Turns objects into JSON text through one shared Gson with default settings.
 */
package cn.welretia.common.core.util;

import com.google.gson.Gson;

/**
 * Gson helpers.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
