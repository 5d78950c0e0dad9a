/*
 * Parses JSON into an object of the given class, with a new Gson for each call.
 */
package com.om.sdtl.utils;

import com.google.gson.Gson;

public class GsonUtils {
    public static <T> T jsonToBean(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
