/*
 * Guesses a text file's charset and reads the whole file as a string. getCharset first looks for a
 * byte-order mark. Without one, it scans bytes until a three-byte UTF-8 sequence proves UTF-8, or
 * an invalid byte or end of stream leaves GBK. readTxt decodes with that charset and joins the
 * lines with "\n".
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.jetbrains.annotations.NotNull;

/**
 * 得到字符文件的编码格式
 */
public class TextReader {

    @NotNull
    public String getCharset(@NotNull File file) throws IOException {
        byte[] head = new byte[3];
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
            bis.mark(0);
            // With fewer than three bytes the rest of head stays zero, so no mark can match; an
            // empty file returns GBK at once.
            int read = bis.read(head, 0, 3);
            if (read == -1) {
                return "GBK";
            }

            String charset = "GBK";
            boolean hasBom = false;
            // These signed byte values are the byte-order marks of UTF-16LE, UTF-16BE and UTF-8.
            if (head[0] == -1 && head[1] == -2) {
                charset = "UTF-16LE";
                hasBom = true;
            } else if (head[0] == -2 && head[1] == -1) {
                charset = "UTF-16BE";
                hasBom = true;
            } else if (head[0] == -17 && head[1] == -69 && head[2] == -65) {
                charset = "UTF-8";
                hasBom = true;
            }
            // Rewinds to the mark so the scan below starts again at the first byte.
            bis.reset();

            if (!hasBom) {
                // 无BOM时：在出现非法字节前找到一个三字节UTF-8序列即判定为UTF-8，否则为GBK
                while (true) {
                    int read1 = bis.read();
                    // Bytes arrive as 0 to 255, and ASCII below 128 simply loops on. Example: 65
                    // then 228, 189, 160 returns UTF-8, while a pure ASCII file reaches end of
                    // stream and stays GBK.
                    if (read1 == -1 || read1 >= 240 || (128 <= read1 && read1 <= 191)) {
                        break;
                    }
                    if (192 <= read1 && read1 <= 223) {
                        int read2 = bis.read();
                        if (128 <= read2 && read2 <= 191) {
                            continue;
                        }
                        break;
                    }
                    if (224 <= read1 && read1 <= 239) {
                        int read2 = bis.read();
                        if (128 <= read2 && read2 <= 191) {
                            int read3 = bis.read();
                            if (128 <= read3 && read3 <= 191) {
                                return "UTF-8";
                            }
                        }
                        break;
                    }
                }
            }

            return charset;
        }
    }

    /**
     * txt文件转换成 字符串文件
     */
    @NotNull
    public String readTxt(@NotNull File file) throws Exception {

        StringBuilder sb = new StringBuilder();
        String charset = getCharset(file);
        try (InputStream inputStream = new FileInputStream(file)) {
            InputStreamReader reader = new InputStreamReader(inputStream, charset);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String line;
            // 分行读取
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            bufferedReader.close();
        }

        // Every line, the last one included, gets "\n", so CRLF endings become "\n". A leading
        // byte-order mark decodes to U+FEFF and is dropped here.
        return sb.length() > 0 && sb.charAt(0) == '\uFEFF' ? sb.substring(1) : sb.toString();
    }

}
