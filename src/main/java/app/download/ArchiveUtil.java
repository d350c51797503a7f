/*
 * Zip helpers built on zip4j and java.util.zip. encryptFile opens an archive with zip4j, applies
 * the given password and extracts every entry to newPath; isEncryptedFile asks zip4j whether the
 * archive is encrypted; unzip extracts an archive by streaming it. The int-returning methods
 * report 0 on success and 1 when any exception is caught, after printing its stack trace.
 */
package app.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ArchiveUtil {
    /**
     * 使用密码打开zip文件并输出到newPath
     *
     * @return 0为成功，其他值为失败
     */
    public static int encryptFile(String oldPath, String newPath, String password) {
        try {
            // 打开zip文件
            net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(oldPath);
            // 设置密码
            zipFile.setPassword(password.toCharArray());
            // 输出到目标路径
            zipFile.extractAll(newPath);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }

    /**
     * 检测文件是否是加密的
     *
     * @param oldPath 文件路径
     * @return 是否是加密的
     */
    public static boolean isEncryptedFile(String oldPath) {
        // Stays false when opening or inspecting the archive throws, so an unreadable file reports
        // as not encrypted.
        boolean encrypted = false;
        try {
            net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(oldPath);
            encrypted = zipFile.isEncrypted();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    /**
     * 解压缩文件
     *
     * @return 0为成功，其他值为失败
     */
    public static int unzip(String oldPath, String newPath) {
        ZipInputStream zipInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            File desDir = new File(newPath);
            if (!desDir.exists()) {
                desDir.mkdirs();
            }
            // The trailing separator keeps a sibling such as /out2 from passing the prefix test
            // for /out.
            String desDirPath = desDir.getCanonicalPath() + File.separator;
            fileInputStream = new FileInputStream(oldPath);
            zipInputStream = new ZipInputStream(fileInputStream);
            ZipEntry zipEntry;
            String fileName;
            byte[] bytes = new byte[1024];
            zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                fileName = zipEntry.getName();
                File file = new File(newPath + File.separator + fileName);
                // An entry whose canonical path leaves the destination, for example ../x, resolves
                // outside desDirPath and is skipped without writing anything.
                if (!file.getCanonicalPath().startsWith(desDirPath)) {
                    // 安全检查
                } else {
                    if (zipEntry.isDirectory()) {
                        file.mkdirs();
                    } else {
                    // Needed because a file entry may arrive before, or without, an entry for its
                    // own directory.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                    int len;
                    // read returns -1 at the end of the current entry, so this loop copies only
                    // this entry's bytes.
                    while ((len = zipInputStream.read(bytes)) > 0) {
                        fileOutputStream.write(bytes, 0, len);
                    }
                    } finally {
                    fileOutputStream.close();
                    }
                    }
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.closeEntry();
            zipInputStream.close();
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        } finally {
            // Runs after both the normal path and an exception; errors from closing streams that
            // are already closed are ignored.
            try {
                if (zipInputStream != null) {
                    zipInputStream.closeEntry();
                    zipInputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

}
