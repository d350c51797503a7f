/*
 * Computes MD5 digests of a stream or a file as lowercase hexadecimal strings, and reports
 * failures as an empty string or null instead of throwing.
 */
package com.solnero.androidvideochanger.record.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Md5Utils {

    /**
     * Reads the stream to its end in 1024-byte chunks and closes it on both success and failure;
     * any exception yields an empty string.
     */
    @NotNull
    public static String md5(@NotNull InputStream inputStream) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            byte[] buffer = new byte[1024];

            int len;

            while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                messageDigest.update(buffer, 0, len);
            }

            inputStream.close();

            //Compute digest
            byte[] buff = messageDigest.digest();
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < buff.length; i++) {
                // Masking gives the unsigned byte value, and the leading zero keeps two characters
                // per byte, so 0x0a becomes 0a and the 16 digest bytes give 32 characters.
                int b = buff[i] & 0xff;
                if (b < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b));
            }
            return hex.toString();
        } catch (Exception e) {
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
            return "";
        }
    }

    @Nullable
    public static String md5File(@NotNull String filePath) {
        try {
            // A path that cannot be opened returns null here, while a failure during reading
            // returns an empty string from md5.
            return md5(new FileInputStream(filePath));
        } catch (Exception e) {
            return null;
        }
    }
}
