package com.dalrivio.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.Music;

import java.util.List;

/**
 * One recorder (AE) template: what the list shows (name, icon), where it is downloaded from, and,
 * once downloaded and parsed, its zip, its unpacked data folder, music, length and pre-processing.
 * The parsed parts (music, pre-processing) are not parcelled; they are parsed again from the data.
 */
public class AETemplateInfo implements Parcelable {

    private String name;
    private String iconPath;
    private String url;
    private String updatetime;
    private String zipFile;
    private String dataPath;
    private int durationMs;
    private boolean downLoading;
    private Music music;
    private List<PreProcessInfo> processInfoList;

    public AETemplateInfo() {
    }

    protected AETemplateInfo(Parcel in) {
        name = in.readString();
        iconPath = in.readString();
        url = in.readString();
        updatetime = in.readString();
        zipFile = in.readString();
        dataPath = in.readString();
        durationMs = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconPath);
        dest.writeString(url);
        dest.writeString(updatetime);
        dest.writeString(zipFile);
        dest.writeString(dataPath);
        dest.writeInt(durationMs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AETemplateInfo> CREATOR = new Creator<AETemplateInfo>() {
        @Override
        public AETemplateInfo createFromParcel(Parcel in) {
            return new AETemplateInfo(in);
        }

        @Override
        public AETemplateInfo[] newArray(int size) {
            return new AETemplateInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    /** The downloaded zip of the template. */
    public String getZipFile() {
        return zipFile;
    }

    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }

    /** The unpacked template folder; empty until the template is downloaded. */
    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    /** Length of the template in ms, the recording limit while it is applied. */
    public int getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public boolean isDownLoading() {
        return downLoading;
    }

    public void setDownLoading(boolean downLoading) {
        this.downLoading = downLoading;
    }

    /** The template's music, null when it has none. */
    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public List<PreProcessInfo> getProcessInfoList() {
        return processInfoList;
    }

    public void setProcessInfoList(List<PreProcessInfo> processInfoList) {
        this.processInfoList = processInfoList;
    }
}
