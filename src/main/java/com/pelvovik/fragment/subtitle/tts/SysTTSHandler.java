/*
 * Connects the platform TextToSpeech engine to the panel: a horizontal language list, the speed
 * and pitch controls from TTSHandler, spoken previews and synthesis to a file. The engine is
 * created in the constructor. onInit sets it to Chinese and records whether that voice is usable,
 * and switchLanguage updates the same flag. preview and save check this flag. save tags the TTS
 * item as "sys_tts" with the chosen language id before writing audio to the given path. release
 * stops and shuts down the engine.
 */
package com.pelvovik.fragment.subtitle.tts;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.LanguageAdapter;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.vm.TTSViewModel;

import java.io.File;
import java.util.Locale;

public class SysTTSHandler extends TTSHandler implements TextToSpeech.OnInitListener {

    private boolean mIsToast = false;

    private TextToSpeech textToSpeech;
    private RecyclerView mLanguage;
    private LanguageAdapter mLanguageAdapter;
    private Fragment mFragment;
    /**
     * Stays true until the first init failure; after that save does nothing, and the recovery flow
     * in onInit does not run again.
     */
    private boolean isInit = true;
    /**
     * Gates preview and save; set by onInit and switchLanguage.
     */
    private boolean mIsSetVoiceSuccessfully = false;
    private TTSViewModel mViewModel;
    /**
     * Language id of the last successful switch; while it is empty, save uses the first entry of
     * the language list.
     */
    private String mSortId;


    public SysTTSHandler(Fragment fragment, View parent, Callback callback) {
        super(fragment.requireContext(), callback);
        mCallback = callback;
        mFragment = fragment;
        mViewModel = new TTSViewModel();
        mLanguage = (RecyclerView) parent.findViewById(R.id.rv_language);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mLanguage.setLayoutManager(layoutManager);

        mLanguageAdapter = new LanguageAdapter(mContext);
        mLanguageAdapter.addAll(mViewModel.getLanguageList());
        mLanguage.setAdapter(mLanguageAdapter);
        // A tap switches and previews at once; if the switch failed, preview shows the
        // not-supported toast.
        mLanguageAdapter.setOnItemClickListener((position, data) -> {
            switchLanguage((String) data);
            preview();
        });
        /**
         * 初始化系统 TTS
         */
        textToSpeech = new TextToSpeech(mContext, this);
        // The pitch control is shown for the system engine.
        initAdjust(parent, true);
    }

    /**
     * Stops current speech so the new settings apply. Pitch is stored from 0 to 1 and doubled for
     * the engine, so the default 0.5 plays at the normal rate of 1.0. Speed is passed unchanged.
     */
    private void load() {
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.setPitch(mCallback.getTTSItem().getPitch() * 2);
        textToSpeech.setSpeechRate(mCallback.getTTSItem().getSpeed());
    }

    @Override
    public void onInit(int status) {
        // Only LANG_MISSING_DATA and LANG_NOT_SUPPORTED clear the flag; every other result counts
        // as usable.
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.CHINESE);
            mIsSetVoiceSuccessfully = true;
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                mIsSetVoiceSuccessfully = false;
            }
        } else if (status == TextToSpeech.ERROR && isInit) {
            // With the engine null, preview and release skip it, and save stops because isInit is
            // now false.
            textToSpeech = null;
            isInit = false;
            try {
                // 检查数据
                Intent installIntent = new Intent();//创建检测数据的意图intent
                installIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                mFragment.startActivityForResult(installIntent, 0);
            } catch (ActivityNotFoundException anfe) {
                // 没有相关语言包，下载
                Uri uri = Uri.parse("market://details?id=com.google.android.tts&hl=fr");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {//另开应用商店去下载TTS数据包
                    mContext.startActivity(marketIntent);
                } catch (ActivityNotFoundException anfee) {
                    //主动打开Google play
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.tts&hl=fr")));
                }

            }
        }
    }

    public void restore() {

    }


    /**
     * Shows a toast when the voice is unusable. Otherwise it applies speed and pitch and speaks
     * the text with QUEUE_FLUSH, which drops anything still queued.
     */
    public void preview() {
        if (!mIsSetVoiceSuccessfully && !mIsToast) {
            mIsToast = false;
            Utils.autoToastNormal(mContext, R.string.vemultitrack_tts_not_support_config);
        } else {
            if (textToSpeech != null) {
                load();
                textToSpeech.speak(mCallback.getText(), TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    @Override
    public void release() {
        if (textToSpeech != null) {
            if (textToSpeech.isSpeaking()) {
                textToSpeech.stop();
            }
            textToSpeech.shutdown();//释放资源
        }
    }

    /**
     * Runs only when init did not fail and the voice is usable. It records the type and language
     * on the TTS item. It synthesizes only on API 21 and above; below that the item is updated but
     * no file is written. synthesizeToFile queues the work, so the file may not be complete when
     * this returns.
     */
    public void save(String path) {
        if (isInit && mIsSetVoiceSuccessfully) {
            load();
            mCallback.getTTSItem().setTtsType("sys_tts");
            if (TextUtils.isEmpty(mSortId)) {
                mSortId = mViewModel.getLanguageList().get(0);
            }
            mCallback.getTTSItem().setTTS(mSortId, null, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textToSpeech.synthesizeToFile(mCallback.getText(), null, new File(path), "1");
            }
        }
    }

    /**
     * Only LANG_AVAILABLE, LANG_COUNTRY_AVAILABLE and LANG_COUNTRY_VAR_AVAILABLE are accepted. Any
     * other result marks the voice unusable and keeps the previous sort id.
     */
    public void switchLanguage(String sortId) {
        int result = mViewModel.setLanguage(sortId, textToSpeech);
        if (result == TextToSpeech.LANG_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_AVAILABLE
                || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
            mIsSetVoiceSuccessfully = true;
            mSortId = sortId;
        } else {
            mIsSetVoiceSuccessfully = false;
        }
        mIsToast = false;
    }
}
