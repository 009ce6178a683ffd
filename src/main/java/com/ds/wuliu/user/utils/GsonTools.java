/*
 * Converts objects to JSON text and back with a single shared Gson instance built with the
 * library's default settings.
 */
package com.ds.wuliu.user.utils;

import com.google.gson.Gson;

public class GsonTools {
    private static final Gson gson = new Gson();

    public static String createGsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T changeGsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }
}
