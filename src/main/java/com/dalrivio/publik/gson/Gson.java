package com.dalrivio.publik.gson;

/**
 * One shared Gson for the SDK's requests and parsing.
 */
public class Gson {

    private static final Gson INSTANCE = new Gson();
    private final com.google.gson.Gson mGson = new com.google.gson.Gson();

    private Gson() {
    }

    public static Gson getInstance() {
        return INSTANCE;
    }

    public com.google.gson.Gson getGson() {
        return mGson;
    }
}
