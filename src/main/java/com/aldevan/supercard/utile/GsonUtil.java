/*
 * Hands out one Gson, built once when the class loads.
 */
package com.aldevan.supercard.utile;

import com.google.gson.Gson;

/**
 * One shared Gson.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
