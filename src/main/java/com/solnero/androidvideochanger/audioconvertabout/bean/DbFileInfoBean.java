/*
 * Mutable holder for the settings and state of one file. Plain fields go through simple getters
 * and setters, several of them under different names, for example aSource through getAudioSource
 * and sLight through isNeedHighLight. Engine and language values are stored as enum name strings,
 * and the enum getters turn them back through each enum's toEnum. An absent or unknown name
 * therefore reads back as that enum's fallback instead of failing. addSegment and closeTs start
 * false and staticStart starts at 0.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DbFileInfoBean {

    /**
     * Exposed as getAudioSource and setAudioSource.
     */
    private int aSource;

    private boolean addSegment = false;

    private boolean isCancel;

    private boolean isShow;

    private long staticStart = 0;

    private String priSCode;

    private String priSTag;

    private String priSTime;

    private String priTTag;

    private String prisUrl;

    private String pubTTag;

    /**
     * Holds EnRecognizeEngine.name(); stays null until setRecognizeEngine is called.
     */
    @Nullable
    private String recEngine;

    /**
     * Holds an EnRecognizeLanguage name; getRecognizeLanguageString returns it raw, possibly null.
     */
    private String recLan;

    private String recTag;

    private boolean closeTs = false;

    /**
     * Exposed as isNeedHighLight and setNeedHighLight.
     */
    private boolean sLight;

    private String sTag;

    private String sUrl;

    private String taskTag;

    private String tranLan;

    private String vPath;


    public DbFileInfoBean() {
    }

    public int getAudioSource() {
        return this.aSource;
    }

    public String getPriSCode() {
        return this.priSCode;
    }

    public String getPriSTag() {
        return this.priSTag;
    }

    public String getPriSTime() {
        return this.priSTime;
    }

    public String getPriTTag() {
        return this.priTTag;
    }

    public String getPrisUrl() {
        return this.prisUrl;
    }

    public String getPubTTag() {
        return this.pubTTag;
    }

    public @Nullable
    String getRecTag() {
        return this.recTag;
    }

    /**
     * Never returns null: a null recEngine makes valueOf throw inside toEnum, which returns Null.
     * A case mismatch such as "ali" also yields Null, since this lookup is case-sensitive.
     */
    @NotNull
    public EnRecognizeEngine getRecognizeEngine() {
        return EnRecognizeEngine.toEnum(recEngine);
    }

    /**
     * Case-insensitive: a stored "en" reads back as EN, while a null or unknown value reads back
     * as ZH.
     */
    public EnRecognizeLanguage getRecognizeLanguage() {
        return EnRecognizeLanguage.toEnum(recLan);
    }

    public String getRecognizeLanguageString() {
        return this.recLan;
    }

    public long getStaticStart() {
        return this.staticStart;
    }

    public @Nullable
    String getTaskTag() {
        return this.taskTag;
    }

    /**
     * Uses the same ZH fallback as getRecognizeLanguage when tranLan is null or unknown.
     */
    public EnRecognizeLanguage getTranslateLanguage() {
        return EnRecognizeLanguage.toEnum(tranLan);
    }

    public String getTranslateLanguageString() {
        return this.tranLan;
    }

    public @Nullable
    String getsTag() {
        return this.sTag;
    }

    public @Nullable
    String getsUrl() {
        return this.sUrl;
    }

    public @Nullable
    String getvPath() {
        return this.vPath;
    }

    public boolean isAddSegment() {
        return this.addSegment;
    }

    public boolean isCancel() {
        return this.isCancel;
    }

    public boolean isCloseTs() {
        return this.closeTs;
    }

    public boolean isNeedHighLight() {
        return this.sLight;
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void setAddSegment(boolean addSegment) {
        this.addSegment = addSegment;
    }

    public void setAudioSource(int audioSource) {
        this.aSource = audioSource;
    }

    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public void setCloseTs(boolean closeTs) {
        this.closeTs = closeTs;
    }

    public void setNeedHighLight(boolean needHighLight) {
        this.sLight = needHighLight;
    }

    public void setPriSCode(String priSCode) {
        this.priSCode = priSCode;
    }

    public void setPriSTag(String priSTag) {
        this.priSTag = priSTag;
    }

    public void setPriSTime(String priSTime) {
        this.priSTime = priSTime;
    }

    public void setPriTTag(String priTTag) {
        this.priTTag = priTTag;
    }

    public void setPrisUrl(String priSUrl) {
        this.prisUrl = priSUrl;
    }

    public void setPubTTag(String pubTTag) {
        this.pubTTag = pubTTag;
    }

    public void setRecTag(String tag) {
        this.recTag = tag;
    }

    /**
     * A null engine throws NullPointerException from name().
     */
    public void setRecognizeEngine(@NotNull EnRecognizeEngine engine) {
        this.recEngine = engine.name();
    }

    /**
     * Stores the constant's name; a null argument throws NullPointerException.
     */
    public void setRecognizeLanguage(EnRecognizeLanguage en) {
        this.recLan = en.name();
    }

    public void setShow(boolean show) {
        this.isShow = show;
    }

    public void setStaticStart(long start) {
        this.staticStart = start;
    }

    public void setTaskTag(String tag) {
        this.taskTag = tag;
    }

    public void setTranslateLanguage(EnRecognizeLanguage en) {
        this.tranLan = en.name();
    }

    public void setsTag(String Tag) {
        this.sTag = Tag;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public void setvPath(String vPath) {
        this.vPath = vPath;
    }

    /**
     * Lists every field except prisUrl.
     */
    @Override
    public String toString() {
        return "DbFileInfoBean{" +
                "recLan='" + recLan + '\'' +
                ", tranLan='" + tranLan + '\'' +
                ", sUrl='" + sUrl + '\'' +
                ", sTag='" + sTag + '\'' +
                ", pubTTag='" + pubTTag + '\'' +
                ", recTag='" + recTag + '\'' +
                ", priTTag='" + priTTag + '\'' +
                ", priSTag='" + priSTag + '\'' +
                ", priSCode='" + priSCode + '\'' +
                ", priSTime='" + priSTime + '\'' +
                ", vPath='" + vPath + '\'' +
                ", sLight=" + sLight +
                ", isShow=" + isShow +
                ", aSource=" + aSource +
                ", taskTag='" + taskTag + '\'' +
                ", addSegment=" + addSegment +
                ", isCancel=" + isCancel +
                ", staticStart=" + staticStart +
                ", closeTs=" + closeTs +
                ", recEngine='" + recEngine + '\'' +
                '}';
    }

    /**
     * Sets only the recognition language; all other fields keep their defaults.
     */
    public DbFileInfoBean(EnRecognizeLanguage recLan) {
        this.recLan = recLan.name();
    }

}
