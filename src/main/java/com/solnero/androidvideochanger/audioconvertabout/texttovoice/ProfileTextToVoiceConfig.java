/*
 * Holds the text-to-voice settings (voice parameters, background music and output audio format) as
 * a lazily created singleton backed by the app's SharedPreferences. The constructor loads each
 * setting once from its key and falls back to a fresh default when the key is empty or the stored
 * object is not marked as new. After that, getters return the in-memory objects, and each setter
 * replaces the field and writes the value back. Setting items are stored as Gson JSON, and the
 * format is stored as the enum name.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.BackgroundSetItem;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.VoiceSetItem;
import com.solnero.androidvideochanger.record.enums.AudioFormat;

import org.jetbrains.annotations.NotNull;

/**
 * 文字转语音的配置 单例
 */
public class ProfileTextToVoiceConfig {

    /**
     * 语速
     */
    public static final int DEFAULT_VOICE_SPEED = 5;
    /**
     * 默认音量
     */
    public static final int DEFAULT_VOICE_VOLUME = 8;
    /**
     * 默认基调
     */
    public static final int DEFAULT_VOICE_TONE = 5;
    private final String tag = "ProfileTextToVoiceConfig";
    @NotNull
    private BackgroundSetItem mBackgroundSetItem;
    @NotNull
    private VoiceSetItem mVoiceSetItem;
    private AudioFormat mOutputFormat = AudioFormat.MP3;

    private final SharedPreferences mSp;
    private static final String KEY_BACKGROUND_SET_ITEM = "BackgroundSetItem";
    private static final String KEY_OUTPUT_FORMAT = "OutputFormat";
    private static final String KEY_VOICE_SET_ITEM = "VoiceSetItem";

    /**
     * Runs on the first getInstance call, so ProfileApp's SharedPreferences must already be
     * available by then.
     */
    @SuppressLint("LongLogTag")
    public ProfileTextToVoiceConfig() {
        mSp = ProfileApp.getInstance().getSp();

        String jsonBackgroundSetItem = mSp.getString(KEY_BACKGROUND_SET_ITEM, null);
        Log.d(tag, "jsonBackgroundSetItem:" + jsonBackgroundSetItem);
        if (!TextUtils.isEmpty(jsonBackgroundSetItem)) {

            mBackgroundSetItem = new Gson().fromJson(jsonBackgroundSetItem, BackgroundSetItem.class);
            // A stored item whose isNewBackgroundMusic flag is false is discarded and replaced by
            // a default item.
            if (!mBackgroundSetItem.isNewBackgroundMusic){
                mBackgroundSetItem=new BackgroundSetItem();
            }
        } else {
            mBackgroundSetItem = new BackgroundSetItem();
        }

        String outputFormat = mSp.getString(KEY_OUTPUT_FORMAT, null);
        Log.d(tag, "outputFormat:" + outputFormat);
        if (!TextUtils.isEmpty(outputFormat)) {

            // The stored value is the enum name written by setOutputFormat, for example "MP3".
            mOutputFormat = AudioFormat.toAudioFormat(outputFormat);
        } else {
            mOutputFormat = AudioFormat.MP3;
        }

        String jsonVoiceSetItem = mSp.getString(KEY_VOICE_SET_ITEM, null);
        if (!TextUtils.isEmpty(jsonVoiceSetItem)) {

            mVoiceSetItem = new Gson().fromJson(jsonVoiceSetItem, VoiceSetItem.class);
            // The same rule applies as for background music: a stored item whose isNewSpeaker() is
            // false is replaced by a default one.
            if (!mVoiceSetItem.isNewSpeaker()) {
                mVoiceSetItem = new VoiceSetItem();
            }
        } else {
            mVoiceSetItem = new VoiceSetItem();
        }
        Log.d(tag, "jsonVoiceSetItem:" + jsonVoiceSetItem);
    }

    /**
     * The holder class is initialised only when getInstance first reads it, so the JVM's class
     * initialisation gives lazy, thread-safe creation. An exception thrown in the constructor also
     * makes the class unusable for later calls.
     */
    private static class SingletonHolder {
        private static final ProfileTextToVoiceConfig instance = new ProfileTextToVoiceConfig();
    }

    public static ProfileTextToVoiceConfig getInstance() {
        return ProfileTextToVoiceConfig.SingletonHolder.instance;
    }

    @NotNull
    public BackgroundSetItem getBackgroundSetItem() {
        // Returns the live object, so changes made to it are not written to preferences until it
        // is passed to setBackgroundSetItem.
        return mBackgroundSetItem;
    }

    @NotNull
    public BackgroundSetItem getDefaultBackgroundSetItem() {
        // Builds a fresh default each time and leaves the stored setting alone.
        return new BackgroundSetItem();
    }

    @NotNull
    public VoiceSetItem getDefaultVoiceSetItem() {
        return new VoiceSetItem();
    }

    @NotNull
    public AudioFormat getOutputFormat() {
        return mOutputFormat;
    }

    @NotNull
    public VoiceSetItem getVoiceSetItem() {
        return mVoiceSetItem;
    }

    public void setBackgroundSetItem(@NotNull BackgroundSetItem backgroundSetItem) {
        mBackgroundSetItem = backgroundSetItem;
        // The field is updated first, so later getters see the new value at once, while apply()
        // writes to disk asynchronously.
        mSp.edit().putString(KEY_BACKGROUND_SET_ITEM, new Gson().toJson(backgroundSetItem)).apply();
    }

    public void setOutputFormat(@NotNull AudioFormat transcodingFormat) {
        mOutputFormat = transcodingFormat;
        mSp.edit().putString(KEY_OUTPUT_FORMAT, transcodingFormat.name()).apply();
    }

    public void setVoiceSetItem(@NotNull VoiceSetItem voiceSetItem) {
        mVoiceSetItem = voiceSetItem;
        mSp.edit().putString(KEY_VOICE_SET_ITEM, new Gson().toJson(voiceSetItem)).apply();
    }
}
