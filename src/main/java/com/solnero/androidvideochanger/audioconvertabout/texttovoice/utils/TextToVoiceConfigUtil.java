/*
 * Decides whether text-to-voice settings call for a new conversion request. It keeps three sets of
 * values: defaults read once from ProfileTextToVoiceConfig, the values of the last completed
 * request, and pending values staged by setArg. isValueChange checks the profile's current
 * settings and the given text first against the defaults, then against the last request. Callers
 * stage values with setArg before a request and call onRequestDone after it, so the staged values
 * become the new baseline.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils;

import android.text.TextUtils;

import com.solnero.androidvideochanger.audioconvertabout.texttovoice.ProfileTextToVoiceConfig;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.BackgroundSetItem;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.VoiceSetItem;
import com.solnero.androidvideochanger.record.enums.AudioFormat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TextToVoiceConfigUtil {

    /**
     * Because this is empty, the default-text check only asks whether the new text is non-empty.
     */
    @NotNull
    private final String mDefaultRequestText = "";

    @NotNull
    private final BackgroundSetItem mDefaultBackgroundSetItem;
    @NotNull
    private final VoiceSetItem mDefaultVoiceSetItem;
    @NotNull
    private final AudioFormat mDefaultAudioFormat;

    /**
     * Pending text, set by setArg and moved to mRequestText only in onRequestDone.
     */
    private String mCacheEditText = "";
    private String mRequestText = "";

    /**
     * Values of the last completed request, seeded with the profile defaults in the constructor.
     */
    private BackgroundSetItem mBackgroundSetItem;
    private VoiceSetItem mVoiceSetItem;
    private AudioFormat mAudioFormat;
    private VoiceSetItem mCacheVoiceSetItem;
    private BackgroundSetItem mCacheBackgroundSetItem;
    private AudioFormat mCacheAudioFormat;


    public TextToVoiceConfigUtil() {
        mDefaultBackgroundSetItem = ProfileTextToVoiceConfig.getInstance().getDefaultBackgroundSetItem();
        mDefaultVoiceSetItem = ProfileTextToVoiceConfig.getInstance().getDefaultVoiceSetItem();
        mDefaultAudioFormat = ProfileTextToVoiceConfig.getInstance().getOutputFormat();
        mBackgroundSetItem = ProfileTextToVoiceConfig.getInstance().getDefaultBackgroundSetItem();
        mVoiceSetItem = ProfileTextToVoiceConfig.getInstance().getDefaultVoiceSetItem();
        mAudioFormat = ProfileTextToVoiceConfig.getInstance().getOutputFormat();
    }


    /**
     * A difference in any one of these seven fields counts as a change; the string fields compare
     * null-safely through TextUtils.equals.
     */
    private boolean isBgSetChange(@NotNull BackgroundSetItem oldBg, @NotNull BackgroundSetItem newBg) {
        return oldBg.enableAddExtBackgroundMusic != newBg.enableAddExtBackgroundMusic ||
                oldBg.enableBackgroundMusic != newBg.enableBackgroundMusic ||
                oldBg.addAfterMusicTime != newBg.addAfterMusicTime ||
                oldBg.addBeforeMusicTime != newBg.addBeforeMusicTime ||
                !TextUtils.equals(oldBg.backgroundMusicExtPath, newBg.backgroundMusicExtPath) ||
                !TextUtils.equals(oldBg.backgroundMusicName, newBg.backgroundMusicName) ||
                oldBg.soundVolume != newBg.soundVolume;
    }

    /**
     * Null or empty new text never counts as a change, even when the old text was non-empty.
     */
    private boolean isTextContentChange(@Nullable String newText, @Nullable String oldTest) {
        if (TextUtils.isEmpty(newText)) {
            return false;
        }
        return !newText.equals(oldTest);

    }

    private boolean isVoiceSetItemChange(@NotNull VoiceSetItem oldVoiceSetItem, @NotNull VoiceSetItem newVoiceSetItem) {
        return oldVoiceSetItem.voiceSpeed != newVoiceSetItem.voiceSpeed ||
                oldVoiceSetItem.voiceTone != newVoiceSetItem.voiceTone ||
                oldVoiceSetItem.voiceVolume != newVoiceSetItem.voiceVolume ||
                !TextUtils.equals(oldVoiceSetItem.speakerId, newVoiceSetItem.speakerId);
    }

    /**
     * Returns false unless something differs from the defaults, so untouched defaults never
     * trigger a request. Example: the text "hi" with default settings passes the first stage
     * through textChanged. It then returns true only if "hi" differs from the last requested text.
     */
    public boolean isValueChange(@NotNull String newText) {

        // 背景设置是否相对默认值改变
        boolean bgChanged = isBgSetChange(mDefaultBackgroundSetItem, ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem());
        // 语音播报是否改变
        boolean voiceChanged = isVoiceSetItemChange(ProfileTextToVoiceConfig.getInstance().getVoiceSetItem(), mDefaultVoiceSetItem);
        // 文本是否改变
        boolean textChanged = isTextContentChange(newText, mDefaultRequestText);
        // 转换格式是否改变
        boolean formatChanged = mDefaultAudioFormat != ProfileTextToVoiceConfig.getInstance().getOutputFormat();
        boolean defaultChanged = bgChanged || voiceChanged || textChanged || formatChanged;
        // 是否改过默认值
        if (!defaultChanged) {
            return false;
        }

        // 相对上次请求的值是否改变
        bgChanged = isBgSetChange(mBackgroundSetItem, ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem());
        voiceChanged = isVoiceSetItemChange(ProfileTextToVoiceConfig.getInstance().getVoiceSetItem(), mVoiceSetItem);
        textChanged = isTextContentChange(newText, mRequestText);
        formatChanged = mAudioFormat != ProfileTextToVoiceConfig.getInstance().getOutputFormat();

        return bgChanged || voiceChanged || textChanged || formatChanged;
    }

    public void onRequestDone() {
        // The setting and voice items are promoted only when both were staged. Text and format are
        // always copied, so a null format is taken over if the three-argument setArg was never
        // called.
        if (mCacheBackgroundSetItem != null && mCacheVoiceSetItem != null) {
            mBackgroundSetItem = new BackgroundSetItem(mCacheBackgroundSetItem);
            mVoiceSetItem = new VoiceSetItem(mCacheVoiceSetItem);
        }
        mRequestText = mCacheEditText;
        mAudioFormat = mCacheAudioFormat;
    }

    public void setArg(@NotNull BackgroundSetItem bgm, @NotNull VoiceSetItem voiceSetItem, @NotNull AudioFormat audioFormat) {
        this.mCacheBackgroundSetItem = new BackgroundSetItem(bgm);
        this.mCacheVoiceSetItem=new VoiceSetItem(voiceSetItem);
        this.mCacheAudioFormat = audioFormat;
    }

    public void setArg(@NotNull String editText) {
        this.mCacheEditText = editText;
    }
}
