// Stand-in for the AlvaZa editing engine SDK (com.alvaza): one picture or video clip of an edit, with its real size and duration read from the file.
package com.alvaza.models;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.internal.MediaObjectInternal;

import java.util.ArrayList;
import java.util.List;

public class MediaObject implements Parcelable {

    /** A group of key frames applied together. */
    public static class AnimationGroup {
        private final List<AnimationObject> animationObjectList;

        public AnimationGroup(List<AnimationObject> list) {
            this.animationObjectList = list;
        }

        public List<AnimationObject> getAnimationObjectList() {
            return animationObjectList;
        }
    }

    private static int nextId = 1;

    private int id;
    private String mediaPath;
    private MediaType mediaType = MediaType.MEDIA_VIDEO_TYPE;
    private int width;
    private int height;
    private boolean hasAudio;
    private float intrinsicDuration;
    private float trimStart;
    private float trimEnd;
    private float timelineFrom;
    private float timelineTo;
    private float speed = 1f;
    /** The pitch moves with the speed (the app's 变调), as a record played faster or slower. */
    private boolean pitchFollowsSpeed;
    private int mixFactor = 100;
    private int showAngle;
    private RectF showRectF;
    private RectF clipRectF;
    private boolean blendEnabled;
    private boolean clearImageDefaultAnimation;
    private AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO;
    private ArrayList<EffectInfo> effectInfos;
    private List<AnimationGroup> animGroupList;
    private Object maskObject;
    private final MediaObjectInternal internalObj = new MediaObjectInternal();
    private ImageObject bindedImageObject;
    private float hdr;
    private String hdrPath;
    private Object tag;

    public MediaObject(String path) {
        id = nextId++;
        mediaPath = path;
        readFacts();
    }

    public MediaObject(Context context, String path) {
        this(path);
    }

    private void readFacts() {
        VideoConfig config = new VideoConfig();
        float duration = BaseVirtual.getMediaInfo(mediaPath, config);
        width = config.getVideoWidth();
        height = config.getVideoHeight();
        hasAudio = config.hasAudio();
        if (duration > 0) {
            mediaType = MediaType.MEDIA_VIDEO_TYPE;
            intrinsicDuration = duration;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaPath, options);
            if (options.outWidth > 0) {
                mediaType = MediaType.MEDIA_IMAGE_TYPE;
                width = options.outWidth;
                height = options.outHeight;
                intrinsicDuration = 3f;
            }
        }
        trimEnd = intrinsicDuration;
        timelineTo = intrinsicDuration;
    }

    public int getId() { return id; }

    public String getMediaPath() { return mediaPath; }

    public MediaType getMediaType() { return mediaType; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public boolean isHasAudio() { return hasAudio; }

    /** An animated picture (GIF) plays like a clip. */
    public boolean isMotionImage() {
        return mediaPath != null && mediaPath.toLowerCase().endsWith(".gif");
    }

    public float getIntrinsicDuration() { return intrinsicDuration; }

    public void setIntrinsicDuration(float duration) {
        this.intrinsicDuration = duration;
        if (trimEnd <= 0 || trimEnd > duration) {
            trimEnd = duration;
        }
    }

    /** Seconds played: the trim range at the set speed. */
    public float getDuration() {
        return getDurationNoneSpeed() / (speed > 0 ? speed : 1f);
    }

    public float getDurationNoneSpeed() {
        float end = trimEnd > trimStart ? trimEnd : intrinsicDuration;
        return Math.max(0, end - trimStart);
    }

    public void setTimeRange(float start, float end) {
        this.trimStart = start;
        this.trimEnd = end;
    }

    public float getTrimStart() { return trimStart; }

    public float getTrimEnd() { return trimEnd; }

    public void setTimelineRange(float from, float to) {
        this.timelineFrom = from;
        this.timelineTo = to;
    }

    public float getTimelineFrom() { return timelineFrom; }

    public float getTimelineTo() { return timelineTo; }

    public void setSpeed(float speed) { this.speed = speed; }

    public void setSpeed(float speed, boolean pitchFollowsSpeed) {
        this.speed = speed;
        this.pitchFollowsSpeed = pitchFollowsSpeed;
    }

    public boolean isPitchFollowsSpeed() { return pitchFollowsSpeed; }

    public float getSpeed() { return speed; }

    public int getMixFactor() { return mixFactor; }

    public void setMixFactor(int mixFactor) { this.mixFactor = mixFactor; }

    public int getShowAngle() { return showAngle; }

    public void setShowAngle(int angle) { this.showAngle = angle; }

    public int getAngle() { return showAngle; }

    public RectF getShowRectF() { return showRectF; }

    public void setShowRectF(RectF rectF) { this.showRectF = rectF; }

    public boolean isShowByRectF() { return showRectF != null; }

    public RectF getClipRectF() { return clipRectF; }

    public void setClipRectF(RectF rectF) { this.clipRectF = rectF; }

    public void setBlendEnabled(boolean enabled) { this.blendEnabled = enabled; }

    public boolean isBlendEnabled() { return blendEnabled; }

    public void setClearImageDefaultAnimation(boolean clear) { this.clearImageDefaultAnimation = clear; }

    public void setAspectRatioFitMode(AspectRatioFitMode mode) { this.aspectRatioFitMode = mode; }

    public ArrayList<EffectInfo> getEffectInfos() { return effectInfos; }

    public void setEffectInfos(ArrayList<EffectInfo> effectInfos) { this.effectInfos = effectInfos; }

    public List<AnimationGroup> getAnimGroupList() { return animGroupList; }

    public void setAnimationList_2(List<AnimationObject> list) {
        animGroupList = null;
        if (list != null) {
            animGroupList = new ArrayList<>();
            animGroupList.add(new AnimationGroup(list));
        }
    }

    /** A built-in entry animation (type, in and out length); the stand-in draws none. */
    public void setAnimation_2(int type, int in, int out) {
    }

    public void setMaskObject(Object mask) {
        this.maskObject = mask;
        internalObj.setMask(mask);
    }

    public MediaObjectInternal getInternalObj() { return internalObj; }

    public ImageObject getBindedImageObject() { return bindedImageObject; }

    public float getHDR() { return hdr; }

    public String getHDRPath() { return hdrPath; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    /** Applies changed settings to the preview; the stand-in draws no preview. */
    public void refresh() {
    }

    public void refresh(MediaRefreshType type) {
    }

    public MediaObject copy() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            MediaObject copy = new MediaObject(parcel);
            copy.effectInfos = effectInfos != null ? new ArrayList<>(effectInfos) : null;
            copy.animGroupList = animGroupList;
            copy.maskObject = maskObject;
            copy.tag = tag;
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    protected MediaObject(Parcel in) {
        id = in.readInt();
        mediaPath = in.readString();
        mediaType = MediaType.values()[in.readInt()];
        width = in.readInt();
        height = in.readInt();
        hasAudio = in.readInt() != 0;
        intrinsicDuration = in.readFloat();
        trimStart = in.readFloat();
        trimEnd = in.readFloat();
        timelineFrom = in.readFloat();
        timelineTo = in.readFloat();
        speed = in.readFloat();
        pitchFollowsSpeed = in.readInt() != 0;
        mixFactor = in.readInt();
        showAngle = in.readInt();
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        clipRectF = in.readParcelable(RectF.class.getClassLoader());
        blendEnabled = in.readInt() != 0;
        clearImageDefaultAnimation = in.readInt() != 0;
        aspectRatioFitMode = AspectRatioFitMode.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(mediaPath);
        dest.writeInt(mediaType.ordinal());
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(hasAudio ? 1 : 0);
        dest.writeFloat(intrinsicDuration);
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);
        dest.writeFloat(timelineFrom);
        dest.writeFloat(timelineTo);
        dest.writeFloat(speed);
        dest.writeInt(pitchFollowsSpeed ? 1 : 0);
        dest.writeInt(mixFactor);
        dest.writeInt(showAngle);
        dest.writeParcelable(showRectF, flags);
        dest.writeParcelable(clipRectF, flags);
        dest.writeInt(blendEnabled ? 1 : 0);
        dest.writeInt(clearImageDefaultAnimation ? 1 : 0);
        dest.writeInt(aspectRatioFitMode.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
        @Override
        public MediaObject createFromParcel(Parcel in) {
            return new MediaObject(in);
        }

        @Override
        public MediaObject[] newArray(int size) {
            return new MediaObject[size];
        }
    };

    private FlipType flipType = FlipType.FLIP_TYPE_NONE;

    /** How the picture is mirrored when drawn. */
    public void setFlipType(FlipType flipType) {
        this.flipType = flipType;
    }
}
