package com.pelvovik.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.Pip;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionObject;
import com.dalrivio.publik.utils.Utils;

/**
 * A word template (flower text) of the editor: an engine caption of several text items drawn as
 * one picture-in-picture, with its time line (ms), its box as 0..1 fractions of the preview, its
 * angle, the page it belongs to and its voice-over.
 */
public class WordTemplateInfo implements IPip, Parcelable {

    private int id;
    private int start;
    private int end;
    private RectF showRectF = new RectF();
    private float angle;
    private CaptionObject caption = new CaptionObject(true);
    private boolean fontSize;
    private String speechPath;
    private boolean cv;
    private String identifierScene;
    private boolean bindScene;
    private boolean checked;
    private final Pip pip = new Pip();

    public WordTemplateInfo() {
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

    public int getDuration() {
        return end - start;
    }

    public void setTimeline(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Moves the template on the time line by the given seconds.
     */
    public void offset(float offset) {
        int ms = Utils.s2ms(offset);
        setTimeline(start + ms, end + ms);
    }

    public CaptionObject getCaption() {
        return caption;
    }

    /**
     * Sets the text of the selected item.
     */
    public void setText(String text) {
        caption.setText(text);
    }

    /**
     * The hint of the selected item.
     */
    public String getHintText() {
        return caption.getCaptionAll().get(caption.getIndex()).getHintContent();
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
        setShowRectF(new RectF(rectF));
        caption.fastRefreshRectF();
    }

    /**
     * Applies box, angle and texts to the caption and draws its items again.
     */
    public void refresh() {
        caption.setShowRectF(showRectF);
        caption.setRotateCaption(angle);
        caption.refresh(false, false);
    }

    /**
     * Takes the size the caption measured: places the drawn items in the current box.
     */
    public void refreshSize() {
        caption.setShowRectF(showRectF);
        caption.fastRefreshRectF();
    }

    /**
     * Whether the font size follows the text (fitted again whenever the text changes).
     */
    public boolean isFontSize() {
        return fontSize;
    }

    /**
     * Gives the caption its drawn items for the current box and angle, before a refresh fits the
     * font size.
     */
    public void registeredCaption() {
        caption.setShowRectF(showRectF);
        caption.setRotateCaption(angle);
        caption.refresh(false, false);
    }

    @Override
    public Pip getPip() {
        return pip;
    }

    public void setSpeechPath(String speechPath) {
        this.speechPath = speechPath;
    }

    public void setCv(boolean cv) {
        this.cv = cv;
    }

    /**
     * Binds the template to a page (scene) by its identifier.
     */
    public void setApplyScene(Scene scene, boolean bind) {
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

    public WordTemplateInfo copy() {
        Parcel parcel = Parcel.obtain();
        try {
            writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return new WordTemplateInfo(parcel);
        } finally {
            parcel.recycle();
        }
    }

    protected WordTemplateInfo(Parcel in) {
        id = in.readInt();
        start = in.readInt();
        end = in.readInt();
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        angle = in.readFloat();
        caption = in.readParcelable(CaptionObject.class.getClassLoader());
        fontSize = in.readByte() != 0;
        speechPath = in.readString();
        cv = in.readByte() != 0;
        identifierScene = in.readString();
        bindScene = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeParcelable(showRectF, flags);
        dest.writeFloat(angle);
        dest.writeParcelable(caption, flags);
        dest.writeByte((byte) (fontSize ? 1 : 0));
        dest.writeString(speechPath);
        dest.writeByte((byte) (cv ? 1 : 0));
        dest.writeString(identifierScene);
        dest.writeByte((byte) (bindScene ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordTemplateInfo> CREATOR = new Creator<WordTemplateInfo>() {
        @Override
        public WordTemplateInfo createFromParcel(Parcel in) {
            return new WordTemplateInfo(in);
        }

        @Override
        public WordTemplateInfo[] newArray(int size) {
            return new WordTemplateInfo[size];
        }
    };
}
