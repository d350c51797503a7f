/*
 * File and MediaStore utilities for converter output. They build paths under public DCIM or Music
 * folders, app-private and cache directories, and a root folder on external storage, and they
 * copy, move, rename and delete files. Name clashes are resolved in two ways: uniqueFileName
 * appends "-1", "-2" and so on, while copyFile uses findAvailableName and indexedName to append
 * "_1", "_2". renameMediaEntry updates the images table through the ContentResolver. When the
 * platform raises a recoverable security error, it asks the user through ActivityResultFragment
 * and then retries itself, reporting through ResultCallback.
 */
package app.analytics;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.toast.AppContext2;

import com.solnero.androidvideochanger.library.ActivityResultFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper {

    /**
     * Subfolder name shared by the DCIM, Music, external-files and internal-files paths.
     */
    private static String folderName = "androidvideochanger";

    /**
     * Creates dirPath under getRootDir when missing; the mkdirs result is ignored, so the returned
     * File may still not exist.
     */
    public static File getOrCreateDir(String dirPath) {
        File dir = new File(getRootDir(), dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Looks up the images row whose DATA column equals oldPath, then writes the new display name
     * and a MIME type derived from newName's extension. Below Android Q the file on disk is
     * renamed first and its new path is written into DATA; from Q onward only the MediaStore row
     * changes. The callback gets true only when update touches at least one row.
     */
    public static void renameMediaEntry(FragmentActivity activity, String oldPath,
                                        String newName, ResultCallback callback) {
        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(newName));
        String selection = MediaStore.MediaColumns.DATA + "=?";
        String[] projection = new String[]{MediaStore.MediaColumns._ID};
        Uri tableUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(tableUri, projection,
                    selection, new String[]{oldPath}, null);

            if (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Uri itemUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    String parent = new File(oldPath).getParent();
                    File newFile = renameFileTo(oldPath, new File(parent, newName).getAbsolutePath());
                    if (newFile != null) {
                        values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
                    } else {
                        callback.onResult(false);
                        return;
                    }
                }

                // The update reuses the DATA selection with oldPath, so on older versions it still
                // finds the row by its old path before this write replaces it.
                int count = activity.getContentResolver().update(itemUri, values, selection, new String[]{oldPath});
                if (count > 0) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            } else {
                callback.onResult(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            //请求用户授权后重试
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ex instanceof RecoverableSecurityException) {
                ActivityResultFragment.attachTo(activity, new ActivityResultFragment.ResultListener() {
                    @Override
                    public void onFragmentReady(ActivityResultFragment fragment) {
                        try {
                            RecoverableSecurityException rse = (RecoverableSecurityException) ex;
                            PendingIntent pendingIntent = rse.getUserAction().getActionIntent();
                            fragment.startIntentSenderForResult(pendingIntent.getIntentSender(),
                                    1002, null, 0, 0, 0, null);
                        } catch (IntentSender.SendIntentException exx) {
                            exx.printStackTrace();
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
                            renameMediaEntry(activity, oldPath, newName, callback);
                        } else {
                            callback.onResult(false);
                        }
                    }
                });
            } else {
                callback.onResult(false);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Takes the last "/" segment and keeps what precedes its first dot, e.g. "/a/b/clip.final.mp4"
     * gives "clip"; a name with no dot is returned whole.
     */
    public static String getBaseName(String fileName) {
        return String.format("%s", fileName.split("/")[fileName.split("/").length - 1].split("\\.")[0]);
    }

    /**
     * An empty or null path, or a file that is already gone, counts as success; only a failed
     * delete of an existing file returns false.
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        } else {
            File file = new File(path);
            return file.exists() ? file.delete() : true;
        }
    }

    /**
     * Returns only the name, not the path. The original name is kept if free; otherwise "-i" goes
     * before the last dot with i counting from 1, e.g. "/d/v.mp4" with v.mp4 and v-1.mp4 present
     * gives "v-2.mp4". The name needs a dot, since both substrings rely on lastIndexOf.
     */
    public static String uniqueFileName(String path) {
        File file = new File(path);
        String fileName = new File(path).getName();
        String file_path = file.getParent();
        String frontFileName = fileName.substring(0, fileName.lastIndexOf("."));
        String backFileName = fileName.substring(fileName.lastIndexOf("."));
        int i = 1;
        while (file.exists()) {
            file = new File(file_path + File.separator + frontFileName + "-" + i + backFileName);
            i++;
        }
        return file.getName();
    }

    /**
     * Keeps the directory and the extension from the last dot of sourceFile and swaps in name,
     * e.g. "/d/old.mp4" with "new" becomes "/d/new.mp4". Returns the new absolute path, or null
     * when the source is missing or renameTo fails.
     */
    public static String renameFile(String sourceFile, String name) {
        File file = new File(sourceFile);
        if (!file.exists()) {
            return null;
        } else {
            String targetFile = sourceFile.substring(0, sourceFile.lastIndexOf("/") + 1) + name + sourceFile.substring(sourceFile.lastIndexOf("."));
            File target = new File(targetFile);
            return file.renameTo(target) ? target.getAbsolutePath() : null;
        }
    }

    /**
     * Inserts "_" and sequence before the extension, e.g. "/d/v.mp4" with 2 gives "/d/v_2.mp4".
     */
    private static String indexedName(String sourceFile, int sequence) {
        String fileName = new File(sourceFile).getName();
        fileName = fileName.substring(0, fileName.lastIndexOf(".")) + "_" + sequence;
        return sourceFile.substring(0, sourceFile.lastIndexOf("/") + 1) + fileName + sourceFile.substring(sourceFile.lastIndexOf("."));
    }

    /**
     * Uses the same path rule as renameFile. Nothing reaches callback when the source does not
     * exist; an exception reports false.
     */
    public static void renameFileAndScan(Context context, String sourceFile, String name,
                                         ResultCallback callback) {
        File file = new File(sourceFile);
        if (!file.exists()) return;
        try {
            String targetFile = sourceFile.substring(0, sourceFile.lastIndexOf("/") + 1) + name + sourceFile.substring(sourceFile.lastIndexOf("."));
            File target = new File(targetFile);
            boolean isSuccess = file.renameTo(target);
            if (isSuccess) {
                if (new File(sourceFile).exists()) {
                    FileHelper.deleteFile(sourceFile);
                }
                // Success is reported before the media scan broadcast for the new path is sent.
                callback.onResult(true);
                scanMediaFile(context, target.getAbsolutePath());
            } else {
                callback.onResult(false);
            }
        } catch (Exception ex) {
            // DO NOTHING
            callback.onResult(false);
        }
    }

    /**
     * Prefers the app's external files subfolder when external storage is mounted and that
     * directory resolves; otherwise it falls back to a same-named path under internal files, which
     * this method does not create.
     */
    public static String getAppFilesPath() {
        String state = Environment.getExternalStorageState();
        String app_dir = null;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File temp = AppContext2.getContext().getExternalFilesDir(folderName);
            if (temp != null && temp.isDirectory()) {
                app_dir = temp.getAbsolutePath();
            }
        }

        if (null == app_dir) {
            app_dir = new File(AppContext2.getContext().getFilesDir(), folderName).getAbsolutePath();
        }
        return app_dir;
    }

    /**
     * Cache subfolder for finished conversions, created on demand.
     */
    public static File getConvertCacheDir() {
        File cacheDir = AppContext2.getContext().getCacheDir();
        File dir = new File(cacheDir, "convertComplete");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 获取dcim 输出路径
     */
    public static String buildDcimOutputPath(String inputPath, String format) {
        File appDir = new File(getDcimAppPath());
        if (!appDir.exists()) {
            if (appDir.mkdirs()) {
                appDir = new File(appDir, uniqueFileName(appDir + File.separator + getBaseName(inputPath) + "." + format));
            } else {
                appDir = new File(appDir, uniqueFileName(appDir + File.separator + getBaseName(inputPath) + "." + format));
            }
        } else {
            appDir = new File(appDir, uniqueFileName(appDir + File.separator + getBaseName(inputPath) + "." + format));
        }
        return appDir.getAbsolutePath();
    }

    public static String getConvertDirPath() {
        return getConvertDir().getAbsolutePath();
    }

    public static File getConvertDir() {
        return getOrCreateDir("convertVideo");
    }


    public static long fileLength(File file) {
        return file.length();
    }

    /**
     * Moves inputPath into the outputPath directory under a unique name, creating the directory if
     * needed. Returns the new path, or null when the input is not an existing file or renameTo
     * fails.
     */
    @Nullable
    public static String moveFile(String inputPath, String outputPath) {
        String result = null;
        File file = new File(inputPath);
        if (file.exists() && file.isFile()) {
            File outputPathFile = new File(outputPath);
            if (!outputPathFile.exists()) {
                outputPathFile.mkdirs();
            }
            String newFileName = uniqueFileName(outputPath + File.separator + file.getName());
            boolean moveIsSuccess = file.renameTo(new File(outputPath + File.separator + newFileName));
            if (moveIsSuccess) {
                result = outputPath + File.separator + newFileName;
            }
        }
        return result;
    }

    /**
     * From Q the public DCIM directory comes from Environment; below Q the path is assembled from
     * the external storage root.
     */
    public static String getDcimAppPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            return file.getAbsolutePath() + File.separator + folderName;
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DCIM" + File.separator + folderName;
        }
    }

    /**
     * The extension is whatever follows the last dot; an unknown type falls back to a fixed video
     * MIME type.
     */
    private static String getMimeType(String fileName) {
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (TextUtils.isEmpty(mimeType)) {
            return "video/x-f4v";
        }
        return mimeType;
    }

    /**
     * Copy 文件
     *
     * @param src 源文件地址
     * @param des 目标文件地址目录
     * @return 复制成功时返回目标文件地址；否则返回空字符串
     */
    public static String copyFile(String src, String des) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(des)) {
            return "";
        }
        File file = new File(src);
        if (file.exists() && file.isFile()) {
            File desPath = new File(des);
            if (!desPath.exists()) {
                desPath.mkdirs();
            }
            String fileName = file.getName();
            String desUrl = (des + File.separator + fileName);
            // Starts the search with seq 0; on a clash findAvailableName tries name_1, name_2 and
            // so on, each derived from the original desUrl.
            desUrl = findAvailableName(desUrl, 0, desUrl);
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(src);
                fos = new FileOutputStream(desUrl);
                // Streams in 8 KB chunks so the whole file is never held in memory.
                byte[] buf = new byte[8 * 1024];
                int readRead = -1;
                while ((readRead = fis.read(buf)) != -1) {
                    fos.write(buf, 0, readRead);
                }
                return desUrl;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                        fos.flush();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // Reached when the source is not an existing regular file or the copy threw.
        return "";
    }

    public static boolean isFile(String path) {
        File file = new File(path);
        return file.isFile() && file.exists();
    }

    /**
     * Recurses with seq incremented each time the candidate exists, always rebuilding from
     * srcPath, so "/d/v.mp4" with v.mp4 and v_1.mp4 taken returns "/d/v_2.mp4"; the first free
     * candidate is passed back up the call chain.
     */
    private static String findAvailableName(String path, int seq, String srcPath) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        if (file.exists()) {
            seq++;
            path = findAvailableName(indexedName(srcPath, seq), seq, srcPath);
        }
        return path;
    }

    /**
     * Fixed folder at the external storage root; mkdir creates only this one level and its result
     * is ignored.
     */
    public static File getRootDir() {
        File basePath = Environment.getExternalStorageDirectory();
        File path = new File(basePath, "solneroChangerVideo");
        if (!path.exists()) {
            path.mkdir();
        }
        return path;
    }

    /**
     * Same naming rule as buildDcimOutputPath, under the Music folder.
     */
    public static String buildMusicOutputPath(String inputPath, String format) {
        File appDir = new File(getMusicAppPath());
        if (!appDir.exists()) {
            if (appDir.mkdirs()) {
                appDir = new File(appDir, uniqueFileName(appDir + File.separator + getBaseName(inputPath) + "." + format));
            } else {
                appDir = new File(appDir, uniqueFileName(appDir + File.separator + getBaseName(inputPath) + "." + format));
            }
        } else {
            appDir = new File(appDir, uniqueFileName(appDir + File.separator + getBaseName(inputPath) + "." + format));
        }
        return appDir.getAbsolutePath();
    }

    /**
     * Returns null for empty paths or when renameTo fails. Otherwise the returned File is built
     * from newPath.
     */
    private static File renameFileTo(String oldPath, String newPath) {
        if (TextUtils.isEmpty(oldPath)) {
            return null;
        }
        if (TextUtils.isEmpty(newPath)) {
            return null;
        }
        File file = new File(oldPath);
        if (!file.renameTo(new File(newPath))) {
            return null;
        }
        return new File(newPath);
    }



    /**
     * Asks the media scanner, through a broadcast, to index the file at filePath.
     */
    public static void scanMediaFile(Context context, String filePath) {
        Intent scanIntent = new Intent();
        scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }


    /**
     * Below Q the folder is built as "MUSIC" under the external storage root.
     */
    public static String getMusicAppPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
            return file.getAbsolutePath() + File.separator + folderName;
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MUSIC" + File.separator + folderName;
        }
    }

    /**
     * Receives the boolean outcome of a rename; from renameMediaEntry it may arrive later, after
     * the user answers the permission prompt.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }
}
