package com.solnero.androidvideochanger.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberStrategy;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * JSON to plain lists and maps, with the numbers read as the strategy says.
 */
public class BeanUtil {

    /**
     * Numbers without a fraction stay whole (Long), so 3 is not turned into 3.0; others are
     * Double.
     */
    public static class NumberTypeAdapter implements ToNumberStrategy {
        @Override
        public Number readNumber(JsonReader in) throws IOException {
            String value = in.nextString();
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return Double.parseDouble(value);
            }
        }
    }

    public static <T> T fromJson(String json, Class<T> type, ToNumberStrategy numberStrategy) {
        return new GsonBuilder().setObjectToNumberStrategy(numberStrategy).create().fromJson(json, type);
    }
}
