/*
 * Thin wrapper over one shared Gson instance for turning objects into JSON and back.
 */
package cn.obnotra.iov.app.httpclient.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public final class MyJsonUtils {
    private static final Gson GSON = new Gson();

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    /**
     * Null for null or unreadable JSON.
     */
    public static <T> T jsonToBean(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
