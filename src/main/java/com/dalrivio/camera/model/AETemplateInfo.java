package com.dalrivio.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * TEMP (cam-core writes the real one): the members cam-tpl's classes use.
 */
public class AETemplateInfo implements Parcelable {
    private String name;
    private String iconPath;
    private String url;
    private String updatetime;
    private String zipFile;
    private String dataPath;
    private String musicPath;
    private int durationMs;
    private boolean downLoading;
    private List<PreProcessInfo> processInfoList = new ArrayList<>();

    public AETemplateInfo() {
    }

    protected AETemplateInfo(Parcel in) {
        name = in.readString();
        iconPath = in.readString();
        url = in.readString();
        updatetime = in.readString();
        zipFile = in.readString();
        dataPath = in.readString();
        musicPath = in.readString();
        durationMs = in.readInt();
        processInfoList = in.createTypedArrayList(PreProcessInfo.CREATOR);
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconPath() { return iconPath; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getUpdatetime() { return updatetime; }
    public void setUpdatetime(String updatetime) { this.updatetime = updatetime; }
    public String getZipFile() { return zipFile; }
    public void setZipFile(String zipFile) { this.zipFile = zipFile; }
    public String getDataPath() { return dataPath; }
    public void setDataPath(String dataPath) { this.dataPath = dataPath; }
    public int getDurationMs() { return durationMs; }
    public void setDurationMs(int durationMs) { this.durationMs = durationMs; }
    public boolean isDownLoading() { return downLoading; }
    public void setDownLoading(boolean downLoading) { this.downLoading = downLoading; }
    public List<PreProcessInfo> getProcessInfoList() { return processInfoList; }
    public void setProcessInfoList(List<PreProcessInfo> processInfoList) { this.processInfoList = processInfoList; }

    public Music getMusic() {
        return musicPath == null ? null : new Music(musicPath);
    }

    public void setMusic(Music music) {
        musicPath = music == null ? null : music.getMusicPath();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iconPath);
        dest.writeString(url);
        dest.writeString(updatetime);
        dest.writeString(zipFile);
        dest.writeString(dataPath);
        dest.writeString(musicPath);
        dest.writeInt(durationMs);
        dest.writeTypedList(processInfoList);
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
}
