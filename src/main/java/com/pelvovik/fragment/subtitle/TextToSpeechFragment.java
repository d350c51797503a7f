/*
 * Provides a text-to-speech panel that turns a caption's text into an audio file and adds it to
 * the edit timeline as a sound entry. It starts with the Edge voice handler and switches once to
 * the system handler when the view model reports the service unavailable or returns an empty voice
 * list. setText supplies the text and voice settings; the handlers read and edit them through the
 * Callback methods. On confirm, the active handler writes a file to mPath and a posted MSG_SAVE
 * runs onBackPressed, which measures the file, adds or replaces the sound entry and calls onSure
 * to link the speech path back to the caption and refresh the editor.
 */
package com.pelvovik.fragment.subtitle;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.subtitle.tts.Callback;
import com.pelvovik.fragment.subtitle.tts.EdgeTTSHandler;
import com.pelvovik.fragment.subtitle.tts.EdgeTTSViewModel;
import com.pelvovik.fragment.subtitle.tts.SysTTSHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.tts.TTSItem;
import com.pelvovik.ui.dialog.DubbingDialog;
import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.caption.CaptionItem;

import java.io.File;
import java.util.ArrayList;

public class TextToSpeechFragment extends BaseFragment implements View.OnClickListener, Callback {
    /**
     * What the Handler waits for once a speech file exists; handling it runs onBackPressed, which
     * turns mPath into a sound entry.
     */
    private final int MSG_SAVE = 1;
    private Dialog dialog;
    private ViewStub edgeTTS, sysTTS;
    private EdgeTTSViewModel mViewModel;
    private VideoHandlerListener mListener;
    private SysTTSHandler mSysTTSHandler;
    private EdgeTTSHandler mEdgeTTSHandler;
    private String mText, mPath;
    /**
     * Speech length in milliseconds, set in onBackPressed from the saved file and used as both end
     * offset and trim end of the new SoundInfo.
     */
    private int speechTime = 0;
    /**
     * True when the text came from a WordInfoExt and false when it came from a WordTemplateInfo;
     * picks which object gets the speech path in onSure and whose start time addTextToSpeech uses.
     */
    private boolean isWordInfoExt = false;
    /**
     * Returning false lets the Handler's own handleMessage run as well after MSG_SAVE is dealt
     * with here.
     */
    private Handler mHandler = new Handler(msg -> {
        if (msg.what == MSG_SAVE) {
            onBackPressed();
        }
        return false;
    });
    private WordInfoExt mWordInfo;
    private WordTemplateInfo mWordTemplateInfo;
    private SoundInfo mSoundInfo;
    private boolean isPad = false;
    /**
     * Starts true and is set false only by change2SystemTTS; preview and the 500 ms trim in
     * onBackPressed both check it.
     */
    private boolean useEdge = true;
    /**
     * Speed, pitch, voice type and sort id that the handlers edit through the Callback getters;
     * setText replaces it.
     */
    private TTSItem mTTSItem = new TTSItem();

    public static TextToSpeechFragment newInstance() {
        return new TextToSpeechFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad)
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_text_to_speech, container, false);
        else
            mRoot = inflater.inflate(R.layout.fragment_edit_text_to_speech, container, false);
        initView();
        // Scoped to this fragment, so the voice status and list survive only as long as it does.
        mViewModel = new ViewModelProvider(this).get(EdgeTTSViewModel.class);
        if (useEdge) {
            edgeTTS = $(R.id.vStubEdge);
            edgeTTS.inflate();
            checkEdgeTTS();
        } else
            onSystemTTS();
        return mRoot;
    }

    private void initView() {
        TextView tvApply = $(R.id.btnApplyAll);
        Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_audition, null);
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvApply.setCompoundDrawables(drawable, null, null, null);
        tvApply.setText(R.string.audition);
        ((TextView) $(R.id.tvTitle)).setText(R.string.sub_menu_text_to_speech);
        tvApply.setOnClickListener(this);
        tvApply.setVisibility(View.GONE);
        $(R.id.btnSure).setOnClickListener(this);
    }

    /**
     * May run before or after the view is built; the handlers are refreshed only if one already
     * exists.
     */
    public void setText(WordTemplateInfo wordTemplateInfo, WordInfoExt wordInfo, SoundInfo soundInfo) {
        mWordTemplateInfo = wordTemplateInfo;
        mWordInfo = wordInfo;
        mSoundInfo = soundInfo;
        if (mWordInfo != null) {
            isWordInfoExt = true;
            mText = mWordInfo.getText();
            if (mText == null) {
                mText = mWordInfo.getHintText();
            }
        } else if (mWordTemplateInfo != null) {
            isWordInfoExt = false;
            // Template captions are joined with a trailing comma after each item: a text item "Hi"
            // and a hint-only item "Bye" give "Hi,Bye,". An empty list leaves mText as "".
            ArrayList<CaptionItem> itemArrayList = mWordTemplateInfo.getCaption().getCaptionAll();
            StringBuilder builder = new StringBuilder();
            if (itemArrayList != null && itemArrayList.size() > 0) {
                for (CaptionItem item : itemArrayList) {

                    if (item.getTextContent() == null) {
                        builder.append(item.getHintContent());
                    } else {
                        builder.append(item.getTextContent());
                    }
                    builder.append(",");
                }
            }
            mText = builder.toString();
        }
        if (mSoundInfo == null) {
            mTTSItem = new TTSItem();
        } else {
            // A copy is taken so the stored settings stay intact; onClick compares the edited copy
            // against them to detect changes.
            mTTSItem = mSoundInfo.getTTSItem().copy();
        }
        if (mSysTTSHandler != null) {
            mSysTTSHandler.setProgress();
        } else if (mEdgeTTSHandler != null) {
            mEdgeTTSHandler.setProgress();
            mEdgeTTSHandler.restore(mSoundInfo != null ? mSoundInfo.getPath() : null);
        }
    }

    private void checkEdgeTTS() {
        mEdgeTTSHandler = new EdgeTTSHandler(this, mRoot, this);
        // Each observer removes itself on its first value, so every check runs once per view.
        mViewModel.getTTSStatusLiveData().observe(getViewLifecycleOwner(), isOk -> {
            mViewModel.getTTSStatusLiveData().removeObservers(getViewLifecycleOwner());
            //不可用时回退到系统电子语音
            if (isOk == null || !isOk) {
                change2SystemTTS();
            }

        });
        mViewModel.getSortList().observe(getViewLifecycleOwner(), translationInfo -> {
            mViewModel.getSortList().removeObservers(getViewLifecycleOwner());
            //列表为空时回退到系统电子语音
            if (translationInfo == null || translationInfo.size() == 0) {
                change2SystemTTS();
            }
        });


    }

    @Override
    public int onBackPressed() {
        // Goes on only when there is no Edge handler or its onBackPressed returns 0; the method
        // returns -1 on every path.
        if (mEdgeTTSHandler == null || mEdgeTTSHandler.onBackPressed() == 0) {
            if (!TextUtils.isEmpty(mPath)) {
                // The duration comes back in seconds: a 3.2 s file gives 3200 ms, or 2700 ms after
                // the Edge trim below. If the result is 0 or less, nothing is added and the panel
                // stays open.
                float length = VirtualAudio.getMediaInfo(mPath, null);//单位为秒
                speechTime = (int) (length * 1000f);
                if (useEdge) {
                    speechTime -= 500;
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (speechTime > 0) {
                    if (mSoundInfo != null) {
                        // With an existing sound the user chooses between replacing it and adding
                        // a second one.
                        onShowAlert();
                    } else {
                        addTextToSpeech();
                    }
                }


            } else {
                // No file was saved, so the panel closes without applying anything.
                mListener.onSure(false);
            }
        }
        return -1;
    }

    /**
     * Expects the object chosen by isWordInfoExt to be non-null.
     */
    private void onSure() {
        if (isWordInfoExt) {
            mWordInfo.setSpeechPath(mPath);
            mWordInfo.setCV(true);
        } else {
            mWordTemplateInfo.setSpeechPath(mPath);
            mWordTemplateInfo.setCv(true);
        }
        mListener.onRefresh(false);
        //刷新
        mListener.getEditor().refresh();
        // Wrapped so a failure while clearing the container still lets onSure(true) and the
        // selection calls run.
        try {
            mListener.getContainer().removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mListener.onSure(true);
        // Each non-null owner is passed to onSelectData in turn: sound, then word, then template.
        if (mSoundInfo != null) {
            mListener.onSelectData(mSoundInfo.getId());
        }
        if (mWordInfo != null) {
            mListener.onSelectData(mWordInfo.getId());
        }
        if (mWordTemplateInfo != null) {
            mListener.onSelectData(mWordTemplateInfo.getId());
        }

    }


    private void setDialog() {
        dialog = SysAlertDialog.createAlertDialog(mContext, R.drawable.vemultitrack_ic_loading_black);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * The positive button reads the DubbingDialog checkbox to choose between replacing and adding;
     * the negative button closes the panel and deletes the generated file.
     */
    private void onShowAlert() {

        Dialog dialog = SysAlertDialog.createAlertDialog(mContext,
                (dialog12, which) -> {
                    if (((DubbingDialog) dialog12).isChecked())
                        replaceSpeech();
                    else
                        addTextToSpeech();
                    dialog12.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                },
                (dialog1, which) -> {
                    dialog1.dismiss();
                    mListener.onSure(false);
                    if (FileUtils.isExist(mPath)) {
                        new File(mPath).delete();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                });

        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Keeps the old sound's start and id, so only the length changes: start 1000 with speechTime
     * 2700 gives end 3700.
     */
    private void replaceSpeech() {
        SoundInfo info = new SoundInfo();
        info.setStart(mSoundInfo.getStart());
        info.setEnd(mSoundInfo.getStart() + speechTime);
        info.setTrimEnd(speechTime);
        info.setId(mSoundInfo.getId());
        info.setName(mText);
        saveInfo(info);
        mListener.getParamHandler().replaceFictitiousCv(info, true);
        mSoundInfo = info.copy();
        onSure();
    }

    /**
     * Attaches the generated file and the current voice settings to the sound.
     */
    private void saveInfo(SoundInfo info) {
        info.setPath(mPath);
        info.updateTTS(mTTSItem);
    }

    private void addTextToSpeech() {
        // A new sound starts at the start time of the caption it belongs to.
        int start = isWordInfoExt ? mWordInfo.getStart() : mWordTemplateInfo.getStart();
        SoundInfo info = new SoundInfo();
        info.setStart(start);
        info.setEnd(start + speechTime);
        info.setTrimEnd(speechTime);
        if (isWordInfoExt) {
            info.setId(mWordInfo.getId());
        } else {
            info.setId(mWordTemplateInfo.getId());
        }
        info.setName(mText);
        saveInfo(info);
        mListener.getParamHandler().addFictitiousCv(info, true);
        // mSoundInfo now points to the new entry, so the next confirm compares against these
        // settings.
        mSoundInfo = info.copy();
        onSure();
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btnApplyAll) {
            preview();
        } else if (vId == R.id.btnSure) {
            // Edge saving is asynchronous; its callback stores the path and posts MSG_SAVE at
            // once.
            if (mEdgeTTSHandler != null) {
                if (mEdgeTTSHandler.onBackPressed() == 0) {
                    mEdgeTTSHandler.save((path) -> {
                        mPath = path;
                        mHandler.removeMessages(MSG_SAVE);
                        mHandler.sendEmptyMessageDelayed(MSG_SAVE, 0);
                    });
                }
            } else {
                // -  倍速
                //-  音调
                //- 文本
                if (mSoundInfo != null) {
                    // System path: if speed, pitch and text all match the existing sound, the
                    // panel closes without generating a file. mText must be non-null here.
                    if (mTTSItem.getSpeed() == mSoundInfo.getTTSItem().getSpeed() && mTTSItem.getPitch() == mSoundInfo.getTTSItem().getPitch() && mText.equals(mSoundInfo.getName())) {
                        mListener.onSure(false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                setDialog();
                ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                    @Override
                    public void onBackground() {
                        // The file name joins the text's hash code and Utils.getId, placed in the
                        // temp folder.
                        mPath = PathUtils.getFilePath(PathUtils.getRdTempPath(), mText.hashCode() + Utils.getId() + ".mp3");
                        mSysTTSHandler.save(mPath);
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        mHandler.removeMessages(MSG_SAVE);
                        // onBackPressed runs 2000 ms after the background save ends, while the
                        // loading dialog stays up; onBackPressed dismisses it.
                        mHandler.sendEmptyMessageDelayed(MSG_SAVE, 2000);
                    }
                });


            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void preview() {
        // Calls whichever handler useEdge selects; the other may be null.
        if (useEdge) {
            mEdgeTTSHandler.preview();
        } else {
            mSysTTSHandler.preview();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending MSG_SAVE so onBackPressed cannot run after the view is gone.
        mHandler.removeMessages(MSG_SAVE);
        if (dialog != null) {
            dialog.dismiss();
        }
        mSoundInfo = null;
        mWordInfo = null;
        mWordTemplateInfo = null;
        // Only one handler is released; after a switch mEdgeTTSHandler is null, so the system one
        // is.
        if (mEdgeTTSHandler != null) {
            mEdgeTTSHandler.release();
        } else if (mSysTTSHandler != null) {
            mSysTTSHandler.release();
        }
    }

    /**
     * Both observers are removed so that whichever LiveData delivers a value second cannot trigger
     * a second switch.
     */
    private void change2SystemTTS() {
        useEdge = false;
        mEdgeTTSHandler = null;
        edgeTTS.setVisibility(View.GONE);
        onSystemTTS();
        //只能change一次，之后直接走系统
        mViewModel.getSortList().removeObservers(this);
        mViewModel.getSortList().removeObservers(getViewLifecycleOwner());
        mViewModel.getTTSStatusLiveData().removeObservers(getViewLifecycleOwner());
    }


    /**
     * The stub is inflated only the first time and shown again on later calls; each call builds a
     * new SysTTSHandler on the current root.
     */
    private void onSystemTTS() {
        if (sysTTS == null) {
            sysTTS = $(R.id.vStubSys);
            sysTTS.inflate();
        } else {
            sysTTS.setVisibility(View.VISIBLE);
        }
        mSysTTSHandler = new SysTTSHandler(this, mRoot, this);
    }


    /**
     * The Callback methods below give both handlers shared access to the same mTTSItem and text.
     */
    @Override
    public void setTTSType(String s) {
        mTTSItem.setTtsType(s);
    }


    @Override
    public String getTTSType() {
        return mTTSItem.getTtsType();
    }

    @Override
    public String getTTSSortId() {
        return mTTSItem.getSortId();
    }

    @Override
    public String getTTSShortName() {
        return mTTSItem.getShortName();
    }

    @Override
    public TTSItem getTTSItem() {
        return mTTSItem;
    }

    /**
     * Returns the text built by setText, which is null until setText has been called.
     */
    @Override
    public String getText() {
        return mText;
    }
}
