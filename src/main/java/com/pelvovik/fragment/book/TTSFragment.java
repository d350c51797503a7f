/*
 * Lets the user preview and export text-to-speech dubbing for the text given through
 * setClickListenr or setContent. onCreateView creates a TextToSpeech engine whose onInit callback
 * tries Chinese as the default language or sends the user to install voice data. The language
 * list, pitch bar and speed bar feed mPitch, textToSpeechRate and mIsSetVoiceSuccessfully.
 * Audition taps speak the text through generate_dubbing, while the use-dubbing tap synthesizes it
 * to a temp file on a pool thread and passes the path back through mHandler to
 * ClickListener.onUseDubbing.
 */
package com.pelvovik.fragment.book;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.LanguageAdapter;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.ui.ExtSeekBar2;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.vm.TTSViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.Locale;

public class TTSFragment extends BaseFragment implements View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * Limits the install-voice-data fallback in onInit to one run per fragment instance.
     */
    private boolean       isInit = true;
    /**
     * Created in onCreateView and set to null by onDestroyView or a failed init; generate_dubbing
     * and the export task check it for null before use.
     */
    private TextToSpeech  textToSpeech;
    /**
     * Text to speak or export. The export file name uses content.hashCode(), so this must be set
     * before the use-dubbing tap.
     */
    private String        content;
    private ClickListener clickListener;
    private final int MSG_SAVE            = 1;
    /**
     * Built without an explicit Looper, so it delivers on the looper of the thread that created
     * the fragment. It carries the finished export path from the speech engine's callback thread
     * to clickListener.
     */
    private       Handler       mHandler  = new Handler((msg) -> {
        if (msg.what == MSG_SAVE) {
            clickListener.onUseDubbing((String) msg.obj);
        }
        return false;
    });
    /**
     * Set by onInit and switchLanguage. While it is false and mIsToast is false, generate_dubbing
     * shows a failure toast and returns instead of speaking.
     */
    private       boolean       mIsSetVoiceSuccessfully = false; // 是否语音库设置成功
    private boolean mIsToast = false;

    /**
     * Passes the live engine to the view model; switchLanguage reads the return value as a
     * TextToSpeech language-availability code.
     */
    private int SetLanguage(String language) {
        return mViewModel.setLanguage(language, textToSpeech);
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void generate_dubbing() {
        if (!mIsSetVoiceSuccessfully && !mIsToast) {
            mIsToast = false;
            Toast.makeText(mContext, getString(R.string.vemultitrack_tts_language_failed), Toast.LENGTH_LONG).show();
            return;
        }
        // Taps are ignored while the engine is still speaking. stop() clears anything queued
        // before the current pitch and rate are applied.
        if (textToSpeech != null && !textToSpeech.isSpeaking()) {
            textToSpeech.stop();
            textToSpeech.setPitch(mPitch);
            textToSpeech.setSpeechRate(textToSpeechRate);
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {

                }

                @Override
                public void onDone(String s) {

                }

                @Override
                public void onError(String s) {
                    Log.e(TAG, "onError: " + s);
                }

            });
            int result;
            // A fresh utterance id is used on each call; the listener above ignores ids and only
            // logs errors.
            String id = Utils.getUUID();
            // The four-argument speak overload exists from API 21, so older devices only get the
            // device-error toast. QUEUE_FLUSH drops pending utterances, and any result other than
            // 0 (TextToSpeech.SUCCESS) also shows that toast.
            if (Build.VERSION.SDK_INT >= 21) {
                result=textToSpeech.speak(content, TextToSpeech.QUEUE_FLUSH, null, id);
                if(result!=0){
                    onDeviceError();
                }
            } else {
                onDeviceError();
            }

        }
    }

    private ImageView                  imgClose;
    private RecyclerView               rvVoice;
    private ExtSeekBar2 factorSeekBar;
    private ExtSeekBar2 speedSeekBar;
    private TextView                   tvGenerateDubbing;
    private TextView                   tvGenerateDubbingOne;
    private LinearLayout               llGenerateDubbing;
    private TextView                   tvUseDubbing;
    private TextView                   tvAudition;
    private LanguageAdapter            mLanguageAdapter;
    private TTSViewModel               mViewModel;

    private void init() {
        imgClose = mRoot.findViewById(R.id.img_close);
        rvVoice = mRoot.findViewById(R.id.rv_voice);
        factorSeekBar = mRoot.findViewById(R.id.pitch);
        speedSeekBar = mRoot.findViewById(R.id.speed);
        tvGenerateDubbing = mRoot.findViewById(R.id.tv_generate_dubbing);
        tvGenerateDubbingOne = mRoot.findViewById(R.id.tv_generate_dubbing_one);
        llGenerateDubbing = mRoot.findViewById(R.id.ll_generate_dubbing);
        tvUseDubbing = mRoot.findViewById(R.id.tv_use_dubbing);
        tvAudition = mRoot.findViewById(R.id.audition);

        mLanguageAdapter = new LanguageAdapter(mContext);
        mLanguageAdapter.addAll(mViewModel.getLanguageList());
        rvVoice.setAdapter(mLanguageAdapter);
    }

    public static TTSFragment newInstance() {
        Bundle args = new Bundle();
        TTSFragment fragment = new TTSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both values start at 1.0, normal pitch and rate, which setProgress places at position 86 of
     * 190.
     */
    private float           mPitch             = 1.0f; // 调整音调
    private float           textToSpeechRate   = 1.0f; // 语速

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Audition and both generate buttons share generate_dubbing. Use-dubbing hands the export
        // to ThreadPoolUtils, whose onBackground does the synthesis.
        if (v.getId() == R.id.img_close) {
            clickListener.onClose();
        } else if (v.getId() == R.id.audition
                || v.getId() == R.id.tv_generate_dubbing
                || v.getId() == R.id.tv_generate_dubbing_one
        ) {
            generate_dubbing();
        } else if (v.getId() == R.id.tv_use_dubbing) {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                // Kept as a field of the runnable so the onDone callback can send the same path
                // once synthesis finishes.
                String path;

                @Override
                public void onBackground() {
                    if (textToSpeech == null) {
                        return;
                    }
                    textToSpeech.stop();
                    path = PathUtils.getFilePath(PathUtils.getRdTempPath(), content.hashCode() + Utils.getId() + ".mp3");
                    // Below API 21 nothing is synthesized, so onUseDubbing is never called.
                    if (Build.VERSION.SDK_INT >= 21) {
                        textToSpeech.setPitch(mPitch);
                        textToSpeech.setSpeechRate(textToSpeechRate);
                        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                            @Override
                            public void onStart(String s) {

                            }

                            @Override
                            public void onDone(String s) {
                                // onDone arrives on the engine's callback thread; posting through
                                // mHandler moves the path to the handler's thread before
                                // clickListener sees it.
                                mHandler.obtainMessage(MSG_SAVE, path).sendToTarget();
                            }

                            @Override
                            public void onError(String s) {
                                Log.e(TAG, "onError: " + s);
                            }
                        });
                        // The listener does not compare utterance ids, so onDone for this request
                        // posts the path whatever id it carries.
                        textToSpeech.synthesizeToFile(content, null, new File(path), "1");
                    }
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_tts, container, false);
        // The engine initializes asynchronously and reports through onInit. Until a language
        // succeeds, mIsSetVoiceSuccessfully stays false and audition taps only show the failure
        // toast.
        textToSpeech = new TextToSpeech(getContext(), this);
        // Must exist before init, which fills the language adapter from it.
        mViewModel = new TTSViewModel();
        init();
        onListener();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        // shutdown releases the engine's resources, and the null makes generate_dubbing and any
        // later export task skip their work.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onInit(int status) {
        // On success, LANG_MISSING_DATA or LANG_NOT_SUPPORTED for Chinese leaves speaking disabled
        // until switchLanguage picks a language that works.
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.CHINESE);
            mIsSetVoiceSuccessfully = true;
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                mIsSetVoiceSuccessfully = false;
            }
        } else if (status == TextToSpeech.ERROR && isInit) {//如果没有语音库，会启动google提供的语音库下载页面
            // Dropping the failed engine and clearing isInit makes any later ERROR report skip
            // this fallback.
            textToSpeech = null;
            this.isInit = false;
            // Tries in order the platform's voice-data check activity, then the engine's store
            // page through a market URI, then the same page over the web.
            try {
                Intent installIntent = new Intent();
                installIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
                startActivityForResult(installIntent, 0);
            } catch (ActivityNotFoundException ex) {
                Uri sttDataUri = Uri.parse("market://details?id=com.google.android.tts&hl=fr");
                Intent installIntent = new Intent(Intent.ACTION_VIEW, sttDataUri);
                // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as a separate task.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(installIntent);
                } catch (ActivityNotFoundException ex2) {
                    Intent playyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.tts&hl=fr"));
                    startActivity(playyIntent);
                }
            }
        }
    }

    public void onListener() {
        imgClose.setOnClickListener(this);
        tvAudition.setOnClickListener(this);
        tvGenerateDubbing.setOnClickListener(this);
        tvGenerateDubbingOne.setOnClickListener(this);
        tvUseDubbing.setOnClickListener(this);
        mLanguageAdapter.setOnItemClickListener((OnItemClickListener<String>) (pos, item) -> {
            switchLanguage(item);
        });
        factorSeekBar.setFictitiousCv(true);
        speedSeekBar.setFictitiousCv(true);
        // Max 190 must be set before the setProgress call at the end of this method, because that
        // call scales by getMax().
        factorSeekBar.setMax(190);
        speedSeekBar.setMax(190);
        factorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // With max 190 this is 0.1 + progress / 95: progress 0 gives 0.1, 95 gives
                    // 1.1, and 190 gives 2.1. Only user drags change the value, so programmatic
                    // setProgress calls leave mPitch as it is.
                    mPitch = 0.1f + progress * 1f / ((float) seekBar.getMax() * 1f / 2f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Same mapping for speech rate; for example, progress 86 gives 0.1 + 86 / 95,
                    // about 1.005.
                    textToSpeechRate = 0.1f + progress * 1f / ((float) seekBar.getMax() * 1f / 2f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        // Places both bars from the current mPitch and textToSpeechRate. fromUser is false for
        // these calls, so the fields are not recomputed.
        setProgress();
    }

    /**
     * The text is read at audition or export time, and the listener is called when a tap or a
     * finished export arrives.
     */
    public void setClickListenr(String content, ClickListener clickListenr) {
        this.content = content;
        this.clickListener = clickListenr;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void reset() {

    }

    private void onDeviceError() {
        onToast(R.string.vemultitrack_tts_not_bind);
    }

    /**
     * true shows the single generate button and hides the two-button row; false does the reverse.
     */
    private void setGenerateDubbing(boolean state) {
        if (state) {
            tvGenerateDubbingOne.setVisibility(View.VISIBLE);
            llGenerateDubbing.setVisibility(View.GONE);
        } else {
            tvGenerateDubbingOne.setVisibility(View.GONE);
            llGenerateDubbing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With both values at 1.0, (1.0 - 0.1) / 2 * 190 = 85.5, which rounds to 86. The null checks
     * let this run before the views are bound.
     */
    private void setProgress() {
        if (speedSeekBar != null) {
            // Uses (value - 0.1) / 2 * max, the inverse of the drag mapping.
            speedSeekBar.setProgress(Math.round((textToSpeechRate - 0.1f) / 2f * speedSeekBar.getMax()));
        }

        if (factorSeekBar != null) {
            factorSeekBar.setProgress(Math.round((mPitch - 0.1f) / 2f * factorSeekBar.getMax()));
        }
    }

    private void switchLanguage(String language) {
        int result = SetLanguage(language);
        // Only LANG_AVAILABLE, LANG_COUNTRY_AVAILABLE and LANG_COUNTRY_VAR_AVAILABLE enable
        // speaking. Any other code disables it until another language is picked.
        if (result == TextToSpeech.LANG_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_AVAILABLE
                || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
            mIsSetVoiceSuccessfully = true;
        } else {
            mIsSetVoiceSuccessfully = false;
        }
        // Clearing mIsToast after any language pick keeps the failure toast in generate_dubbing
        // active.
        mIsToast = false;
    }

    /**
     * onUseDubbing receives the exported file path on mHandler's thread.
     */
    public interface ClickListener {

        void onUseDubbing(String path);

        void onClose();
    }

}
