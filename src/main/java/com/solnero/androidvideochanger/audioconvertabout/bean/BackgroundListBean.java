/*
 * Mutable data holder for one background entry, with boxed fields so every value can be null. The
 * full constructor and the setters fill it, and the getters read it back unchanged.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean;

public class BackgroundListBean {
    private Long id;
    private Long saveTime;
    private String background;
    private String backgroundId;
    private String backgroundUrl;
    private Long localSaveTime;

    /**
     * Arguments map one to one onto the fields, in the order they are declared.
     */
    public BackgroundListBean(Long id, Long saveTime, String background, String backgroundId, String backgroundUrl, Long localSaveTime) {
        this.id = id;
        this.saveTime = saveTime;
        this.background = background;
        this.backgroundId = backgroundId;
        this.backgroundUrl = backgroundUrl;
        this.localSaveTime = localSaveTime;
    }

    /**
     * Leaves every field null, for callers that fill it through setters.
     */
    public BackgroundListBean() {
        super();
    }

    public String getBackground() {
        return this.background;
    }

    public String getBackgroundId() {
        return this.backgroundId;
    }

    public String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    public Long getId() {
        return this.id;
    }

    public Long getLocalSaveTime() {
        return this.localSaveTime;
    }

    public Long getSaveTime() {
        return this.saveTime;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLocalSaveTime(Long localSaveTime) {
        this.localSaveTime = localSaveTime;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    /**
     * Leaves out localSaveTime, so two beans that differ only in that field print the same.
     */
    @Override
    public String toString() {
        return "BackgroundListBean{" +
                "id=" + id +
                ", saveTime=" + saveTime +
                ", background='" + background + '\'' +
                ", backgroundId='" + backgroundId + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                '}';
    }
}
