/*
 * Wraps a single com.google.gson.Gson created when the class loads. The private constructor leaves
 * getInstance as the only way to reach it.
 */
package com.dalrivio.publik.gson;

/**
 * One shared Gson instance for the app.
 */
public class Gson {
    private static final Gson INSTANCE = new Gson();

    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    private Gson() {
    }

    public static Gson getInstance() {
        return INSTANCE;
    }

    public com.google.gson.Gson getGson() {
        return gson;
    }
}
