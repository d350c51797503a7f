/*
 * Describes one video in a conversion list: source facts such as path, size, duration, resolution
 * and bitrate, the chosen output settings, and conversion status and progress. Identity is a
 * random UUID given at construction; equals and hashCode compare only that UUID, so clones and
 * parcelled copies count as the same video while separately built instances do not. Display
 * getters derive text from raw fields, such as size units, clamped progress and status labels
 * keyed by codes 1 to 7, and isCancelable and isRetryable gate actions on the same codes.
 * Parcelable writes and reads all fields in one fixed order to pass instances between Android
 * components.
 */
package com.solnero.androidvideochanger.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.analytics.DateFormats;

import java.util.Objects;
import java.util.UUID;

public class VideoData implements Parcelable, Cloneable {

    /**
     * Each new instance gets a fresh random UUID, its only identity for equals and hashCode; no
     * setter changes it, so only clone and the Parcel constructor carry an existing one over.
     */
    public VideoData() {
        uuid = UUID.randomUUID().toString();
    }

    //    视频名称
    private String name;
    //    视频路径
    private String path;
    //    时长
    private long duration;
    //    大小
    private long size;
    //    缩略图
    private String thumbnail;
    //    类型
    private int category;
    //    创建时间
    private long createTime;

    //    源视频码率(kbps)
    private String sourceBitrateKbps;
    //    目标格式
    private String format;
    //    源分辨率(宽*高)
    private String sourceResolution;
    //    输出分辨率(宽*高)
    private String outputResolution;

    //    转换状态
    private int status;
    //    转换进度
    private int progress;
    //    id
    private String uuid;
    //    输出路径
    private String outputPath;
    //    编码
    private String codec;

    // 品质
    private String quality;
    //    音频码率
    private String audioBitrate;

    // 转换选项
    private int convertOption;

    // 音频声道
    private String audioChannels;

    // 目标短边
    private String targetShortSide;

    // 音频采样率
    private String audioSampleRate;

    // 音轨比特率
    private String audioSetting;

    // 输出帧率
    private String outputFrameRate;

    // 方向类型
    private int directionType;

    // 横向分辨率索引
    private int hrPosition;


    /**
     * super.clone copies fields shallowly, so the copy keeps the same uuid and equals the
     * original; the catch does not run while the class implements Cloneable, but its fallback
     * would be a blank VideoData with a new uuid.
     */
    @Override
    public VideoData clone() {
        try {
            return (VideoData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new VideoData();
    }

    public String getAudioSetting() {
        return audioSetting;
    }

    public String getAudioChannels() {
        return audioChannels;
    }

    public String getCodec() {
        return codec;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getCategory() {
        return category;
    }

    public int getStatus() {
        return status;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public int getProgress() {
        // Clamps the stored value into 0..100 on read, e.g. 120 gives 100 and -5 gives 0;
        // setProgress stores any int unchanged.
        return Math.max(0, Math.min(progress, 100));
    }

    public String getOutputResolution() {
        return outputResolution;
    }

    public String getAudioBitrate() {
        return audioBitrate;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getFormat() {
        // Null and empty both fall back to "mp4", so getInfoText always has a format to show.
        return TextUtils.isEmpty(format) ? "mp4" : format;
    }

    public String getDurationText() {
        return DateFormats.formatDuration(duration);
    }

    public String getSizeText() {
        // Integer division truncates: 1,572,864 bytes gives "1MB" and 1536 gives "1KB"; exactly
        // 1024 bytes fails the strict > test and prints "1024B".
        if (size >= 1024 * 1024) {
            return size / (1024 * 1024) + "MB";
        } else if (size > 1024) {
            return size / 1024 + "KB";
        } else {
            return size + "B";
        }
    }

    /**
     * The source details under the name, e.g. "12MB  00:35".
     */
    public String getDetailText() {
        return getSizeText() + "  " + getDurationText();
    }

    /**
     * The chosen output, e.g. "MP4 1920*1080"; shown only once an output resolution is set.
     */
    public String getInfoText() {
        // toUpperCase uses the default locale; a null outputResolution leaves a trailing space,
        // e.g. "MP4 ", and isInfoVisible reports false for that case and for an empty string.
        return getFormat().toUpperCase() + " " + (outputResolution == null ? "" : outputResolution);
    }

    public boolean isInfoVisible() {
        return !TextUtils.isEmpty(outputResolution);
    }

    public String getCreateTimeText() {
        return DateFormats.formatShortTime(createTime);
    }

    public String getStatusText() {
        // Codes map 1 converting, 2 queued, 3 reconvert, 4 succeeded, 5 cancelled, 6 cancelling, 7
        // failed; any other value, including the default 0 of a new instance, yields an empty
        // string.
        String result = "";
        switch (status) {
            case 1:
                result = "转换格式中...";
                break;
            case 2:
                result = "转换排队中";
                break;
            case 3:
                result = "重新转换";
                break;
            case 4:
                result = "转换成功";
                break;
            case 5:
                result = "取消成功";
                break;
            case 6:
                result = "正在取消中...";
                break;
            case 7:
                result = "转换失败";
                break;
        }
        return result;
    }

    public String getQuality() {
        return quality;
    }

    public boolean isCancelable() {
        // True while converting (1) or queued (2).
        return status == 1 || status == 2;
    }

    public boolean isRetryable() {
        // Only codes 3 and 5 allow a retry; every other code, 4 and 7 included, returns false.
        return status == 3 || status == 5;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public String getSourceBitrateKbps() {
        return sourceBitrateKbps;
    }

    public String getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getConvertOption() {
        return convertOption;
    }

    public String getOutputFrameRate() {
        return outputFrameRate;
    }

    public int getHrPosition() {
        return hrPosition;
    }

    public String getTargetShortSide() {
        return targetShortSide;
    }

    public int getDirectionType() {
        return directionType;
    }

    public void setAudioSetting(String audioSetting) {
        this.audioSetting = audioSetting;
    }

    public void setAudioChannels(String audioChannels) {
        this.audioChannels = audioChannels;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSourceResolution(String sourceResolution) {
        this.sourceResolution = sourceResolution;
    }

    public void setAudioBitrate(String audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public void setConvertOption(int convertOption) {
        this.convertOption = convertOption;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setOutputResolution(String outputResolution) {
        this.outputResolution = outputResolution;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setSourceBitrateKbps(String sourceBitrateKbps) {
        this.sourceBitrateKbps = sourceBitrateKbps;
    }

    public void setAudioSampleRate(String audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setOutputFrameRate(String outputFrameRate) {
        this.outputFrameRate = outputFrameRate;
    }

    public void setTargetShortSide(String targetShortSide) {
        this.targetShortSide = targetShortSide;
    }

    public void setHrPosition(int hrPosition) {
        this.hrPosition = hrPosition;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDirectionType(int directionType) {
        this.directionType = directionType;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSourceResolution() {
        return sourceResolution;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the uuid alone, compared with TextUtils.equals, which also treats two null
        // values as equal; status, progress and every other field are ignored, so a clone with
        // changed progress still equals the original.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof VideoData)) {
            return false;
        } else {
            VideoData videoData = (VideoData) obj;
            return TextUtils.equals(uuid, videoData.uuid);
        }
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only uuid; Objects.hash of one value is 31 plus its hashCode,
        // and a null uuid gives 0 instead.
        return uuid == null ? 0 : Objects.hash(uuid);
    }

    @Override
    public String toString() {
        // Built from getStatusText and the clamped getProgress, so unknown status codes show as
        // empty text.
        return "VideoData{" +
                "path='" + name + '\'' +
                ", status=" + getStatusText() +
                " progress" + getProgress() +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: the Parcel constructor must read the same fields with
        // the same types in the same order, so any added field goes at the same position in both;
        // outputFrameRate follows audioBitrate here, not its declaration position.
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.category);
        dest.writeLong(this.createTime);
        dest.writeString(this.sourceBitrateKbps);
        dest.writeString(this.format);
        dest.writeString(this.sourceResolution);
        dest.writeString(this.outputResolution);
        dest.writeInt(this.status);
        dest.writeInt(this.progress);
        dest.writeString(this.uuid);
        dest.writeString(this.outputPath);
        dest.writeString(this.codec);
        dest.writeString(this.quality);
        dest.writeString(this.audioBitrate);
        dest.writeString(this.outputFrameRate);
        dest.writeString(this.audioChannels);
        dest.writeString(this.audioSampleRate);
        dest.writeString(this.targetShortSide);
        dest.writeString(this.audioSetting);
        dest.writeInt(this.convertOption);
        dest.writeInt(this.directionType);
        dest.writeInt(this.hrPosition);
    }

    protected VideoData(Parcel in) {
        // Does not call the no-arg constructor, so uuid comes from the parcel rather than being
        // regenerated, keeping the received copy equal to the sender's.
        this.name = in.readString();
        this.path = in.readString();
        this.duration = in.readLong();
        this.size = in.readLong();
        this.thumbnail = in.readString();
        this.category = in.readInt();
        this.createTime = in.readLong();
        this.sourceBitrateKbps = in.readString();
        this.format = in.readString();
        this.sourceResolution = in.readString();
        this.outputResolution = in.readString();
        this.status = in.readInt();
        this.progress = in.readInt();
        this.uuid = in.readString();
        this.outputPath = in.readString();
        this.codec = in.readString();
        this.quality = in.readString();
        this.audioBitrate = in.readString();
        this.outputFrameRate = in.readString();
        this.audioChannels = in.readString();
        this.audioSampleRate = in.readString();
        this.targetShortSide = in.readString();
        this.audioSetting = in.readString();
        this.convertOption = in.readInt();
        this.directionType = in.readInt();
        this.hrPosition = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * allocates the typed array.
     */
    public static final Parcelable.Creator<VideoData> CREATOR = new Parcelable.Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel source) {
            return new VideoData(source);
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };
}
