/*
 * Turns files into plain text and copies a content URI into a local file. extractText picks a
 * branch by file suffix: .doc goes through POI's WordExtractor, .docx through an OPC package and
 * XWPFWordExtractor, and .txt is decoded with the charset that detectCharset guesses from a
 * byte-order mark or from byte patterns. None of these methods throws on failure. Each returns a
 * fallback instead: an empty string from the copy, GBK from detection, and text with an error
 * prefix from extraction.
 */
package app.file;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.apache.poi.POIXMLDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;

public class FileTextUtils {

    /**
     * Copies the stream for uri into the file at fileName and returns fileName on success, or an
     * empty string on any exception; the finally block closes both streams either way.
     */
    public static String copyUriToFile(Uri uri, Context activity,String fileName) {
        InputStream in = null;
        OutputStream out = null;
        //文件存放路径
        File file = new File(fileName);
        try {
            in = activity.getContentResolver().openInputStream(uri);
            out = new FileOutputStream(file);
            int byteCouht = 0;
            // read() returns 0 to 255, or -1 at the end, and write(int) keeps the low byte, so
            // each byte is copied unchanged.
            while ((byteCouht = in.read()) != -1) {
                out.write(byteCouht);
            }
            out.flush();
            //返回文件路径
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Reached only after an exception, since the successful path returns from inside the try.
        return "";
    }

    /**
     * 判断文件的编码格式
     */
    public static String detectCharset(String path) {
        // GBK is the answer when no byte-order mark matches and no UTF-8 sequence is found, and
        // also when opening or reading the file fails.
        String charset = "GBK";
        BufferedInputStream bin = null;
        byte[] first3Bytes = new byte[3];
        try {
            bin = new BufferedInputStream(new FileInputStream(path));
            bin.mark(0);
            // An empty file returns GBK at once; for a 1- or 2-byte file the unread slots of
            // first3Bytes stay 0.
            if (bin.read(first3Bytes, 0, 3) == -1) {
                return "GBK";//文件编码为 ANSI
            }
            // checked is true only when a byte-order mark decided the charset; the byte scan below
            // runs only when it is false.
            boolean checked = true;
            if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {
                charset = "UTF-16LE";//文件编码为 Unicode
            } else if (first3Bytes[0] == (byte) 0xFE && first3Bytes[1] == (byte) 0xFF) {
                charset = "UTF-16BE";//文件编码为 Unicode big endian
            } else if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB && first3Bytes[2] == (byte) 0xBF) {
                charset = "UTF-8";//文件编码为 UTF-8
            } else {
                checked = false;
            }
            bin.mark(0);
            if (!checked) {
                //检测文件是否为UTF8编码，如果不是则为GBK
                int read;
                // No reset is done, so the scan begins at the fourth byte; bytes below 0x80 match
                // no test and the loop moves on.
                while ((read = bin.read()) != -1) {
                    // A byte of 0xF0 or above stops the scan, leaving GBK unless an earlier
                    // two-byte pair already set UTF-8.
                    if (read >= 0xF0) {
                        break;
                    }
                    if (0x80 <= read && read <= 0xBF) {
                        break;
                    }
                    // A two-byte lead followed by a continuation byte, e.g. C3 A9, sets UTF-8 and
                    // keeps scanning; any other follow-up ends the loop with the charset found so
                    // far.
                    if (0xC0 <= read && read <= 0xDF) {
                        read = bin.read();
                        if (0x80 <= read && read <= 0xBF) {
                            charset = "UTF-8";
                            continue;
                        }
                        break;
                    }
                    // Only 0xE0 to 0xEF reach here, because 0xF0 and above already broke out; a
                    // lead with two continuation bytes, e.g. E4 B8 AD, returns UTF-8 at once.
                    if (0xE0 <= read) {
                        read = bin.read();
                        if (0x80 <= read && read <= 0xBF) {
                            read = bin.read();
                            if (0x80 <= read && read <= 0xBF) {
                                return "UTF-8";
                            }
                        }
                        break;
                    }
                }
            }
            return charset;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return charset;
    }

    /**
     * Suffix checks are case-sensitive, and ".docx" does not end with ".doc", so each extension
     * reaches only its own branch.
     */
    public static String extractText(String filePath) {
        String content = "";
        if (filePath.endsWith(".doc")) {
//处理doc格式
            String result = "";
            try (InputStream is = new FileInputStream(filePath)) {
                WordExtractor ex = new WordExtractor(is);
                result = ex.getText();
                ex.close();
            } catch (Exception e) {
                // The error is returned as the text itself, so callers get the message in place of
                // document content.
                result = "异常：" + e.getMessage();
            }
            return result;
        } else if (filePath.endsWith(".docx")) {
//处理docx格式
            String result = "";
            OPCPackage oPCPackage = null;
            try {
                oPCPackage = POIXMLDocument.openPackage(filePath);
                XWPFWordExtractor extractor = new XWPFWordExtractor(oPCPackage);
                result = extractor.getText();
                extractor.close();
            } catch (Exception e) {
                if (oPCPackage != null) {
                    // revert() closes the package without saving, so a failed extraction leaves
                    // the file as it was.
                    oPCPackage.revert();
                }
                result = "异常：" + e.getMessage();
            }
            return result;
        } else if (filePath.endsWith(".txt")) {
//处理txt文本文档
            StringBuffer str = new StringBuffer();
            try (InputStream is = new FileInputStream(filePath)) {
                // detectCharset opens its own stream, so the file is read twice; the stream "is"
                // stays unread until the reader wraps it.
                String charset = detectCharset(filePath);
                InputStreamReader inputStreamReader = new InputStreamReader(is, charset);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                int data;
                // read() returns -1 only at the end, so the test "> -1" keeps every character,
                // including code 0.
                while ((data = bufferedReader.read()) > -1) {
                    str.append((char) data);
                }
                bufferedReader.close();
                content = str.toString();
            } catch (Exception e) {
                content = "异常：" + e.getMessage();
                // Only the .txt branch also logs the error, under the tag FileTextUtils.
                Log.e("FileTextUtils", "异常：" + e.getMessage());
            }
            return content;
        }
//处理不支持的文件格式
        return "异常：文件异常";
    }

}
