/*
 * Stores and reads values in the "sdtl" preferences, choosing the typed put or get from the
 * value's runtime class.
 */
package com.om.sdtl.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.om.sdtl.BaseApplication;

/**
 * The app's preferences; a value is read back as the type of the default given.
 */
public class SPUtils {
    private static SharedPreferences prefs() {
        return BaseApplication.appContext.getSharedPreferences("sdtl", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their toString text, so a Double 1.5 is kept as "1.5". A
            // null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // The default decides which type is read. A stored value of another type throws
        // ClassCastException. A default that is not one of the boxed types above, a String or null
        // fails this cast. Callers cast the result.
        return sp.getString(key, (String) defaultValue);
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
