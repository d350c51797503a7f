/*
 * Carries one picture's id, path, name, size, modification time and date parts, and reports media
 * type 3 regardless of the value stored through setMediaType. writeToParcel and the Parcel
 * constructor move these six fields in the same order. The inherited uri, filePath, displayName
 * and lastModified are not parceled, so an unparceled copy has them unset.
 */
package com.solnero.androidvideochanger.convertchange;

import android.os.Parcel;
import android.os.Parcelable;

public class Image extends MediaItem implements Parcelable{

    /**
     * date is stored unchanged, so its unit depends on the caller. GifLoader passes 0 from the
     * file scan and MediaStore seconds from the query.
     */
    public Image(int id, String path, String name, long size, long date, String[] dateParts) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.size = size;
        this.dateModified = date;
        this.dateParts = dateParts;
    }

    private int id = 0;
    private String path = null;
    private String name = null;
    private long size = 0;
    private long dateModified = 0;
    private String[] dateParts;

    @Override
    public int getMediaType() {
        // 3 表示图片类型
        return 3;
    }

    public String[] getDateParts() {
        return dateParts;
    }

    public Image setPath(String path) {
        this.path = path;
        return this;
    }

    public Image setName(String name) {
        this.name = name;
        return this;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public Image() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(dateModified);
        dest.writeStringArray(dateParts);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    protected Image(Parcel in) {
        id = in.readInt();
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        dateModified = in.readLong();
        // createStringArray pairs with writeStringArray and gives back null when a null array was
        // written.
        dateParts = in.createStringArray();
    }
}
