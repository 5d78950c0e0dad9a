// Stand-in for Hawk 1.x's key-value store (get, put, contains, remove). Each value is kept as
// JSON with its class, and for a map or collection the class of its keys and elements, so get
// returns the type that was put. Nothing is encrypted.
package com.orhanobut.hawk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public final class Hawk {
    static Storage storage;
    private static final Gson gson = new Gson();

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    public static boolean isBuilt() {
        return storage != null;
    }

    public static <T> boolean put(String key, T value) {
        JsonObject o = new JsonObject();
        o.addProperty("type", value.getClass().getName());
        if (value instanceof Map && !((Map<?, ?>) value).isEmpty()) {
            Map.Entry<?, ?> e = ((Map<?, ?>) value).entrySet().iterator().next();
            o.addProperty("key", e.getKey().getClass().getName());
            o.addProperty("element", e.getValue().getClass().getName());
        } else if (value instanceof Collection && !((Collection<?>) value).isEmpty()) {
            o.addProperty("element", ((Collection<?>) value).iterator().next().getClass().getName());
        }
        o.add("value", gson.toJsonTree(value));
        storage.put(key, o.toString());
        return true;
    }

    /** Null when the key is missing, or before the store is built. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String text = storage == null ? null : storage.get(key);
        if (text == null) {
            return null;
        }
        JsonObject o = JsonParser.parseString(text).getAsJsonObject();
        try {
            Type type = Class.forName(o.get("type").getAsString());
            if (o.has("key")) {
                type = TypeToken.getParameterized(type, Class.forName(o.get("key").getAsString()),
                        Class.forName(o.get("element").getAsString())).getType();
            } else if (o.has("element")) {
                type = TypeToken.getParameterized(type, Class.forName(o.get("element").getAsString())).getType();
            }
            return (T) gson.fromJson(o.get("value"), type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean contains(String key) {
        return storage.contains(key);
    }

    public static boolean remove(String key) {
        storage.remove(key);
        return true;
    }
}
