package com.solnero.androidvideochanger.rdsdk;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.AppConfig;

/**
 * Options bundle passed between Android components as a Parcelable. Every instance field is
 * written and read in one fixed order with no field names, so writeToParcel and readFromParcel
 * must change together, entry for entry.
 */
public class ConfigData implements Parcelable {
    // API 基础路径
    private static final String apiBasePath = AppConfig.VesystemBaseUrl + "/api/v1/";

    // 基础接口地址
    public static final String fileListUrl = apiBasePath + "file/list"; // 文件列表
    public static final String categoryListUrl = apiBasePath + "category/list"; // 分类列表

    /**
     * Resolves to the same string as fileListUrl.
     */
    public static final String legacyFileListUrl = apiBasePath + "file/list";
    public final static String serviceListUrl = apiBasePath + "service/list"; // 服务列表

    // 用户生成内容相关接口地址
    private static final String ugcBaseUrl = apiBasePath + "ugc/"; // UGC 基础路径
    public static final String ugcFileCreateUrl = ugcBaseUrl + "file/create"; // UGC 文件创建
    public static final String ugcCategoryCreateUrl = ugcBaseUrl + "category/create"; // UGC 分类创建

    // 其他接口地址
    public static final String backupUrl = apiBasePath + "backup"; // 备份


    /**
     * This is parceled, so a receiver keeps whatever URL the sender set, not this default.
     */
    public String listUrl = fileListUrl; // 文件列表地址

    public boolean showHints = true;
    public int displayMode = 0;
    public int orientation = 0;
    public boolean enableZoom = true;
    public boolean loopPlayback = false;
    public boolean autoPlay = true;
    public boolean muted = false;
    public String watermarkText = null;
    public float volumeLevel = 0.0f;
    public boolean hasWatermark = false;
    public boolean showGrid = false;
    public boolean useHardwareAccel = false;
    public boolean showProgress = false;
    public boolean keepScreenOn = true;
    public int outputWidth = 0;
    public int outputHeight = 0;
    public int colorDepth = 0;
    public int bitRate = 0;

    public boolean trimEnabled = false;
    public boolean mirrorVideo = false;
    public boolean flipVideo = false;
    public boolean roundCorners = true;
    public boolean fitToScreen = false;
    public boolean lockAspect = true;
    public boolean showBorder = false;
    public RectF overlayRect = new RectF();


    public double durationSeconds = 0.000000;
    public int threadCount = 0;

    public int channelCount = 1;
    public int retryCount = 3;

    public boolean hasCrop = false;
    public RectF cropRect = new RectF();
    public int startOffset = 0;
    public int endOffset = 0;
    public int seekStep = 0;
    public int bufferSize = 0;
    public int timeoutSeconds = 0;
    public int priority = 0;
    public int sampleRate = 0;
    public boolean progressVisible = true;
    public boolean shuffleEnabled = true;


    public int configVersion = 0;

    public float scaleFactor = 0;
    public boolean stripAudio = false;
    public String outputSuffix = "";
    public boolean replaceAudio = false;
    public int quality = 0;
    public boolean fadeIn = true;
    public boolean fadeOut = false;
    public int jpegQuality = 85;
    public boolean rotateEnabled = false;
    public boolean denoise = false;
    public boolean sharpen = false;
    public boolean grayscale = false;
    public boolean colorJitter = true;
    public boolean enableFilters = true;

    public boolean cacheEnabled = true;
    public boolean retryOnError = true;
    public boolean logEnabled = true;
    public boolean analyticsEnabled = true;
    public boolean crashReport = true;
    public boolean debugMode = true;
    public boolean vibrate = true;
    public boolean soundEnabled = true;
    public boolean notifyEnabled = true;
    public boolean dailyReminder = true;
    public boolean autoUpdate = true;
    public boolean wifiOnlyDownload = true;
    public boolean shareEnabled = true;
    public boolean adEnabled = true;
    public boolean vipEnabled = true;
    public boolean loginRequired = true;
    public boolean multiThread = true;
    public boolean compressOutput = true;
    public boolean previewEnabled = true;
    public boolean pushEnabled = true;
    public boolean cleanTemp = true;
    public boolean exportMetadata = true;
    public boolean saveOriginal = true;
    public boolean confirmExit = true;
    public boolean showTutorial = true;
    public boolean rememberChoice = true;
    private boolean resumeEnabled = true;
    public boolean historyEnabled = true;
    public boolean tipsEnabled = true;
    public int fpsLimit = 25;

    /**
     * Reads back the exact sequence writeToParcel emits. A missing, extra or reordered read shifts
     * every later value onto the wrong field. Returns this so CREATOR can create and fill the
     * object in one expression.
     */
    protected ConfigData readFromParcel(Parcel in) {
        this.configVersion = in.readInt();
        this.jpegQuality = in.readInt();
        this.dailyReminder = in.readByte() != 0;
        this.autoUpdate = in.readByte() != 0;
        this.wifiOnlyDownload = in.readByte() != 0;
        this.shareEnabled = in.readByte() != 0;
        this.adEnabled = in.readByte() != 0;
        this.loginRequired = in.readByte() != 0;
        this.vipEnabled = in.readByte() != 0;
        // readString returns null when null was written, so watermarkText may be null after
        // unparceling.
        this.watermarkText = in.readString();
        this.denoise = in.readByte() != 0;
        this.sharpen = in.readByte() != 0;
        this.grayscale = in.readByte() != 0;
        this.colorJitter = in.readByte() != 0;
        this.enableFilters = in.readByte()!= 0;
        this.cacheEnabled = in.readByte()!= 0;
        this.retryOnError = in.readByte()!= 0;
        this.logEnabled = in.readByte()!= 0;
        this.analyticsEnabled = in.readByte()!= 0;
        this.crashReport = in.readByte()!= 0;
        this.debugMode = in.readByte()!= 0;
        this.vibrate = in.readByte()!= 0;
        this.soundEnabled = in.readByte()!= 0;
        this.multiThread = in.readByte()!= 0;
        this.compressOutput = in.readByte()!= 0;
        this.previewEnabled = in.readByte()!= 0;
        this.pushEnabled = in.readByte()!= 0;
        this.cleanTemp = in.readByte()!= 0;
        this.exportMetadata = in.readByte()!= 0;
        this.saveOriginal = in.readByte()!= 0;
        this.displayMode = (int)in.readInt();
        this.threadCount = (int)in.readInt();
        this.orientation = (int)in.readInt();
        this.channelCount = (int)in.readInt();
        this.retryCount = (int)in.readInt();
        this.enableZoom = in.readByte()!= 0;
        this.autoPlay = in.readByte()!= 0;
        this.muted = in.readByte()!= 0;
        this.hasCrop = in.readByte()!= 0;
        // If the sender wrote a null rect, it comes back as null here and replaces the default
        // empty RectF. The RectF class loader lets readParcelable resolve the class name that
        // writeParcelable recorded.
        this.cropRect = in.readParcelable(RectF.class.getClassLoader());
        this.volumeLevel = in.readFloat();
        this.hasWatermark = in.readByte()!= 0;
        this.showGrid = in.readByte()!= 0;
        this.useHardwareAccel = in.readByte()!= 0;
        this.showProgress = in.readByte()!= 0;
        this.keepScreenOn = in.readByte()!= 0;
        this.loopPlayback = in.readByte()!= 0;
        this.outputWidth = (int)in.readInt();
        this.outputHeight = (int)in.readInt();
        this.colorDepth = (int)in.readInt();
        this.bitRate = (int)in.readInt();
        this.trimEnabled = in.readByte()!= 0;
        this.mirrorVideo = in.readByte()!= 0;
        this.flipVideo = in.readByte()!= 0;
        this.roundCorners = in.readByte()!= 0;
        this.fitToScreen = in.readByte()!= 0;
        this.lockAspect = in.readByte()!= 0;
        this.showBorder = in.readByte()!= 0;
        this.overlayRect = in.readParcelable(RectF.class.getClassLoader());
        this.durationSeconds = in.readDouble();
        this.startOffset = (int)in.readInt();
        this.endOffset = (int)in.readInt();
        this.seekStep = (int)in.readInt();
        this.bufferSize = (int)in.readInt();
        this.timeoutSeconds = (int)in.readInt();
        this.priority = (int)in.readInt();
        this.sampleRate = (int)in.readInt();
        this.rotateEnabled = in.readByte()!= 0;
        this.scaleFactor = in.readFloat();
        // The writer only emits 0 or 1, so testing == 1 here gives the same result as the != 0
        // tests above.
        this.shuffleEnabled = in.readByte() == 1;
        this.stripAudio = in.readByte() == 1;
        this.outputSuffix = in.readString();
        this.replaceAudio = in.readByte() == 1;
        this.quality = in.readInt();
        this.fadeIn = in.readByte() == 1;
        this.fadeOut = in.readByte() == 1;
        this.progressVisible = in.readByte() == 1;
        this.showHints = in.readByte() == 1;
        this.listUrl = in.readString();
        this.confirmExit = in.readByte() == 1;
        this.notifyEnabled = in.readByte() == 1;
        this.showTutorial = in.readByte() == 1;
        this.rememberChoice = in.readByte() == 1;

        // fpsLimit is an int between two byte flags. Its position must match the writeInt in
        // writeToParcel, or the byte reads after it misalign.
        this.fpsLimit = in.readInt();
        this.resumeEnabled = in.readByte() == 1;
        this.historyEnabled = in.readByte() == 1;
        this.tipsEnabled = in.readByte() == 1;
        return this;
    }

    /**
     * Each boolean goes out as one byte, 1 for true and 0 for false. The field order here is the
     * wire format that readFromParcel depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.configVersion);
        dest.writeInt(this.jpegQuality);
        dest.writeByte(this.dailyReminder ? (byte) 1 : 0);
        dest.writeByte(this.autoUpdate ? (byte) 1 : 0);
        dest.writeByte(this.wifiOnlyDownload ? (byte) 1 : 0);
        dest.writeByte(this.shareEnabled ? (byte) 1 : 0);
        dest.writeByte(this.adEnabled ? (byte) 1 : 0);
        dest.writeByte(this.loginRequired ? (byte) 1 : 0);
        dest.writeByte(this.vipEnabled ? (byte) 1 : 0);
        dest.writeString(this.watermarkText);
        dest.writeByte(this.denoise ? (byte) 1 : 0);
        dest.writeByte(this.sharpen ? (byte) 1 : 0);
        dest.writeByte(this.grayscale ? (byte) 1 : 0);
        dest.writeByte(this.colorJitter ? (byte) 1 : 0);
        dest.writeByte(this.enableFilters ? (byte) 1 : 0);
        dest.writeByte(this.cacheEnabled ? (byte) 1 : 0);
        dest.writeByte(this.retryOnError ? (byte) 1 : 0);
        dest.writeByte(this.logEnabled ? (byte) 1 : 0);
        dest.writeByte(this.analyticsEnabled ? (byte) 1 : 0);
        dest.writeByte(this.crashReport ? (byte) 1 : 0);
        dest.writeByte(this.debugMode ? (byte) 1 : 0);
        dest.writeByte(this.vibrate ? (byte) 1 : 0);
        dest.writeByte(this.soundEnabled ? (byte) 1 : 0);
        dest.writeByte(this.multiThread ? (byte) 1 : 0);
        dest.writeByte(this.compressOutput ? (byte) 1 : 0);
        dest.writeByte(this.previewEnabled ? (byte) 1 : 0);
        dest.writeByte(this.pushEnabled ? (byte) 1 : 0);
        dest.writeByte(this.cleanTemp ? (byte) 1 : 0);
        dest.writeByte(this.exportMetadata ? (byte) 1 : 0);
        dest.writeByte(this.saveOriginal ? (byte) 1 : 0);
        dest.writeInt(this.displayMode);
        dest.writeInt(this.threadCount);
        dest.writeInt(this.orientation);
        dest.writeInt(this.channelCount);
        dest.writeInt(this.retryCount);
        dest.writeByte(this.enableZoom ? (byte) 1 : 0);
        dest.writeByte(this.autoPlay ? (byte) 1 : 0);
        dest.writeByte(this.muted ? (byte) 1 : 0);
        dest.writeByte(this.hasCrop ? (byte) 1 : 0);
        // writeParcelable writes the class name before the rect, and flags are passed on to
        // RectF's own writeToParcel.
        dest.writeParcelable(this.cropRect, flags);
        dest.writeFloat(this.volumeLevel);
        dest.writeByte(this.hasWatermark ? (byte) 1 : 0);
        dest.writeByte(this.showGrid ? (byte) 1 : 0);
        dest.writeByte(this.useHardwareAccel ? (byte) 1 : 0);
        dest.writeByte(this.showProgress ? (byte) 1 : 0);
        dest.writeByte(this.keepScreenOn ? (byte) 1 : 0);
        dest.writeByte(this.loopPlayback ? (byte) 1 : 0);
        dest.writeInt(this.outputWidth);
        dest.writeInt(this.outputHeight);
        dest.writeInt(this.colorDepth);
        dest.writeInt(this.bitRate);
        dest.writeByte(this.trimEnabled? (byte) 1:0);
        dest.writeByte(this.mirrorVideo ? (byte) 1:0);
        dest.writeByte(this.flipVideo ? (byte) 1:0);
        dest.writeByte(this.roundCorners? (byte) 1:0);
        dest.writeByte(this.fitToScreen ? (byte) 1:0);
        dest.writeByte(this.lockAspect ? (byte) 1:0);
        dest.writeByte(this.showBorder ? (byte) 1:0);
        dest.writeParcelable(this.overlayRect, flags);
        dest.writeDouble(this.durationSeconds);
        dest.writeInt(this.startOffset);
        dest.writeInt(this.endOffset);
        dest.writeInt(this.seekStep);
        dest.writeInt(this.bufferSize);
        dest.writeInt(this.timeoutSeconds);
        dest.writeInt(this.priority);
        dest.writeInt(this.sampleRate);
        dest.writeByte(this.rotateEnabled ? (byte) 1: 0);
        dest.writeFloat(this.scaleFactor);
        dest.writeByte(this.shuffleEnabled ? (byte) 1 : 0);
        dest.writeByte(this.stripAudio ? (byte) 1 : 0);
        dest.writeString(this.outputSuffix);
        dest.writeByte(this.replaceAudio ? (byte) 1 : 0);
        dest.writeInt(this.quality);
        dest.writeByte(this.fadeIn ? (byte) 1 : 0);
        dest.writeByte(this.fadeOut ? (byte) 1 : 0);
        dest.writeByte(this.progressVisible ? (byte) 1 : 0);
        dest.writeByte(this.showHints ? (byte) 1 : 0);
        dest.writeString(this.listUrl);
        dest.writeByte(this.confirmExit ? (byte) 1 : 0);
        dest.writeByte(this.notifyEnabled ? (byte) 1 : 0);
        dest.writeByte(this.showTutorial ? (byte) 1 : 0);
        dest.writeByte(this.rememberChoice ? (byte) 1 : 0);
        dest.writeInt(this.fpsLimit);
        dest.writeByte(this.resumeEnabled? (byte) 1 :0 );
        dest.writeByte(this.historyEnabled? (byte) 1 : 0);
        dest.writeByte(this.tipsEnabled? (byte) 1:0);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the parceled contents.
        return 0;
    }

    /**
     * Android finds the unparceling factory through this public static field named CREATOR, so
     * renaming it breaks unparceling.
     */
    public static final Creator<ConfigData> CREATOR = new Creator<ConfigData>() {
        @Override
        public ConfigData createFromParcel(Parcel in) {
            // Starts from field defaults, then overwrites every field from the parcel.
            return new ConfigData().readFromParcel(in);
        }

        @Override
        public ConfigData[] newArray(int size) {
            // Used when unparceling arrays. The entries start out null.
            return new ConfigData[size];
        }
    };
}
