/*
 * Carries recording settings from the caller to the recording service as a Parcelable wrapped
 * around one CaptureInfo. Each setter and getter forwards straight to that CaptureInfo, and
 * RecSdkService reads it through the package-private getCaptureInfo. Only the CaptureInfo is
 * written to the parcel, so every setting must live inside it to survive the trip.
 */
package com.sr.core;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.srcore.api.CaptureInfo;
import com.srcore.api.MusicFilterType;

public class RecSdkConfig implements Parcelable {
    private CaptureInfo captureInfo;
    /**
     * Required by the Parcelable contract; createFromParcel goes through the protected Parcel
     * constructor below.
     */
    public static final Creator<RecSdkConfig> CREATOR = new Creator<RecSdkConfig>() {
        @Override
        public RecSdkConfig createFromParcel(Parcel in) {
            return new RecSdkConfig(in);
        }

        @Override
        public RecSdkConfig[] newArray(int size) {
            return new RecSdkConfig[size];
        }
    };

    public RecSdkConfig() {
        // The CaptureInfo is created up front, so every setter can be called straight after
        // construction without a null check.
        this.captureInfo = new CaptureInfo();
    }

    public void setFrameRate(int fps) {
        captureInfo.setFrameRate(fps);
    }

    public void setSplitSize(int size) {
        captureInfo.setSplitSize(size);
    }

    public void setClipRect(RectF rectF) {
        this.captureInfo.setClipRectF(rectF);
    }

    public void setAudioSource(int source) {
        captureInfo.setAudioSource(source);
    }

    public int getWidth()
    {
        return captureInfo.getWidth();
    }


    public String getVideoPath()
    {
        return captureInfo.getVideoPath();
    }


    public void setNsLevel(int level)
    {
        captureInfo.setNsLevel(level);
    }

    public void setMute(boolean mute)
    {
        captureInfo.setMute(mute);
    }


    public void setVideoBitRate(int videoBitRate){
        captureInfo.setVideoEncodingBitRate(videoBitRate);
    }

    public void setWatermark(String path,RectF rectF)
    {
        this.captureInfo.setWatermark(path,rectF);
    }

    public void setVideoPath(String videoPath) {
        this.captureInfo.setVideoPath(videoPath);
    }

    /**
     * Package-private, so code outside com.sr.core can change settings only through the setters
     * above.
     */
    CaptureInfo getCaptureInfo()
    {
        return captureInfo;
    }

    public void enableDataCallback(boolean isHas)
    {
        this.captureInfo.enableDataCallback(isHas);
    }

    public void enableRemoveVideoBorder(boolean isEnable)
    {
        this.captureInfo.enableRemoveVideoBorder(isEnable);
    }

    /**
     * Width and height are always set together, so callers can't change one dimension on its own
     * through this class.
     */
    public void setSize(int width, int height) {
        this.captureInfo.setWidth(width);
        this.captureInfo.setHeight(height);
    }

    public int getHeight() {
       return this.captureInfo.getHeight();
    }

    @Override
    public String toString() {
        return "RecSdkConfig{" +
                "m_ciInternal=" + captureInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one Parcelable; the Parcel constructor must read it back with
        // readParcelable in the same position.
        dest.writeParcelable(this.captureInfo, flags);
    }

    public void setFilterType(MusicFilterType filterType) {
        this.captureInfo.setFilterType(filterType);
    }

    protected RecSdkConfig(Parcel in) {
        // CaptureInfo's own class loader is passed because the default loader used while
        // unparceling may not find app classes.
        this.captureInfo = in.readParcelable(CaptureInfo.class.getClassLoader());
    }
}
