/*
 * Keeps the state of one replaceable template slot and carries it through Parcel. writeToParcel
 * writes every field in a fixed order, and the Parcel constructor reads them back in the same
 * order. Both CREATOR and copy() build objects through that constructor, so the nested media and
 * text objects of a copy are read back as new objects. isSame matches slots by type and position
 * alone.
 */
package com.pelvovik.model.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.MediaObject;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;

import java.util.ArrayList;

/**
 * One replaceable item of a template: a scene media, a pip, the watermark or a text. Holds where
 * it sits (type and position in its list), what it accepts (lock type, group of slots filled
 * together, whether it is locked), its time (ms), its cover and the media chosen for it.
 */
public class ReplaceMedia implements Parcelable {

    /**
     * Fixed at construction; together with position it is all that isSame compares.
     */
    private final ReplaceType mediaType;
    private int position;
    /**
     * Defaults to LockingNone, so a slot accepts any media until this is set. Only its ordinal is
     * parcelled, so reordering LockingType changes how earlier parcelled data reads back.
     */
    private LockingType lockingType = LockingType.LockingNone;
    private boolean locking;
    private int group;
    private int segment;
    private int seek;
    private int timeLineStart;
    private int duration;
    private String cover;
    private MediaObject mediaObject;
    private WordInfoExt wordInfoExt;
    private WordTemplateInfo wordInfoTemplate;
    /**
     * Starts empty rather than null. A null set through setAddTextList is written by
     * writeTypedList and read back by createTypedArrayList as null.
     */
    private ArrayList<WordInfoExt> addTextList = new ArrayList<>();
    private boolean addTextReplaceType;

    public ReplaceMedia(ReplaceType mediaType) {
        this.mediaType = mediaType;
    }

    public ReplaceType getMediaType() {
        return mediaType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public LockingType getLockingType() {
        return lockingType;
    }

    public void setLockingType(LockingType lockingType) {
        this.lockingType = lockingType;
    }

    /**
     * A locked item keeps the template's media and is not offered for replacing.
     */
    public boolean isLocking() {
        return locking;
    }

    public void setLocking(boolean locking) {
        this.locking = locking;
    }

    /**
     * Items with the same positive group take the same media; 0 is no group.
     */
    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /**
     * Non-zero when the item is cut out (segmented), so an image for it needs a face.
     */
    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    /**
     * The time (ms) the preview seeks to for this item; 0 or less is no seek.
     */
    public int getSeek() {
        return seek;
    }

    public void setSeek(int seek) {
        this.seek = seek;
    }

    public int getTimeLineStart() {
        return timeLineStart;
    }

    public void setTimeLineStart(int timeLineStart) {
        this.timeLineStart = timeLineStart;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }

    public void setMediaObject(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public boolean isWordExt() {
        return wordInfoExt != null;
    }

    public WordInfoExt getWordInfoExt() {
        return wordInfoExt;
    }

    public void setWordInfoExt(WordInfoExt wordInfoExt) {
        this.wordInfoExt = wordInfoExt;
    }

    public boolean isWordTemplate() {
        return wordInfoTemplate != null;
    }

    public WordTemplateInfo getWordInfoTemplate() {
        return wordInfoTemplate;
    }

    public void setWordInfoTemplate(WordTemplateInfo wordInfoTemplate) {
        this.wordInfoTemplate = wordInfoTemplate;
    }

    public ArrayList<WordInfoExt> getAddTextList() {
        return addTextList;
    }

    public void setAddTextList(ArrayList<WordInfoExt> addTextList) {
        this.addTextList = addTextList;
    }

    public boolean isAddTextReplaceType() {
        return addTextReplaceType;
    }

    public void setAddTextReplaceType(boolean addTextReplaceType) {
        this.addTextReplaceType = addTextReplaceType;
    }

    /**
     * The same slot: same type at the same position.
     */
    public boolean isSame(ReplaceMedia media) {
        // Chosen media, times and cover are not compared, so a copy with other media is still the
        // same slot; a null argument gives false.
        return media != null && media.mediaType == mediaType && media.position == position;
    }

    public ReplaceMedia copy() {
        // Takes a pooled Parcel; the finally returns it to the pool even when reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            // Rewinds to the start, otherwise the constructor would read from the end of what was
            // just written.
            parcel.setDataPosition(0);
            return new ReplaceMedia(parcel);
        } finally {
            parcel.recycle();
        }
    }

    protected ReplaceMedia(Parcel in) {
        // Reads must follow writeToParcel's order field by field. Enums travel as ordinals, so
        // values() throws if a written ordinal is past the current enum's size.
        mediaType = ReplaceType.values()[in.readInt()];
        position = in.readInt();
        lockingType = LockingType.values()[in.readInt()];
        // Booleans travel as one byte; any non-zero byte reads as true.
        locking = in.readByte() != 0;
        group = in.readInt();
        segment = in.readInt();
        seek = in.readInt();
        timeLineStart = in.readInt();
        duration = in.readInt();
        cover = in.readString();
        // Each nested object is read with its own class's loader so Parcel can find its CREATOR.
        mediaObject = in.readParcelable(MediaObject.class.getClassLoader());
        wordInfoExt = in.readParcelable(WordInfoExt.class.getClassLoader());
        wordInfoTemplate = in.readParcelable(WordTemplateInfo.class.getClassLoader());
        addTextList = in.createTypedArrayList(WordInfoExt.CREATOR);
        addTextReplaceType = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's order exactly; a new field has to be added at the
        // same place in both.
        dest.writeInt(mediaType.ordinal());
        dest.writeInt(position);
        dest.writeInt(lockingType.ordinal());
        dest.writeByte((byte) (locking ? 1 : 0));
        dest.writeInt(group);
        dest.writeInt(segment);
        dest.writeInt(seek);
        dest.writeInt(timeLineStart);
        dest.writeInt(duration);
        dest.writeString(cover);
        dest.writeParcelable(mediaObject, flags);
        dest.writeParcelable(wordInfoExt, flags);
        dest.writeParcelable(wordInfoTemplate, flags);
        // Pairs with createTypedArrayList(WordInfoExt.CREATOR) in the constructor, so list items
        // are written without their class names.
        dest.writeTypedList(addTextList);
        dest.writeByte((byte) (addTextReplaceType ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReplaceMedia> CREATOR = new Creator<ReplaceMedia>() {
        @Override
        public ReplaceMedia createFromParcel(Parcel in) {
            return new ReplaceMedia(in);
        }

        @Override
        public ReplaceMedia[] newArray(int size) {
            return new ReplaceMedia[size];
        }
    };
}
