/*
 * Resolves, creates and caches the on-disk folders used for media output, cache, downloads, drafts
 * and fetched material, and builds timestamped file names inside them. initialize must run first:
 * it picks a root folder and setPath creates every subfolder once and stores each path in a static
 * field that the plain getters return, so before that those getters return null. The timestamped
 * name builders all go through getTempFileNameForSdcard, which calls checkPath to create the
 * folder and to add or remove a .nomedia marker, then appends a name from getDisplayName. Config
 * lookup, temp cleanup and MediaStore export work on the same cached paths.
 */
package com.dalrivio.publik.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.alvaza.base.http.MD5;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;

public class PathUtils {
    /**
     * Root folder name under the app-specific external files folder when initialize gets no
     * destination, and also the subfolder of the public DCIM folder used by getVEDCIM.
     */
    public static final String ROOTNAME = "ve";
    /**
     * These prefixes are what clearTemp deletes from the temp folder; TEMP is compared
     * case-insensitively, so it also catches names starting with TEMP_THUMBNAIL.
     */
    public static final String TEMP = "temp";
    public static final String TEMP_THUMBNAIL = "Temp_thumbnail_";
    public static final String TEMP_WORD = "word_";
    public static final String TEMP_RECORDVIDEO = "record_";

    public static final String TEMP_RECORDING = "recording_";
    /**
     * getCacheMediaPath builds names from this prefix plus an index, which clearTemp later
     * removes.
     */
    public static final String CACHE_MEDIA = "cache_media_";

    /****************************************缓存区数据***********************************/
    /**
     * public 的缓存目录
     */
    private static String mRootPath;
    /**
     * sdcard video 文件加的缓存目录
     */
    private static String mVideoPath;
    /**
     * Points into the app's own external DCIM folder, not under the root, so it does not follow
     * initialize's destination.
     */
    private static String mImagePath;
    private static String mTempPath;
    /**
     * 字体文件
     */
    private static String mTtfPath;
    /**
     * m_sRdAssetPath is set to this same asset folder.
     */
    private static String mAssetPath;
    /**
     * m_sRdDownLoad holds the same download folder as this field.
     */
    private static String mDownLoad;
    private static String mSubPath;

    /**
     * m_sRdSpecailPath is set to this same folder.
     */
    private static String mSpecailPath;
    private static String mTansition;
    private static String mThemePath;
    private static String mFilter;
    private static String mDraft;
    private static String m_sRdAnim;
    private static String m_sRdAssetPath;
    private static String m_sRdSpecailPath;
    /**
     * 粒子素材目录
     */
    private static String m_sRdParticle;
    private static String m_sRdDownLoad;
    private static String mIxneto;
    private static String mAE;
    private static String m_sRdFlower;
    private static String mThumbNail;
    /**
     * 音效
     */
    private static String mMusic;
    private static String mMV;

    /**
     * Null until initialize has run, like every getter here that only returns a cached field.
     */
    public static final String getRootPath() {
        return mRootPath;
    }

    public static final String getTtfPath() {
        return mTtfPath;
    }

    public static final String getVideoPath() {
        return mVideoPath;
    }

    public final static String getImagePath() {
        return mImagePath;
    }

    public static final String getTempPath() {
        return mTempPath;
    }

    /** The editor's name for the temp directory. */
    public static String getRdTempPath() {
        return mTempPath;
    }

    /** The directory of downloaded effects, made on first use. */
    public static String getRdEffects() {
        // Not cached: the folder is built from the root and checked, with a .nomedia marker, on
        // each call.
        File effects = new File(mRootPath, "effects/");
        checkPath(effects);
        return effects.toString();
    }

    /** A file of the template cache, named by the caller (it is not created). */
    public static String getTemplatePath(String name) {
        // The template folder itself is created with a .nomedia marker on each call; only the
        // named file inside is left to the caller.
        File template = new File(mRootPath, "template/");
        checkPath(template);
        return new File(template, name).toString();
    }

    public static String getAssetPath() {
        return mAssetPath;
    }

    public static String getDownLoadDirName() {
        return mDownLoad;
    }

    public static String getSubPath() {
        return mSubPath;
    }

    /**
     * Canonical path of content inside the filter folder; null when content is empty or initialize
     * has not run.
     */
    public static String getFilterPath(String content) {
        return getFilePath(mFilter, content);
    }

    public static String getDraftPath(String file) {
        if (TextUtils.isEmpty(file))
            return mDraft;

        // A non-empty file is treated as a subfolder name: checkPath creates it as a directory
        // with a .nomedia marker inside, and that folder's absolute path is returned.
        final File path = new File(mDraft, file);
        checkPath(path);

        return path.getAbsolutePath();
    }

    public static String getDraftPath() {
        return mDraft;
    }

    public static String getIxnetoPath() {
        return mIxneto;
    }

    public static String getEditPicture() {
        // Passing true removes .nomedia from the chosen folder, so on Q and later this makes the
        // app temp folder visible to the media scanner too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getTempFileNameForSdcard(mTempPath, "IMG", "jpg", true);
        }
        return getTempFileNameForSdcard(getVEDCIM(), "IMG", "jpg", true);
    }

    public static String getAEPath() {
        return mAE;
    }

    public static String getThumbNail() {
        return mThumbNail;
    }

    public static String getMusic() {
        return mMusic;
    }

    public static String getTransitionPath() {
        return mTansition;
    }

    public static String getFilterPath() {
        return mFilter;
    }

    public static String getMVPath() {
        return mMV;
    }

    public static final String getImportPath() {
        return mImportPath;
    }

    private static String mImportPath;


    /*************************
     * 素材的缓存路径
     ************************************/

    public static String getSpecialPath() {
        return mSpecailPath;
    }

    /**
     * On Q and later the file argument is ignored and the GIF goes to the hidden videos folder;
     * before Q a non-empty file is used as the target folder and made visible.
     */
    public static String getGIF(String file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return getTempFileNameForSdcard(mVideoPath, "GIF", "gif");
        }
        if (!TextUtils.isEmpty(file)) {
            return getTempFileNameForSdcard(file, "GIF", "gif", true);
        }
        return getTempFileNameForSdcard(getVEDCIM(), "GIF", "gif", true);
    }

    public static String getRdSpecialPath() {
        return m_sRdSpecailPath;
    }

    public static String getRdAssetPath() {
        return m_sRdAssetPath;
    }

    public static String getRdDownLoad() {
        return m_sRdDownLoad;
    }

    public static String getRdDownLoad(String filename) {
        if (null == filename)
            filename = Utils.getUUID();

        // The file name is the decimal hashCode of filename, so equal names always map to the same
        // path; for example "ab" gives 97 * 31 + 98 = 3105, so download/3105. Negative hashes keep
        // their minus sign, and different names with the same hash share one path.
        return getFilePath(m_sRdDownLoad, String.valueOf(filename.hashCode()));
    }

    public static String getAnimPath(String listName) {
        if (!TextUtils.isEmpty(listName)) {
            // The child name is the MD5 of listName, so one list always maps to one folder; an
            // empty name yields the anim root instead.
            return getFilePath(m_sRdAnim, MD5.getMD5(listName));
        }
        return m_sRdAnim;
    }

    public static String getFlower(String flower) {
        if (TextUtils.isEmpty(flower)) {
            // An empty name is replaced by a generated one, then hashed into a child path the same
            // way getRdDownLoad does.
            flower = "sub_flower" + Utils.getId();
        }
        return getFilePath(m_sRdFlower, String.valueOf(flower.hashCode()));
    }


    public static String getParticle(String folder) {
        if (TextUtils.isEmpty(folder)) {
            folder = "particle" + Utils.getId();
        }
        return getFilePath(m_sRdParticle, String.valueOf(folder.hashCode()));
    }

    /**
     * Case-sensitive substring test; an empty value on either side counts as no match.
     */
    private static boolean isContains(final String completeName, final String subName) {
        if (!TextUtils.isEmpty(completeName) && !TextUtils.isEmpty(subName)) {
            return completeName.contains(subName);
        }
        return false;
    }

    /**
     * 获取下载的素材的config文件的路径
     *
     * @param path 根路径
     * @param name config(如:c.json c.js)
     * @return
     */
    public static String getConfigPath(String path, String name) {
        // Empty path gives null; an empty name returns path unchanged, even when it is a folder.
        if (TextUtils.isEmpty(path))
            return null;

        if (TextUtils.isEmpty(name)) {
            return path;
        }
        // A path that is already a file is returned as given without checking its name; a folder
        // is searched from depth 0.
        final File vf = new File(path);
        if (vf.isFile()) {
            return path;
        }
        return scanConfigPath(vf, name, 0);
    }

    /**
     * 得到config的父目录
     *
     * @param path
     * @param name
     * @return
     */
    public static String getConfigParentPath(String path, String name) {
        // Gives the folder that holds the found config, or null when nothing matches.
        path = getConfigPath(path, name);
        if (null != path) {
            final File f = new File(path);
            return f.getParent();
        }
        return null;
    }

    /**
     * Depths 0, 1 and 2 are scanned, so the given folder plus two nested levels. At each level
     * files are checked before subfolders, so a shallower match wins; matching is by substring, so
     * "c.json" also matches "abc.json". Order within a level follows listFiles, which File does
     * not guarantee.
     */
    private static String scanConfigPath(File vf, final String name, int il) {
        // 最多扫描3层目录
        if (null == vf || TextUtils.isEmpty(name) || il >= 3) {
            return null;
        }

        if (vf.isFile()) {
            if (isContains(vf.getName(), name)) {
                return getFilePath(vf);
            }
            return null;
        }
        // listFiles gives null for an unreadable folder or one that is not a directory, which ends
        // this branch with null.
        final File[] fs = vf.listFiles();
        if (null != fs && fs.length > 0) {
            for (final File f : fs) {// 先扫表面文件 ；在扫文件夹
                if (f.isFile() && isContains(f.getName(), name)) {
                    return getFilePath(f);
                }
            }
            for (final File f : fs) {
                if (f.isDirectory()) {
                    String r = scanConfigPath(f, name, il + 1);
                    if (!TextUtils.isEmpty(r)) {
                        return r;
                    }
                }
            }
        }
        return null;
    }

    public static String readFile(String path, String name) {
        if (TextUtils.isEmpty(path))
            return null;

        // A path that is a file is read directly, whatever name is.
        File f = new File(path);
        if (f.isFile())
            return com.alvaza.base.lib.utils.FileUtils.readTxtFile(f);

        String configPath = getConfigPath(path, name);

        if (null == configPath)
            return null;

        return com.alvaza.base.lib.utils.FileUtils.readTxtFile(configPath);
    }

    public static void checkPath(File path) {
        // The default keeps the folder hidden from the media scanner.
        checkPath(path, false);
    }

    /**
     * The .nomedia marker makes the Android media scanner skip the folder: isEntity true removes
     * it so the output appears in galleries, false creates it. A mkdirs or marker failure is not
     * reported; the folder is just left without the change.
     */
    public static void checkPath(File path, boolean isEntity) {
        if (!path.exists()) {
            path.mkdirs();
        }
        File noMedia = new File(path, ".nomedia");
        if (isEntity) {
            if (noMedia.exists())
                noMedia.delete();
        } else {
            if (!noMedia.exists())
                try {
                    noMedia.createNewFile();
                } catch (IOException ex) {
                }
        }
    }

    @SuppressLint("NewApi")
    public static void initialize(Context context, File dstFile) {
        // On M and later a destination outside the app's own external storage folder (the parent
        // of its files folder) needs WRITE_EXTERNAL_STORAGE. Without it, paths are first set to
        // the app-specific folder and then IllegalAccessError is thrown, so a caller that catches
        // it still has usable paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dstFile != null) {
                File f = context.getExternalFilesDir(null);
                if ((f == null || !dstFile.getAbsolutePath().startsWith(f.getParent()))
                        && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    setPath(context, context.getExternalFilesDir(ROOTNAME));
                    throw new IllegalAccessError("Can`t get WRITE_EXTERNAL_STORAGE permission. " + dstFile.getAbsolutePath());
                }
            }
        }
        if (dstFile == null) {
            // The app-specific folder needs no storage permission, so a null destination skips the
            // check above.
            dstFile = context.getExternalFilesDir(ROOTNAME);
        }
        setPath(context, dstFile);
    }

    private static void setPath(Context context, File dstFile) {
        // Null arguments leave any earlier paths in place. A second call with a new root moves
        // every field to it.
        if (context == null || dstFile == null)
            return;

        checkPath(dstFile);
        mRootPath = dstFile.toString();
        // 根目录下videos
        File videos = new File(mRootPath, "videos/");
        checkPath(videos);
        mVideoPath = videos.toString();

        // 拍摄图片生成的路径
        File shotImages = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), "shotImages/");
        checkPath(shotImages);
        mImagePath = shotImages.toString();

        // 根目录下temp
        File tempfile = new File(mRootPath, "temp/");
        checkPath(tempfile);
        mTempPath = tempfile.toString();

        // 根目录下asset
        File assetFile = new File(mRootPath, "asset/");
        checkPath(assetFile);
        mAssetPath = assetFile.toString();

        // 根目录下download
        File downloadfile = new File(mRootPath, "download/");
        checkPath(downloadfile);
        mDownLoad = downloadfile.toString();
        m_sRdDownLoad = downloadfile.toString();

        // 根目录下particle
        File particleFile = new File(mRootPath, "particle/");
        checkPath(particleFile);
        m_sRdParticle = particleFile.toString();

        File specailFile = new File(mRootPath, "specail/");
        checkPath(specailFile);
        mSpecailPath = specailFile.toString();

        // 根目录subs
        File subsFile = new File(mRootPath, "subs/");
        checkPath(subsFile);
        mSubPath = subsFile.toString();

        // 特效
        File rdSpecailFile = new File(mRootPath, "specail/");
        checkPath(rdSpecailFile);
        m_sRdSpecailPath = rdSpecailFile.toString();

        // 根目录ttf
        File ttfFile = new File(mRootPath, "ttf/");
        checkPath(ttfFile);
        mTtfPath = ttfFile.toString();

        // theme
        File theme = new File(mRootPath, "theme/");
        checkPath(theme);
        mThemePath = theme.toString();

        // ixneto
        File ixneto = new File(mRootPath, "ixneto/");
        checkPath(ixneto);
        mIxneto = ixneto.toString();

        // mv
        File mvFile = new File(mRootPath, "mv/");
        checkPath(mvFile);
        mMV = mvFile.toString();

        // ae
        File aeFile = new File(mRootPath, "ae/");
        checkPath(aeFile);
        mAE = aeFile.toString();

        // filter
        File filterFile = new File(mRootPath, "filter/");
        checkPath(filterFile);
        mFilter = filterFile.toString();

        // tansition
        File transiton = new File(mRootPath, "transition/");
        checkPath(transiton);
        mTansition = transiton.toString();
        // music
        File music = new File(mRootPath, "music/");
        checkPath(music);
        mMusic = music.toString();
        File draftFile = new File(mRootPath, "draft/");
        checkPath(draftFile);
        mDraft = draftFile.toString();

        // 根目录下anim
        File animfile = new File(mRootPath, "anim/");
        checkPath(animfile);
        m_sRdAnim = animfile.toString();

        // 根目录下sub_flower
        File sub_flowerFile = new File(mRootPath, "sub_flower/");
        checkPath(sub_flowerFile);
        m_sRdFlower = sub_flowerFile.toString();

        // 根目录下asset
        File assetfile = new File(mRootPath, "asset/");
        checkPath(assetfile);
        m_sRdAssetPath = assetfile.toString();

        // 根目录下缩略图
        File thumbnailFile = new File(mRootPath, "thumbnail/");
        checkPath(thumbnailFile);
        mThumbNail = thumbnailFile.toString();

        File importPath = new File(mRootPath, "compress/");
        checkPath(importPath);
        mImportPath = importPath.toString();
    }

    public static String getRerativePath() {
        // Relative form of the public output folder, "DCIM/ve".
        return Environment.DIRECTORY_DCIM + "/" + ROOTNAME;
    }

    public static String getVEDCIM() {
        // Not created here; getTempFileNameForSdcard with isEntity true creates it without a
        // .nomedia marker.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ROOTNAME).getAbsolutePath();
    }

    public static String getAssetFileNameForSdcard(String mPre, String mName) {
        File file = new File(getAssetPath());
        checkPath(file);
        if (TextUtils.isEmpty(mPre))
            return new File(file, mName).toString();
        // With a prefix the name becomes prefix_name, for example "a" and "b.png" give
        // asset/a_b.png.
        return new File(file, String.format("%s_%s", mPre, mName)).toString();
    }

    public static String getTranscodFileNameForSdcard(String mExt) {
        // Transcode output stays in the hidden videos folder.
        return getTempFileNameForSdcard(mVideoPath, "VIDEO", mExt);
    }

    /**
     * 源文件的临时地址
     *
     * @param inputFile
     * @return
     */
    public static String getDstFilePath(String inputFile) {
        // On Q and later inputFile is ignored and the hidden videos folder is used; before Q a
        // non-empty inputFile is used as the output folder and made visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return PathUtils.getMp4FileNameForSdcard();
        } else {
            if (!TextUtils.isEmpty(inputFile))
                return PathUtils.getTempFileNameForSdcard(inputFile, "VIDEO", "mp4", true);
            return PathUtils.getMp4FileNameForDCIM();
        }
    }

    public static String getMp4FileNameForSdcard() {
        return getTempFileNameForSdcard(mVideoPath, "VIDEO", "mp4");
    }

    private static String getMp4FileNameForDCIM() {
        return getTempFileNameForSdcard(getVEDCIM(), "VIDEO", "mp4", true);
    }

    public static String getIMGFileNameForDCIM() {
        return getTempFileNameForSdcard(getVEDCIM(), "IMG", "jpg", true);
    }

    public static String getMp3(String filePath) {
        if (!TextUtils.isEmpty(filePath))
            return getTempFileNameForSdcard(filePath, "AUDIO", "mp3", true);

        return getTempFileNameForSdcard(getVEDCIM(), "AUDIO", "mp3", true);
    }

    public static String getMp3(String filePath, String ext) {
        if (!TextUtils.isEmpty(filePath))
            return getTempFileNameForSdcard(filePath, "AUDIO", ext, true);

        return getTempFileNameForSdcard(getVEDCIM(), "AUDIO", ext, true);
    }

    public static String getDownLoadFileNameForSdcard(String path, String format) {
        File file = new File(getDownLoadDirName());
        checkPath(file);
        // No timestamp is added, so "abc" with "ttf" always gives download/abc_.ttf and repeated
        // calls share that path.
        return new File(file, String.format("%s_.%s", path, format))
                .toString();
    }

    public static String getTTFNameForSdcard(String path) {
        return getDownLoadFileNameForSdcard(path, "ttf");
    }

    public static String getTempFileNameForSdcard(String prefix, String ext) {
        return getTempFileNameForSdcard(mTempPath, prefix, ext);
    }

    public static String getTempFileNameForSdcard(String tempPath,
                                                  String prefix, String ext) {
        return getTempFileNameForSdcard(tempPath, prefix, ext, false);
    }

    public static String getTempFileNameForSdcard(String tempPath,
                                                  String prefix, String ext, boolean isEntity) {
        // Only the folder is created and its marker set; the returned file itself is not created.
        File file = new File(tempPath);
        checkPath(file, isEntity);
        return new File(file, getDisplayName(prefix, ext)).toString();
    }

    public static String getDisplayName(String prefix, String ext) {
        // Names are prefix, date and time to the second, and ext, so two calls in the same second
        // with the same prefix, ext and folder return the same path.
        return String.format("%s_%s.%s", prefix, DateFormat.format("yyyyMMdd_kkmmss", new Date()), ext);
    }

    public static String createVideoDisplayName() {
        return getDisplayName("VIDEO", "mp4");
    }

    public static String createVideoDisplayName(String ext) {
        return getDisplayName("VIDEO", ext);
    }

    public static String createAudioDisplayName() {
        return getDisplayName("AUDIO", "mp3");
    }

    public static String createAudioDisplayName(String ext) {
        return getDisplayName("AUDIO", ext);
    }

    public static String createGifDisplayName() {
        return getDisplayName("GIF", "gif");
    }

    public static String getCacheMediaPath(int index, boolean isVideo) {
        // Index 3 for a video gives temp/cache_media_3_ plus a timestamp and .png; non-video items
        // get .jpg.
        return getTempFileNameForSdcard(CACHE_MEDIA + index, isVideo ? "png" : "jpg");
    }

    public static String getShotPath(boolean isInVECache) {
        // true writes into the visible public DCIM folder; false into the hidden shotImages
        // folder.
        if (isInVECache) {
            return getIMGFileNameForDCIM();
        } else {
            return PathUtils.getTempFileNameForSdcard(PathUtils.getImagePath(), "IMG", "jpg");
        }
    }

    public static String getBackgroundPath(String filePath) {
        File file = new File(getRdDownLoad());
        // The download folder is made visible, and the MD5 of filePath makes one source always map
        // to the same .mp4, so an existing result can be found again.
        checkPath(file, true);
        return new File(file, MD5.getMD5(filePath) + ".mp4")
                .toString();
    }

    public static boolean fileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // Empty input counts as not existing rather than reaching File.
            return new File(filePath).exists();
        }
        return false;
    }

    public static void deleteFile(String filePath) {
        final File mFile = new File(filePath);
        // Only regular files are removed; folders and missing paths are left alone.
        if (mFile.isFile() && mFile.exists()) {
            mFile.delete();
        }
    }

    /**
     * Returns a content URI string, not a file path, on Q and later with saveMode 0: a pending
     * MediaStore video row is inserted, and it stays hidden from other apps until IS_PENDING is
     * set back to 0 after writing. saveMode 0 before Q writes to the configured save folder or
     * public DCIM; other modes use the temp folder, made visible.
     */
    public static String getTranscodPath(Context mContext, int width, int height, String ext, int saveMode) {
        boolean useMediaStore = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && saveMode == 0)
            useMediaStore = true;

        // The export config supplies the artist, the MediaStore relative path and the optional
        // save folder.
        ExportConfiguration exportConfig = BaseSdkEntry.getSdkService().getExportConfig();

        String strPath;
        if (useMediaStore) {
            ContentValues values = ExportUtils.createContentValue(width, height, 0, exportConfig.getArtist(), PathUtils.createVideoDisplayName(ext), 0);
            values.put(MediaStore.Video.Media.RELATIVE_PATH, exportConfig.getRelative_path());
            values.put(MediaStore.Video.Media.IS_PENDING, 1);

            Uri mUri = mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            strPath = mUri.toString();
        } else if (saveMode == 0) {
            strPath = PathUtils.getTempFileNameForSdcard(TextUtils.isEmpty(exportConfig.videoSaveDir) ? getVEDCIM() : exportConfig.videoSaveDir, "VIDEO", ext, true);
        } else {
            strPath = PathUtils.getTempFileNameForSdcard(PathUtils.getTempPath(), "VIDEO", ext, true);
        }
        return strPath;
    }

    public static void cleanTempFilesByPrefix(final String strPrefix) {
        File dir = new File(PathUtils.getTempPath());
        // Only the top level of the temp folder is scanned; a missing folder gives null and
        // nothing is deleted.
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(strPrefix);
            }
        });
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.exists())
                    f.delete();
            }
        }
    }

    public static void clearTemp() {
        if (TextUtils.isEmpty(mTempPath))
            return;
        // Returns early when initialize has not run or the temp folder is gone.
        File cacheFolder = new File(mTempPath);
        if (!cacheFolder.exists()) {
            return;
        }
        File[] files = cacheFolder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // The "cover" check is case-sensitive while the TEMP check is not: "Temp_a.jpg"
                // and "cover1.png" match, "Cover.jpg" does not. A matching folder is removed only
                // if empty, since File.delete does not remove non-empty directories.
                return filename.startsWith(TEMP_THUMBNAIL) || filename.startsWith(TEMP_WORD) || filename.startsWith(TEMP_RECORDVIDEO) || filename.startsWith(TEMP_RECORDING) || filename.startsWith(CACHE_MEDIA)
                        || filename.startsWith("cover".toLowerCase()) || filename.toLowerCase().startsWith(TEMP.toLowerCase()
                );
            }
        });
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    public static String getFilePath(String rootPath, String subPath) {
        // Either part empty gives null rather than a path built from it.
        if (!TextUtils.isEmpty(rootPath) && !TextUtils.isEmpty(subPath))
            return getFilePath(new File(rootPath, subPath));

        return null;
    }

    public static String getFilePath(File f) {
        if (null == f)
            return null;
        try {
            // Canonical form resolves "." and ".." parts; an IOException becomes null, so callers
            // check for null instead of catching.
            return f.getCanonicalPath();
        } catch (IOException e) {
            return null;
        }
    }
}
