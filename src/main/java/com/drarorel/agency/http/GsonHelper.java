/*
 * Shares one Gson for both directions; jsonToObject takes a TypeToken so that generic targets such
 * as a List of beans keep their element type.
 */
package com.drarorel.agency.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonHelper {
    private static final Gson gson = new Gson();

    public static <T> T jsonToObject(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    public static String objectXHToJson(Object object) {
        return gson.toJson(object);
    }
}
