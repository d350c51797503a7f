// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a caption of one or more text items placed on the video; the stand-in draws nothing, it keeps the items, placement and key frames.
package com.alvaza.models.caption;

import android.content.BroadcastReceiver;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.internal.LabelStatusUpdatedIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CaptionObject implements Parcelable {
    private String id = UUID.randomUUID().toString();
    private final ArrayList<CaptionItem> items = new ArrayList<>();
    private int index;
    private float rotate;
    private final boolean captionLite;
    private final RectF showRectF = new RectF();
    private final List<CaptionLiteObject> liteObjects = new ArrayList<>();
    private final List<AnimationObject> keyFrameAnimateList = new ArrayList<>();
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    /** A lite caption draws each of its items as its own picture. */
    public CaptionObject(boolean captionLite) {
        this.captionLite = captionLite;
        items.add(new CaptionItem());
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public ArrayList<CaptionItem> getCaptionAll() { return items; }

    public int getIndex() { return index; }

    /** Selects the item that getText and setText work on; out-of-range values are ignored. */
    public void setIndex(int index) {
        if (index >= 0 && index < items.size()) {
            this.index = index;
        }
    }

    public String getText() { return items.get(index).getTextContent(); }

    public void setText(String text) { items.get(index).setTextContent(text); }

    public boolean isCaptionLite() { return captionLite; }

    /** The stand-in measures its labels at once, so nothing waits for a label update. */
    public boolean isAutoSize() { return true; }

    public RectF getShowRectF() { return showRectF; }

    public void setShowRectF(RectF rectF) { showRectF.set(rectF); }

    public float getRotate() { return rotate; }

    public void setRotateCaption(float rotate) { this.rotate = rotate; }

    public List<AnimationObject> getKeyFrameAnimateList() { return keyFrameAnimateList; }

    public List<CaptionLiteObject> getLiteObjects() { return liteObjects; }

    /** Puts the current placement on the drawn pictures without building them again. */
    public void fastRefreshRectF() {
        for (CaptionLiteObject lite : liteObjects) {
            lite.setShowRectF(new RectF(showRectF));
            lite.setAngle(-(int) rotate);
        }
    }

    /** Drops the drawn pictures; the next refresh builds them again. */
    public void removeListLiteObject() { liteObjects.clear(); }

    /**
     * Builds the drawn pictures again from the items: one per item for a lite caption, one for the
     * whole caption otherwise. A receiver registered through registered() is told when the labels
     * were measured again.
     */
    public void refresh(boolean onlyRect, boolean measure) {
        if (!onlyRect) {
            liteObjects.clear();
            if (captionLite) {
                for (CaptionItem item : items) {
                    CaptionLiteObject lite = new CaptionLiteObject();
                    lite.setShowRectF(new RectF(item.getShowRect()));
                    lite.setAngle(item.getAngle());
                    liteObjects.add(lite);
                }
            } else {
                liteObjects.add(new CaptionLiteObject());
            }
        }
        fastRefreshRectF();
        if (measure) {
            for (BroadcastReceiver receiver : new ArrayList<>(receivers)) {
                receiver.onReceive(null, new LabelStatusUpdatedIntent());
            }
        }
    }

    /** Registers a receiver for label updates and returns the action it is told under. */
    public String registered(BroadcastReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
        return "alvaza.caption.label." + id;
    }

    public void unRegistered(BroadcastReceiver receiver) { receivers.remove(receiver); }

    public CaptionObject copy() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new CaptionObject(parcel);
        } finally {
            parcel.recycle();
        }
    }

    protected CaptionObject(Parcel in) {
        id = in.readString();
        captionLite = in.readByte() != 0;
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            CaptionItem item = new CaptionItem();
            item.setTextContent(in.readString());
            item.setHintContent(in.readString());
            item.setShowRect(in.readParcelable(RectF.class.getClassLoader()));
            item.setAngle(in.readInt());
            items.add(item);
        }
        index = in.readInt();
        rotate = in.readFloat();
        showRectF.set((RectF) in.readParcelable(RectF.class.getClassLoader()));
        int frames = in.readInt();
        for (int i = 0; i < frames; i++) {
            AnimationObject frame = new AnimationObject(in.readFloat());
            frame.setRectPosition(in.readParcelable(RectF.class.getClassLoader()));
            frame.setRotate(in.readFloat());
            keyFrameAnimateList.add(frame);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (captionLite ? 1 : 0));
        dest.writeInt(items.size());
        for (CaptionItem item : items) {
            dest.writeString(item.getTextContent());
            dest.writeString(item.getHintContent());
            dest.writeParcelable(item.getShowRect(), flags);
            dest.writeInt(item.getAngle());
        }
        dest.writeInt(index);
        dest.writeFloat(rotate);
        dest.writeParcelable(showRectF, flags);
        dest.writeInt(keyFrameAnimateList.size());
        for (AnimationObject frame : keyFrameAnimateList) {
            dest.writeFloat(frame.getAtTime());
            dest.writeParcelable(frame.getRectPosition(), flags);
            dest.writeFloat(frame.getRotate());
        }
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<CaptionObject> CREATOR = new Creator<CaptionObject>() {
        @Override
        public CaptionObject createFromParcel(Parcel in) { return new CaptionObject(in); }

        @Override
        public CaptionObject[] newArray(int size) { return new CaptionObject[size]; }
    };
}
