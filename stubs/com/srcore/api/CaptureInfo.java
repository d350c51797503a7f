// Stand-in for the screen-recorder SDK (com.srcore): the settings of one screen capture.
package com.srcore.api;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

public class CaptureInfo implements Parcelable {
    private int width;
    private int height;
    private int frameRate;
    private int videoEncodingBitRate;
    private int splitSize;
    private int audioSource;
    private int nsLevel;
    private boolean mute;
    private boolean dataCallback;
    private boolean removeVideoBorder;
    private String videoPath;
    private String watermarkPath;
    private RectF watermarkRect;
    private RectF clipRectF;
    private MusicFilterType filterType = MusicFilterType.MUSIC_FILTER_NORMAL;

    public CaptureInfo() {
    }

    protected CaptureInfo(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        frameRate = in.readInt();
        videoEncodingBitRate = in.readInt();
        splitSize = in.readInt();
        audioSource = in.readInt();
        nsLevel = in.readInt();
        mute = in.readInt() != 0;
        dataCallback = in.readInt() != 0;
        removeVideoBorder = in.readInt() != 0;
        videoPath = in.readString();
        watermarkPath = in.readString();
        watermarkRect = in.readParcelable(RectF.class.getClassLoader());
        clipRectF = in.readParcelable(RectF.class.getClassLoader());
        filterType = MusicFilterType.valueOf(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(frameRate);
        dest.writeInt(videoEncodingBitRate);
        dest.writeInt(splitSize);
        dest.writeInt(audioSource);
        dest.writeInt(nsLevel);
        dest.writeInt(mute ? 1 : 0);
        dest.writeInt(dataCallback ? 1 : 0);
        dest.writeInt(removeVideoBorder ? 1 : 0);
        dest.writeString(videoPath);
        dest.writeString(watermarkPath);
        dest.writeParcelable(watermarkRect, flags);
        dest.writeParcelable(clipRectF, flags);
        dest.writeInt(filterType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptureInfo> CREATOR = new Creator<CaptureInfo>() {
        @Override
        public CaptureInfo createFromParcel(Parcel in) {
            return new CaptureInfo(in);
        }

        @Override
        public CaptureInfo[] newArray(int size) {
            return new CaptureInfo[size];
        }
    };

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public int getFrameRate() { return frameRate; }

    public void setFrameRate(int frameRate) { this.frameRate = frameRate; }

    public int getVideoEncodingBitRate() { return videoEncodingBitRate; }

    public void setVideoEncodingBitRate(int videoEncodingBitRate) { this.videoEncodingBitRate = videoEncodingBitRate; }

    public int getSplitSize() { return splitSize; }

    public void setSplitSize(int splitSize) { this.splitSize = splitSize; }

    public int getAudioSource() { return audioSource; }

    public void setAudioSource(int audioSource) { this.audioSource = audioSource; }

    public int getNsLevel() { return nsLevel; }

    public void setNsLevel(int nsLevel) { this.nsLevel = nsLevel; }

    public boolean isMute() { return mute; }

    public void setMute(boolean mute) { this.mute = mute; }

    public String getVideoPath() { return videoPath; }

    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }

    public RectF getClipRectF() { return clipRectF; }

    public void setClipRectF(RectF clipRectF) { this.clipRectF = clipRectF; }

    public MusicFilterType getFilterType() { return filterType; }

    public void setFilterType(MusicFilterType filterType) { this.filterType = filterType; }

    public void setWatermark(String path, RectF rectF) {
        this.watermarkPath = path;
        this.watermarkRect = rectF;
    }

    public void enableDataCallback(boolean enable) { this.dataCallback = enable; }

    public void enableRemoveVideoBorder(boolean enable) { this.removeVideoBorder = enable; }

    @Override
    public String toString() {
        return "CaptureInfo{" + width + "x" + height + ", fps=" + frameRate + ", bitRate=" + videoEncodingBitRate
                + ", audioSource=" + audioSource + ", mute=" + mute + ", videoPath=" + videoPath + '}';
    }
}
