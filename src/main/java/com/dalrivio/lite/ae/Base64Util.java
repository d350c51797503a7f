package com.dalrivio.lite.ae;

import android.util.Base64;

/**
 * Base64 text of bytes, on one line, as the upload requests carry images.
 */
public class Base64Util {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
