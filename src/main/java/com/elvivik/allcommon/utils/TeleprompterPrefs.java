/*
 * Stores teleprompter values in one SharedPreferences file whose name is the prefix plus SpUtil,
 * opened lazily and cached statically. Writes use commit, so they block until saved. getObject
 * reads a Base64 string and deserializes it with Java serialization, returning null when the
 * string is empty or decoding fails.
 */
package com.elvivik.allcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class TeleprompterPrefs {
    /**
     * Cached after the first getPrefs call. Later Context arguments are used only while it is
     * still null.
     */
    private static SharedPreferences prefs;
    private static String filePrefix = "solnero_teleprompter_";
    public static void putLong(Context context, String key, long value) {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static String getString2(Context context, String key) {
        SharedPreferences sharedPreferences = getPrefs(context);
        // Returns an empty string, not null, when the key is absent, and readObject relies on this
        // for its empty check.
        return sharedPreferences.getString(key,"");
    }

    private static SharedPreferences getPrefs(Context context) {
        if(prefs==null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(filePrefix+"SpUtil", Context.MODE_PRIVATE);
            prefs = sharedPreferences;
        }
        return prefs;
    }
    public static long getLong2(Context context, String key, long defaultObject) {
        SharedPreferences sharedPreferences =getPrefs(context);
        return sharedPreferences.getLong(key,defaultObject);
    }
    private static Object readObject(Context context, String key)
            throws IOException, ClassNotFoundException {
        String prefix = getString2(context, key);
        if(TextUtils.isEmpty(prefix))
            return null;
        // The stored string is decoded from Base64 into bytes and read back as a single
        // Java-serialized object.
        byte[] base64Bytes = Base64.decode(prefix.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object sz = ois.readObject();
        bais.close();
        ois.close();
        return sz;
    }

    public static int getInt2(Context context, String key, int defaultObject) {
        SharedPreferences sharedPreferences = getPrefs(context);
        return sharedPreferences.getInt(key,defaultObject);
    }
    public static <T extends Serializable> T getObject(Context context,String key) {
        try {
            // The cast is unchecked. If the stored object is of another class than the caller
            // expects, the failure appears at the call site, not in this catch.
            return (T)readObject(context, key);
        } catch (Exception e) {
            // Any decoding, I/O or class-not-found failure is logged and turned into null.
            e.printStackTrace();
            return null;
        }
    }
    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
