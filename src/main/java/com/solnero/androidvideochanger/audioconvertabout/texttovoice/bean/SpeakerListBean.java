package com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SpeakerListBean {
    @Id(autoincrement = true)
    private Long id;
    private Long saveTime;

    private String newSpeaker;
    private String newSpeakerId;

    @Generated(hash = 1971496552)
    public SpeakerListBean(Long id, Long saveTime, String newSpeaker,
            String newSpeakerId) {
        this.id = id;
        this.saveTime = saveTime;
        this.newSpeaker = newSpeaker;
        this.newSpeakerId = newSpeakerId;
    }

    @Generated(hash = 146087632)
    public SpeakerListBean() {
    }

    public Long getId() {
        return id;
    }

    public String getNewSpeaker() {
        return newSpeaker;
    }

    public String getNewSpeakerId() {
        return newSpeakerId;
    }

    public Long getSaveTime() {
        return saveTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNewSpeaker(String newSpeaker) {
        this.newSpeaker = newSpeaker;
    }

    public void setNewSpeakerId(String newSpeakerId) {
        this.newSpeakerId = newSpeakerId;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }


    @Override
    public String toString() {
        return "SpeakerListBean{" +
                "id=" + id +
                ", saveTime=" + saveTime +
                ", newSpeaker='" + newSpeaker + '\'' +
                ", newSpeakerId='" + newSpeakerId + '\'' +
                '}';
    }
}
