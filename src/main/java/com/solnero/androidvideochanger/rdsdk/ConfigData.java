/*
 * Carries settings for the editing and camera screens as public fields with defaults. It also
 * holds server endpoint strings, built at class load from AppConfig.VesystemBaseUrl. Instances
 * travel as a Parcelable: writeToParcel emits the fields in one fixed sequence, and CREATOR builds
 * a default instance and has readFromParcel consume that same sequence. A parcel carries no field
 * names, so the write and read lists must match exactly in order and type; a field added, removed
 * or moved on one side shifts every later value. Booleans travel as single bytes of 0 or 1, and
 * strings and rectangles go through the Parcel helpers.
 */
package com.solnero.androidvideochanger.rdsdk;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.AppConfig;

public class ConfigData implements Parcelable {
    // API 基础路径
    private static final String apiBasePath = AppConfig.VesystemBaseUrl + "/api/v1/";

    // 基础接口地址
    public static final String fileListUrl = apiBasePath + "file/list"; // 文件列表
    /**
     * Static initializers run top to bottom, so each derived URL must stay below the value it
     * concatenates. With a base of X, categoryListUrl becomes X + "/api/v1/category/list".
     */
    public static final String categoryListUrl = apiBasePath + "category/list"; // 分类列表

    /**
     * Holds the same string as fileListUrl, since both append "file/list" to apiBasePath.
     */
    public static final String legacyFileListUrl = apiBasePath + "file/list";
    public final static String serviceListUrl = apiBasePath + "service/list"; // 服务列表

    // 用户生成内容相关接口地址
    private static final String ugcBaseUrl = apiBasePath + "ugc/"; // UGC 基础路径
    /**
     * Two prefixes are stacked here: a base of X yields X + "/api/v1/ugc/file/create", and the
     * category URL below follows the same pattern.
     */
    public static final String ugcFileCreateUrl = ugcBaseUrl + "file/create"; // UGC 文件创建
    public static final String ugcCategoryCreateUrl = ugcBaseUrl + "category/create"; // UGC 分类创建

    // 其他接口地址
    public static final String backupUrl = apiBasePath + "backup"; // 备份


    /**
     * An instance copy of an endpoint that defaults to fileListUrl. Unlike the static constants it
     * is parceled, so a receiver gets whatever value the sender set.
     */
    public String listUrl = fileListUrl; // 文件列表地址

    public boolean enableOnlineResources = true;
    public int videoProportion = 0;
    public int mediaCountLimit = 0;
    public boolean enableAlbumCamera = true;
    public boolean useCustomAlbum = false;
    public boolean useWatermark = true;
    public boolean muted = false;
    public String trailerPath = null;
    public float videoDuration = 0.0f;
    public boolean useMultiShoot = false;
    public boolean singleCameraSaveToAlbum = false;
    public boolean defaultRearCamera = false;
    public boolean showProgress = false;
    public boolean enableAlbum = true;
    public int videoMinTime = 0;
    public int videoMaxTime = 0;
    public int cameraMVMaxTime = 0;
    public int cameraMVMinTime = 0;

    public boolean hideMV = false;
    public boolean hidePhoto = false;
    public boolean hideRec = false;
    public boolean roundCorners = true;
    public boolean fitToScreen = false;
    public boolean lockAspect = true;
    public boolean showBorder = false;
    /**
     * Each instance gets its own RectF. After unparceling, this field and cropRect hold the
     * rectangle objects read from the parcel rather than these defaults.
     */
    public RectF overlayRect = new RectF();


    /**
     * A double, so it travels through writeDouble and readDouble, unlike the float fields
     * videoDuration and endTrailerTime.
     */
    public double durationSeconds = 0.000000;
    public int albumSupportFormat = 0;

    public int voiceLayoutType = 1;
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
    public boolean enableLocalMusic = true;
    public boolean enableTitlingAndSpecialEffectOuter = true;


    /**
     * Written first and read first, so it is the leading int in the parcel, followed by
     * watermarkGravity.
     */
    public int configVersion = 0;

    public float endTrailerTime = 0;
    public boolean enableAntiChange = false;
    public String outputSuffix = "";
    public boolean enableFrontMirror = false;
    public int cameraOrientation = 0;
    public boolean enableBeauty = true;
    public boolean enablePlayMusic = false;
    public int watermarkGravity = 85;
    public boolean rotateEnabled = false;
    public boolean enableWizard = false;
    public boolean enableAutoRepeat = false;
    public boolean enableNewMV = false;
    public boolean showImageDurationControl = true;
    public boolean showEdit = true;

    public boolean showTrim = true;
    public boolean showVideoSpeedControl = true;
    public boolean showSplit = true;
    public boolean showCopy = true;
    public boolean showProportion = true;
    public boolean showSort = true;
    public boolean showText = true;
    public boolean showReverse = true;
    public boolean enableSoundEffect = true;
    public boolean dailyReminder = true;
    public boolean showRotate = true;
    public boolean showFlipVertical = true;
    public boolean showFlipHorizontal = true;
    public boolean showVolume = true;
    public boolean showMusicMany = true;
    public boolean showSound = true;
    public boolean showSoundtrack = true;
    public boolean showDubbing = true;
    public boolean showFilter = true;
    public boolean showTitling = true;
    public boolean showSpecialEffects = true;
    public boolean showEffects = true;
    public boolean showClipEditing = true;
    public boolean enableDraft = true;
    public boolean enableDewatermark = true;
    public boolean enableCollage = true;
    /**
     * Unlike the other flags this one is private, and in this class only the two parcel methods
     * touch it.
     */
    private boolean resumeEnabled = true;
    public boolean enableCover = true;
    public boolean enableGraffiti = true;
    public int fpsLimit = 25;

    /**
     * Consumes values in exactly the order writeToParcel produced them. Reading is positional, so
     * a type or order mismatch gives wrong values in every later field rather than an error.
     * CREATOR calls it on a fresh instance, and it returns that same instance so the call can be
     * chained.
     */
    protected ConfigData readFromParcel(Parcel in) {
        this.configVersion = in.readInt();
        this.watermarkGravity = in.readInt();
        // Each flag was written as 1 or 0, so a nonzero byte restores true.
        this.dailyReminder = in.readByte() != 0;
        this.showRotate = in.readByte() != 0;
        this.showFlipVertical = in.readByte() != 0;
        this.showFlipHorizontal = in.readByte() != 0;
        this.showVolume = in.readByte() != 0;
        this.showSound = in.readByte() != 0;
        this.showMusicMany = in.readByte() != 0;
        // readString returns null when null was written, so trailerPath may be null after
        // unparceling.
        this.trailerPath = in.readString();
        this.enableWizard = in.readByte() != 0;
        this.enableAutoRepeat = in.readByte() != 0;
        this.enableNewMV = in.readByte() != 0;
        this.showImageDurationControl = in.readByte() != 0;
        this.showEdit = in.readByte()!= 0;
        this.showTrim = in.readByte()!= 0;
        this.showVideoSpeedControl = in.readByte()!= 0;
        this.showSplit = in.readByte()!= 0;
        this.showCopy = in.readByte()!= 0;
        this.showProportion = in.readByte()!= 0;
        this.showSort = in.readByte()!= 0;
        this.showText = in.readByte()!= 0;
        this.showReverse = in.readByte()!= 0;
        this.showSoundtrack = in.readByte()!= 0;
        this.showDubbing = in.readByte()!= 0;
        this.showFilter = in.readByte()!= 0;
        this.showTitling = in.readByte()!= 0;
        this.showSpecialEffects = in.readByte()!= 0;
        this.showEffects = in.readByte()!= 0;
        this.showClipEditing = in.readByte()!= 0;
        // The (int) casts change nothing, since readInt already returns int. These five ints must
        // stay between showClipEditing and enableAlbumCamera to match the writer.
        this.videoProportion = (int)in.readInt();
        this.albumSupportFormat = (int)in.readInt();
        this.mediaCountLimit = (int)in.readInt();
        this.voiceLayoutType = (int)in.readInt();
        this.retryCount = (int)in.readInt();
        this.enableAlbumCamera = in.readByte()!= 0;
        this.useWatermark = in.readByte()!= 0;
        this.muted = in.readByte()!= 0;
        this.hasCrop = in.readByte()!= 0;
        // Passing RectF's class loader lets the parcel create the rectangle. This read sits
        // between hasCrop and videoDuration, as it does in the writer.
        this.cropRect = in.readParcelable(RectF.class.getClassLoader());
        this.videoDuration = in.readFloat();
        this.useMultiShoot = in.readByte()!= 0;
        this.singleCameraSaveToAlbum = in.readByte()!= 0;
        this.defaultRearCamera = in.readByte()!= 0;
        this.showProgress = in.readByte()!= 0;
        this.enableAlbum = in.readByte()!= 0;
        this.useCustomAlbum = in.readByte()!= 0;
        this.videoMinTime = (int)in.readInt();
        this.videoMaxTime = (int)in.readInt();
        this.cameraMVMaxTime = (int)in.readInt();
        this.cameraMVMinTime = (int)in.readInt();
        this.hideMV = in.readByte()!= 0;
        this.hidePhoto = in.readByte()!= 0;
        this.hideRec = in.readByte()!= 0;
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
        this.endTrailerTime = in.readFloat();
        // From here on, flags are tested with == 1 instead of != 0. The writer emits only 0 or 1,
        // so both tests give the same result.
        this.enableTitlingAndSpecialEffectOuter = in.readByte() == 1;
        this.enableAntiChange = in.readByte() == 1;
        // Gets whatever string was written, so the empty-string default is replaced by the
        // sender's value.
        this.outputSuffix = in.readString();
        this.enableFrontMirror = in.readByte() == 1;
        this.cameraOrientation = in.readInt();
        this.enableBeauty = in.readByte() == 1;
        this.enablePlayMusic = in.readByte() == 1;
        this.enableLocalMusic = in.readByte() == 1;
        this.enableOnlineResources = in.readByte() == 1;
        this.listUrl = in.readString();
        this.enableDraft = in.readByte() == 1;
        this.enableSoundEffect = in.readByte() == 1;
        this.enableDewatermark = in.readByte() == 1;
        this.enableCollage = in.readByte() == 1;

        // An int in the middle of the trailing bytes; its position matches writeToParcel, where it
        // comes right after enableCollage.
        this.fpsLimit = in.readInt();
        this.resumeEnabled = in.readByte() == 1;
        this.enableCover = in.readByte() == 1;
        this.enableGraffiti = in.readByte() == 1;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.configVersion);
        dest.writeInt(this.watermarkGravity);
        dest.writeByte(this.dailyReminder ? (byte) 1 : 0);
        dest.writeByte(this.showRotate ? (byte) 1 : 0);
        dest.writeByte(this.showFlipVertical ? (byte) 1 : 0);
        dest.writeByte(this.showFlipHorizontal ? (byte) 1 : 0);
        dest.writeByte(this.showVolume ? (byte) 1 : 0);
        dest.writeByte(this.showSound ? (byte) 1 : 0);
        dest.writeByte(this.showMusicMany ? (byte) 1 : 0);
        dest.writeString(this.trailerPath);
        dest.writeByte(this.enableWizard ? (byte) 1 : 0);
        dest.writeByte(this.enableAutoRepeat ? (byte) 1 : 0);
        dest.writeByte(this.enableNewMV ? (byte) 1 : 0);
        dest.writeByte(this.showImageDurationControl ? (byte) 1 : 0);
        dest.writeByte(this.showEdit ? (byte) 1 : 0);
        dest.writeByte(this.showTrim ? (byte) 1 : 0);
        dest.writeByte(this.showVideoSpeedControl ? (byte) 1 : 0);
        dest.writeByte(this.showSplit ? (byte) 1 : 0);
        dest.writeByte(this.showCopy ? (byte) 1 : 0);
        dest.writeByte(this.showProportion ? (byte) 1 : 0);
        dest.writeByte(this.showSort ? (byte) 1 : 0);
        dest.writeByte(this.showText ? (byte) 1 : 0);
        dest.writeByte(this.showReverse ? (byte) 1 : 0);
        dest.writeByte(this.showSoundtrack ? (byte) 1 : 0);
        dest.writeByte(this.showDubbing ? (byte) 1 : 0);
        dest.writeByte(this.showFilter ? (byte) 1 : 0);
        dest.writeByte(this.showTitling ? (byte) 1 : 0);
        dest.writeByte(this.showSpecialEffects ? (byte) 1 : 0);
        dest.writeByte(this.showEffects ? (byte) 1 : 0);
        dest.writeByte(this.showClipEditing ? (byte) 1 : 0);
        dest.writeInt(this.videoProportion);
        dest.writeInt(this.albumSupportFormat);
        dest.writeInt(this.mediaCountLimit);
        dest.writeInt(this.voiceLayoutType);
        dest.writeInt(this.retryCount);
        dest.writeByte(this.enableAlbumCamera ? (byte) 1 : 0);
        dest.writeByte(this.useWatermark ? (byte) 1 : 0);
        dest.writeByte(this.muted ? (byte) 1 : 0);
        dest.writeByte(this.hasCrop ? (byte) 1 : 0);
        // flags is passed on unchanged to the RectF write, and overlayRect below is written the
        // same way.
        dest.writeParcelable(this.cropRect, flags);
        dest.writeFloat(this.videoDuration);
        dest.writeByte(this.useMultiShoot ? (byte) 1 : 0);
        dest.writeByte(this.singleCameraSaveToAlbum ? (byte) 1 : 0);
        dest.writeByte(this.defaultRearCamera ? (byte) 1 : 0);
        dest.writeByte(this.showProgress ? (byte) 1 : 0);
        dest.writeByte(this.enableAlbum ? (byte) 1 : 0);
        dest.writeByte(this.useCustomAlbum ? (byte) 1 : 0);
        dest.writeInt(this.videoMinTime);
        dest.writeInt(this.videoMaxTime);
        dest.writeInt(this.cameraMVMaxTime);
        dest.writeInt(this.cameraMVMinTime);
        dest.writeByte(this.hideMV? (byte) 1:0);
        dest.writeByte(this.hidePhoto ? (byte) 1:0);
        dest.writeByte(this.hideRec ? (byte) 1:0);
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
        dest.writeFloat(this.endTrailerTime);
        dest.writeByte(this.enableTitlingAndSpecialEffectOuter ? (byte) 1 : 0);
        dest.writeByte(this.enableAntiChange ? (byte) 1 : 0);
        dest.writeString(this.outputSuffix);
        dest.writeByte(this.enableFrontMirror ? (byte) 1 : 0);
        dest.writeInt(this.cameraOrientation);
        dest.writeByte(this.enableBeauty ? (byte) 1 : 0);
        dest.writeByte(this.enablePlayMusic ? (byte) 1 : 0);
        dest.writeByte(this.enableLocalMusic ? (byte) 1 : 0);
        dest.writeByte(this.enableOnlineResources ? (byte) 1 : 0);
        // listUrl, outputSuffix and trailerPath are the strings carried, and writeString also
        // accepts null for them.
        dest.writeString(this.listUrl);
        dest.writeByte(this.enableDraft ? (byte) 1 : 0);
        dest.writeByte(this.enableSoundEffect ? (byte) 1 : 0);
        dest.writeByte(this.enableDewatermark ? (byte) 1 : 0);
        dest.writeByte(this.enableCollage ? (byte) 1 : 0);
        dest.writeInt(this.fpsLimit);
        // These last values close the sequence. Any new field appended after enableGraffiti must
        // also be read after it in readFromParcel.
        dest.writeByte(this.resumeEnabled? (byte) 1 :0 );
        dest.writeByte(this.enableCover? (byte) 1 : 0);
        dest.writeByte(this.enableGraffiti? (byte) 1:0);
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the framework the parcel holds no special objects such as file
        // descriptors.
        return 0;
    }

    public static final Creator<ConfigData> CREATOR = new Creator<ConfigData>() {
        @Override
        public ConfigData createFromParcel(Parcel in) {
            // The new instance starts with its field defaults, and the values read from the parcel
            // then overwrite them.
            return new ConfigData().readFromParcel(in);
        }

        @Override
        public ConfigData[] newArray(int size) {
            // Supplies typed arrays when arrays of this class are unparceled; the slots start as
            // null.
            return new ConfigData[size];
        }
    };
}
