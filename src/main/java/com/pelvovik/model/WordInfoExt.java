/*
 * Models one subtitle as an engine CaptionObject plus the editor's own state: time range, box,
 * angle, page binding, voice-over and animations. The box and angle setters write into the caption
 * at once, and the refresh methods push box and angle again before asking the caption to redraw.
 * The preview view is refreshed only after setVirtualVideo has given one. Copies go through a
 * Parcel round trip, so writeToParcel and the Parcel constructor must list the fields in the same
 * order.
 */
package com.pelvovik.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Pip;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionObject;
import com.dalrivio.publik.utils.Utils;

/**
 * A subtitle of the editor: the engine caption with its time line (ms), its box as 0..1
 * fractions of the preview, its angle, the page it belongs to, its voice-over and its in/out
 * animations.
 */
public class WordInfoExt implements IPip, Parcelable {

    private int id;
    private int start;
    private int end;
    private RectF showRectF = new RectF();
    private float angle;
    private CaptionObject caption = new CaptionObject(false);
    /**
     * The text the voice-over was made from; null until setSpeechPath runs.
     */
    private String identifier;
    private String speechPath;
    private boolean cv;
    private String identifierScene;
    private boolean bindScene;
    private boolean checked;
    private boolean enableTracking;
    private boolean template;
    private AnimInfo recoverInAnim;
    private AnimInfo recoverOutAnim;
    private AnimInfo animGroup;
    private final Pip pip = new Pip();
    /**
     * The video and view are not written to the parcel: a subtitle built by CREATOR has both null,
     * and only copy() sets them again.
     */
    private VirtualVideo virtualVideo;
    private VirtualVideoView videoView;

    public WordInfoExt() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * In ms, e.g. start 1000 and end 3500 give 2500.
     */
    public int getDuration() {
        return end - start;
    }

    public void setTimeline(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Moves the subtitle on the time line by the given seconds.
     */
    public void offset(float offset) {
        // The seconds are turned into ms first, e.g. 1.5 s gives 1500, so a range of 2000..4000
        // becomes 3500..5500.
        int ms = Utils.s2ms(offset);
        setTimeline(start + ms, end + ms);
    }

    public CaptionObject getCaption() {
        return caption;
    }

    public String getText() {
        return caption.getText();
    }

    public void setText(String text) {
        caption.setText(text);
    }

    public String getHintText() {
        // Reads the hint of the caption item at the caption's current index.
        return caption.getCaptionAll().get(caption.getIndex()).getHintContent();
    }

    /**
     * The name the voice-over of this subtitle was made under: the text it was spoken from, or the
     * current text while there is none.
     */
    public String getIdentifier() {
        return identifier != null ? identifier : getText();
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setShowRectF(RectF showRectF) {
        this.showRectF = showRectF;
        caption.setShowRectF(showRectF);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        caption.setRotateCaption(angle);
    }

    /**
     * Moves the box to the given 0..1 rectangle and places the drawn caption there at once.
     */
    public void refreshShow(RectF rectF) {
        // Takes a copy, so later changes to the caller's rectangle do not move this box.
        setShowRectF(new RectF(rectF));
        caption.fastRefreshRectF();
    }

    /**
     * Applies box, angle and text to the caption. onlyRect keeps the drawn pictures and only moves
     * them.
     */
    public void refresh(boolean onlyRect) {
        // Box and angle are set again first, so the redraw uses the current values even if the
        // caption was changed elsewhere.
        caption.setShowRectF(showRectF);
        caption.setRotateCaption(angle);
        caption.refresh(onlyRect, false);
        // Without an attached view, only the caption is updated and the preview is not redrawn.
        if (videoView != null) {
            videoView.refresh();
        }
    }

    /**
     * Like refresh, and measures the text again (after the text changed).
     */
    public void refreshMeasuring() {
        caption.setShowRectF(showRectF);
        caption.setRotateCaption(angle);
        caption.refresh(false, true);
        if (videoView != null) {
            videoView.refresh();
        }
    }

    /**
     * Takes the size the caption measured: places the drawn caption in the current box.
     */
    public void refreshSize() {
        // Unlike refresh, this does not redraw the caption's pictures or refresh the view; it only
        // places them.
        caption.setShowRectF(showRectF);
        caption.fastRefreshRectF();
    }

    public void setVirtualVideo(VirtualVideo virtualVideo, VirtualVideoView videoView) {
        this.virtualVideo = virtualVideo;
        this.videoView = videoView;
    }

    @Override
    public Pip getPip() {
        return pip;
    }

    public boolean isEnableTracking() {
        return enableTracking;
    }

    public void setEnableTracking(boolean enableTracking) {
        this.enableTracking = enableTracking;
    }

    public void clearAllKeyFrame() {
        caption.getKeyFrameAnimateList().clear();
    }

    public void setSpeechPath(String speechPath) {
        this.speechPath = speechPath;
        // Saves the current text, so getIdentifier keeps returning the spoken text after later
        // edits. Set the text before calling this.
        identifier = getText();
    }

    public void setCV(boolean cv) {
        this.cv = cv;
    }

    /**
     * Binds the subtitle to a page (scene) by its identifier.
     */
    public void setApplyScene(Scene scene, boolean bind) {
        // The scene must not be null, since its identifier is read here.
        identifierScene = scene.identifier;
        bindScene = bind;
    }

    public String getIdentifierScene() {
        return identifierScene;
    }

    public boolean isBindScene() {
        return bindScene;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isTemplate() {
        return template;
    }

    /**
     * Draws the bubble of a template subtitle again from its items.
     */
    public void recoverBubble() {
        caption.refresh(false, false);
    }

    public AnimInfo getRecoverInAnim() {
        return recoverInAnim;
    }

    public AnimInfo getRecoverOutAnim() {
        return recoverOutAnim;
    }

    public AnimInfo getAnimGroup() {
        return animGroup;
    }

    public void setAnim(AnimInfo in, AnimInfo out, AnimInfo group) {
        recoverInAnim = in;
        recoverOutAnim = out;
        animGroup = group;
    }

    public WordInfoExt copy() {
        Parcel parcel = Parcel.obtain();
        try {
            // Writes this subtitle into the parcel, then sets the position back to 0 so the
            // constructor reads from the first field.
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            WordInfoExt copy = new WordInfoExt(parcel);
            // Attaches the same video and view, which the parcel does not carry.
            copy.setVirtualVideo(virtualVideo, videoView);
            return copy;
        } finally {
            // Recycling in finally returns the parcel to its pool even when reading throws.
            parcel.recycle();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding a field to only one of the two
     * shifts every later read.
     */
    protected WordInfoExt(Parcel in) {
        id = in.readInt();
        start = in.readInt();
        end = in.readInt();
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        angle = in.readFloat();
        caption = in.readParcelable(CaptionObject.class.getClassLoader());
        identifier = in.readString();
        speechPath = in.readString();
        cv = in.readByte() != 0;
        identifierScene = in.readString();
        bindScene = in.readByte() != 0;
        checked = in.readByte() != 0;
        enableTracking = in.readByte() != 0;
        template = in.readByte() != 0;
        // The three animations are read in the order they were written: in, out, group.
        recoverInAnim = readAnim(in);
        recoverOutAnim = readAnim(in);
        animGroup = readAnim(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeParcelable(showRectF, flags);
        dest.writeFloat(angle);
        dest.writeParcelable(caption, flags);
        dest.writeString(identifier);
        dest.writeString(speechPath);
        dest.writeByte((byte) (cv ? 1 : 0));
        dest.writeString(identifierScene);
        dest.writeByte((byte) (bindScene ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (enableTracking ? 1 : 0));
        dest.writeByte((byte) (template ? 1 : 0));
        writeAnim(dest, recoverInAnim);
        writeAnim(dest, recoverOutAnim);
        writeAnim(dest, animGroup);
    }

    /**
     * Writes a presence byte, 1 or 0, and then for a present animation its internet file, local
     * path and downloaded flag. No other part of an AnimInfo survives a copy.
     */
    private static void writeAnim(Parcel dest, AnimInfo anim) {
        dest.writeByte((byte) (anim != null ? 1 : 0));
        if (anim != null) {
            dest.writeString(anim.getInternetFile());
            dest.writeString(anim.getLocalFilePath());
            dest.writeByte((byte) (anim.isDownloaded() ? 1 : 0));
        }
    }

    private static AnimInfo readAnim(Parcel in) {
        // A 0 byte means null was written, and nothing else follows it for this animation.
        if (in.readByte() == 0) {
            return null;
        }
        // Java evaluates the two readString calls left to right, so they take the strings in the
        // order writeAnim wrote them.
        AnimInfo anim = new AnimInfo(in.readString(), in.readString());
        anim.setDownloaded(in.readByte() != 0);
        return anim;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used when the parcel is read back, which includes readParcelable; it rebuilds through the
     * Parcel constructor.
     */
    public static final Creator<WordInfoExt> CREATOR = new Creator<WordInfoExt>() {
        @Override
        public WordInfoExt createFromParcel(Parcel in) {
            return new WordInfoExt(in);
        }

        @Override
        public WordInfoExt[] newArray(int size) {
            return new WordInfoExt[size];
        }
    };
}
