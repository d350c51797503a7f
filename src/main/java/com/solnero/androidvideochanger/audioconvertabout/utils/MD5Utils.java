/*
 * Computes lowercase hex MD5 digests of strings and of file contents, and hands the building of
 * the string to be signed from a parameter map to ReqUtil. Each digest call takes a new
 * MessageDigest from newDigest and turns its 16 bytes into 32 hex characters through toHex.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils;

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.ReqUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class MD5Utils {

    private MD5Utils() {
    }

    /**
     * 字符串的 MD5，32 位小写十六进制
     */
    public static String md5(String text) {
        if (text == null) {
            // A null input returns an empty string rather than throwing.
            return "";
        }
        MessageDigest digest = newDigest();
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 文件内容的 MD5，读取失败返回空串
     */
    public static String getFileMd5(String path) {
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(path)) {
            // Reads 8 KB at a time, so large files are hashed without being held in memory.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            // Any read failure, including a missing file, gives an empty string. A readable file,
            // even an empty one, always gives 32 characters.
            return "";
        }
        return toHex(digest.digest());
    }

    /**
     * 按键排序拼接待签名串，与 ReqUtil 相同
     */
    public static String appendArgumentMapToMd5String(Map<String, Object> map) {
        return ReqUtil.appendArgumentMapToMd5String(map);
    }

    private static MessageDigest newDigest() {
        try {
            // getInstance returns a new digest each time, so concurrent callers share no digest
            // state. MD5 is a required algorithm on Java and Android, so the catch is not expected
            // to run.
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // b & 0xff stops negative bytes from sign-extending: byte -1 becomes 255 and prints
            // "ff", and byte 10 prints "0a".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
