package com.pelvovik.model.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

/**
 * One template as the template lists show it: id, name, description, cover, creation time, size,
 * its preview video, the address of its file and, once downloaded, its local path.
 */
public class TemplateShowInfo implements Parcelable {

    private String id;
    private String name;
    private String description;
    private String cover;
    private String createTime;
    private String localPath;
    private String video;
    private String file;
    private int width;
    private int height;

    public TemplateShowInfo() {
    }

    protected TemplateShowInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        cover = in.readString();
        createTime = in.readString();
        localPath = in.readString();
        video = in.readString();
        file = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<TemplateShowInfo> CREATOR = new Creator<TemplateShowInfo>() {
        @Override
        public TemplateShowInfo createFromParcel(Parcel in) {
            return new TemplateShowInfo(in);
        }

        @Override
        public TemplateShowInfo[] newArray(int size) {
            return new TemplateShowInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(cover);
        dest.writeString(createTime);
        dest.writeString(localPath);
        dest.writeString(video);
        dest.writeString(file);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * True once the template file is on disk at its local path.
     */
    public boolean isExists() {
        return !TextUtils.isEmpty(localPath) && new File(localPath).exists();
    }

    /**
     * Address of the preview video.
     */
    public String getVideo() {
        return video;
    }

    /**
     * Address of the template file to download.
     */
    public String getFile() {
        return file;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Width over height; 1 while the size is unknown.
     */
    public float getAsp() {
        return (width > 0 && height > 0) ? (float) width / height : 1f;
    }
}
