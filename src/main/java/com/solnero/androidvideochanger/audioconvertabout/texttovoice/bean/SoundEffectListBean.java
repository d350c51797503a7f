package com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SoundEffectListBean {
    @Id(autoincrement = true)
    private Long id;
    private Long saveTime;
    private String soundEffect;
    private String soundEffectId;
    private String soundEffectUrl;

    @Generated(hash = 160170335)
    public SoundEffectListBean(Long id, Long saveTime, String soundEffect,
            String soundEffectId, String soundEffectUrl) {
        this.id = id;
        this.saveTime = saveTime;
        this.soundEffect = soundEffect;
        this.soundEffectId = soundEffectId;
        this.soundEffectUrl = soundEffectUrl;
    }

    @Generated(hash = 66097509)
    public SoundEffectListBean() {
    }

    public Long getId() {
        return id;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    public String getSoundEffect() {
        return soundEffect;
    }

    public String getSoundEffectId() {
        return soundEffectId;
    }

    public String getSoundEffectUrl() {
        return soundEffectUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    public void setSoundEffect(String soundEffect) {
        this.soundEffect = soundEffect;
    }

    public void setSoundEffectId(String soundEffectId) {
        this.soundEffectId = soundEffectId;
    }

    public void setSoundEffectUrl(String soundEffectUrl) {
        this.soundEffectUrl = soundEffectUrl;
    }

    @Override
    public String toString() {
        return "SoundEffectListBean{" +
                "id=" + id +
                ", saveTime=" + saveTime +
                ", soundEffect='" + soundEffect + '\'' +
                ", soundEffectId='" + soundEffectId + '\'' +
                ", soundEffectUrl='" + soundEffectUrl + '\'' +
                '}';
    }
}
