package com.pelvovik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Pip;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;

/**
 * A picture-in-picture item (or the watermark) of an edit: its media object, whose timeline range
 * (seconds) places it, and an optional background media. A template's picture can carry words
 * drawn over it (the add-text list), made from its original image.
 */
public class CollageInfo implements IPip, Parcelable {

    private final Pip pip = new Pip();
    private int id;
    private MediaObject mediaObject;
    private MediaObject bgMediaObject;
    private ArrayList<WordInfoExt> addTextList = new ArrayList<>();
    private boolean addTextReplaceType;
    private String addTextOriginalImageUrl;

    public CollageInfo(MediaObject mediaObject, MediaObject bgMediaObject) {
        this.id = mediaObject.getId();
        this.mediaObject = mediaObject;
        this.bgMediaObject = bgMediaObject;
    }

    public int getId() {
        return id;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    /**
     * A new media (and background) for the same item: the id stays.
     */
    public void setMedia(MediaObject mediaObject, MediaObject bgMediaObject) {
        this.mediaObject = mediaObject;
        this.bgMediaObject = bgMediaObject;
    }

    /**
     * Timeline start in ms.
     */
    public int getStart() {
        return Utils.s2ms(mediaObject.getTimelineFrom());
    }

    /**
     * Timeline end in ms.
     */
    public int getEnd() {
        return Utils.s2ms(mediaObject.getTimelineTo());
    }

    /**
     * Places the item on the timeline, seconds.
     */
    public void updateLineTime(float start, float end) {
        mediaObject.setTimelineRange(start, end);
        if (bgMediaObject != null) {
            bgMediaObject.setTimelineRange(start, end);
        }
    }

    /**
     * Stretches the item over the range given (seconds): a picture is shown the whole range, a
     * clip plays its trimmed part from the start.
     */
    public void fixMediaLine(float start, float end) {
        if (mediaObject.getMediaType() != MediaType.MEDIA_VIDEO_TYPE) {
            mediaObject.setTimeRange(0, end - start);
        }
        updateLineTime(start, end);
    }

    /**
     * Moves the item on the timeline by the seconds given.
     */
    public void offset(float offset) {
        updateLineTime(mediaObject.getTimelineFrom() + offset, mediaObject.getTimelineTo() + offset);
    }

    public ArrayList<WordInfoExt> getAddTextList() {
        return addTextList;
    }

    /**
     * Null leaves the item without words.
     */
    public void setAddTextList(ArrayList<WordInfoExt> addTextList) {
        this.addTextList = addTextList == null ? new ArrayList<>() : addTextList;
    }

    /**
     * Whether the words are replaced with the picture (the text slot goes with the media slot).
     */
    public boolean isAddTextReplaceType() {
        return addTextReplaceType;
    }

    public void setAddTextOriginalImageUrl(String addTextOriginalImageUrl) {
        this.addTextOriginalImageUrl = addTextOriginalImageUrl;
    }

    public CollageInfo copy() {
        CollageInfo info = new CollageInfo(mediaObject.copy(), bgMediaObject == null ? null : bgMediaObject.copy());
        info.id = id;
        for (WordInfoExt word : addTextList) {
            info.addTextList.add(word.copy());
        }
        info.addTextReplaceType = addTextReplaceType;
        info.addTextOriginalImageUrl = addTextOriginalImageUrl;
        return info;
    }

    @Override
    public Pip getPip() {
        return pip;
    }

    protected CollageInfo(Parcel in) {
        id = in.readInt();
        mediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        bgMediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        in.readTypedList(addTextList, WordInfoExt.CREATOR);
        addTextReplaceType = in.readByte() != 0;
        addTextOriginalImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeParcelable(mediaObject, flags);
        dest.writeParcelable(bgMediaObject, flags);
        dest.writeTypedList(addTextList);
        dest.writeByte((byte) (addTextReplaceType ? 1 : 0));
        dest.writeString(addTextOriginalImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CollageInfo> CREATOR = new Creator<CollageInfo>() {
        @Override
        public CollageInfo createFromParcel(Parcel in) {
            return new CollageInfo(in);
        }

        @Override
        public CollageInfo[] newArray(int size) {
            return new CollageInfo[size];
        }
    };
}
