package com.pelvovik.utils;

import android.text.TextUtils;
import android.util.Log;

import app.toast.RequestSigner;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reads the resource server: a signed JSON post, answered by a JSON text with code and data.
 * Blocking: call it off the main thread.
 */
public class ModeDataUtils {

    private static final String TAG = "ModeDataUtils";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * The data of type (edge_tts, a resource kind ...) at url.
     */
    public static String getModeData(String url, String type) {
        return getModeData(url, type, null);
    }

    /**
     * The data of type in category (ignored when empty) at url.
     */
    public static String getModeData(String url, String type, String category) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category);
        }
        return post(url, params);
    }

    /**
     * Posts params (with the os and the request signature added) to url and returns the answer's
     * text, or null for an empty url, a failed request or an HTTP error.
     */
    public static String post(String url, Map<String, Object> params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Map<String, Object> body = new HashMap<>(params);
        body.put("os", "android");
        String json = new Gson().toJson(RequestSigner.INSTANCE.signWithDeviceId(body));
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "post: " + url + " " + e.getMessage());
            return null;
        }
    }
}
