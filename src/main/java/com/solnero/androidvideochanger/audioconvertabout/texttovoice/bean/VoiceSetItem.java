/*
 * Holds the voice settings for a text-to-voice job: speaker id, display name, sample URL, integer
 * speed, volume and tone, plus three flags. A new item starts with speaker "103", speed 5, volume
 * 8 and tone 5. The copy constructor duplicates every field, so later edits to the copy leave the
 * original unchanged.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean;

public class VoiceSetItem {
    public String speakerId = "103";
    public String speakername = "标准女声";
    /**
     * The default sample address is passed through AppConfig.serverUrl once, when each item is
     * created.
     */
    public String mp3_url = app.common.AppConfig.serverUrl("https://audio-bucket.example/opus/60000.mp3");
    // 变速：5
    public int voiceSpeed = 5;
    // 音量：8
    public int voiceVolume = 8;
    // 音调；5
    public int voiceTone = 5;

    //是否会读英文
    private boolean isEnglishSpeaker = false;

    //是否保存在新生成人物播音里面
    private boolean isNewSpeaker= false;

    //是否有设置过发音人，或有改过当前设置
    private boolean isSetSpeaker;

    /**
     * Keeps the field defaults above; isSetSpeaker and the other two flags start false.
     */
    public VoiceSetItem(){

    }

    public String getMp3_url() {
        return mp3_url;
    }

    public String getSpeakerId() {
        return speakerId;
    }

    public String getSpeakername() {
        return speakername;
    }

    public int getVoiceSpeed() {
        return voiceSpeed;
    }

    public int getVoiceTone() {
        return voiceTone;
    }

    public int getVoiceVolume() {
        return voiceVolume;
    }

    public boolean isEnglishSpeaker() {
        return isEnglishSpeaker;
    }

    public boolean isNewSpeaker() {
        return isNewSpeaker;
    }

    public boolean isSetSpeaker() {
        return isSetSpeaker;
    }

    public void setEnglishSpeaker(boolean englishSpeaker) {
        isEnglishSpeaker = englishSpeaker;
    }

    public void setMp3_url(String mp3_url) {
        this.mp3_url = mp3_url;
    }

    public void setNewSpeaker(boolean newSpeaker) {
        isNewSpeaker = newSpeaker;
    }

    public void setSetSpeaker(boolean setSpeaker) {
        isSetSpeaker = setSpeaker;
    }

    public void setSpeakerId(String speakerId) {
        this.speakerId = speakerId;
    }

    public void setSpeakername(String speakername) {
        this.speakername = speakername;
    }

    public void setVoiceSpeed(int voiceSpeed) {
        this.voiceSpeed = voiceSpeed;
    }

    public void setVoiceTone(int voiceTone) {
        this.voiceTone = voiceTone;
    }

    public void setVoiceVolume(int voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    /**
     * Copies all nine fields one by one; a field added later must be copied here too, or copies
     * will reset it to its default.
     */
    public VoiceSetItem(VoiceSetItem val) {
        this.speakerId = val.speakerId;
        this.speakername = val.speakername;
        this.mp3_url = val.mp3_url;
        this.voiceSpeed = val.voiceSpeed;
        this.voiceVolume = val.voiceVolume;
        this.voiceTone = val.voiceTone;
        this.isSetSpeaker = val.isSetSpeaker;
        this.isEnglishSpeaker = val.isEnglishSpeaker;
        this.isNewSpeaker = val.isNewSpeaker;
    }
}
