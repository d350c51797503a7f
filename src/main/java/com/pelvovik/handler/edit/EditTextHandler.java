/*
 * Turns the audio of an edit into subtitles by speech recognition. Each request first passes
 * aiIdentify, which rejects it if a task is already running, if the context or listener is
 * missing, or if there is no network. onAi then builds a throwaway VirtualVideo from the given
 * scenes, collage clips and sounds, names its audio by joining the MD5 of each item plus ".wav",
 * and starts an AsrTask. Results are turned into WordInfoExt through the video listener's editor
 * and passed to OnTextListener together with the clear flag. Failures reach the listener as one of
 * the state codes defined here. mAsrTask is non-null only while a task runs, which limits the
 * handler to one recognition at a time.
 */
package com.pelvovik.handler.edit;

import android.content.Context;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.task.AsrTask;
import com.pelvovik.handler.task.TaskListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.CustomException;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.whisper.ResultText;
import com.alvaza.VirtualVideo;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * ai字幕处理
 */

public class EditTextHandler {

    /**
     * 提示无网络
     */
    public static final int AI_SHOW = 0;
    /**
     * AI隐藏中
     */
    public static final int AI_HIDE_ING = 1;

    /**
     * 无音频
     */
    public static final int AUDIO_NONE = 2;
    /**
     * 音频转文字失败
     */
    public static final int AUDIO_TASK = 3;

    /**
     * 授权失败
     */
    public static final int AUTH_FAILURE = 5;
    /**
     * 导出音频失败
     */
    public static final int EXPORT_AUDIO = 6;
    /**
     * 语音取消
     */
    public static final int ASR_CANCEL = 7;
    /**
     * 不支持语音模型
     */
    public static final int ASR_MODEL = 8;
    public static final int AI_HIDE_NUMBER = 4;

    private final Context mContext;
    private OnTextListener mListener;
    /**
     * Read once from the UI config at construction and handed to every AsrTask.
     */
    private final String mWhisperModel;
    /**
     * Set while a recognition runs and cleared on success or error; aiIdentify refuses new
     * requests while it is set.
     */
    private AsrTask mAsrTask;
    private final VideoHandlerListener mVideoListener;

    public EditTextHandler(Context context, VideoHandlerListener listener) {
        mContext = context;
        mVideoListener = listener;
        mWhisperModel = SdkEntry.getSdkService().getUIConfig().getWhisperModel();
    }

    public void setListener(OnTextListener listener) {
        mListener = listener;
    }

    public void release() {

    }

    /**
     * Forwarded to onSuccess; lyric recognition always resets it to false.
     */
    private boolean mIsClear = false;

    /**
     * 歌词识别
     */
    public void aiIdentifyLyrics(ArrayList<SoundInfo> soundList) {

        // aiIdentify returns true when it has rejected the request and already shown a toast.
        if (aiIdentify()) return;
        // 只识别背景音乐
        mIsClear = false;
        // Lyrics use only the sound list; scenes and collages are not passed.
        if (soundList != null && soundList.size() > 0) {
            onAi(null, null, soundList);
        } else {
            // mListener is non-null here, since aiIdentify rejects the request when it is null.
            mListener.onHideAI(AUDIO_NONE);
            onToast(R.string.error_music_none);
        }

    }

    /**
     * AI识别
     */
    public void aiIdentifySubtitles(List<Scene> sceneList, List<CollageInfo> pipList, List<SoundInfo> soundList, boolean clear) {
        if (aiIdentify()) return;

        mIsClear = clear;
        onAi(sceneList, pipList, soundList);
    }

    private boolean aiIdentify() {
        if (mAsrTask != null) {
            onToast("识别中...");
            return true;
        }
        if (mContext == null || mListener == null) {
            onToast(R.string.unknown_mistake);
            return true;
        }
        int mAiState;
        // A result of 0 maps to AI_SHOW, which takes the check-network path below; any other value
        // lets recognition proceed.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            mAiState = AI_SHOW;
        } else {
            //AI自动识别中
            mAiState = AI_HIDE_ING;
        }
        if (mAiState != AI_HIDE_ING) {
            onToast(R.string.please_check_network);
            return true;
        }
        // The listener is told recognition is under way before the audio is gathered.
        mListener.onHideAI(AI_HIDE_ING);
        return false;
    }

    public void onAi(List<Scene> sceneList, List<CollageInfo> pipList, List<SoundInfo> soundInfos) {
        // A separate VirtualVideo is built just for the audio, so the user's editor is not
        // changed.
        VirtualVideo veEditor = new VirtualVideo();
        boolean hasAudio = false;
        StringBuilder md5Builder = new StringBuilder();

        if (sceneList != null) {
            for (Scene scene : sceneList) {
                // Only the first media of each scene is checked for audio, so each scene must hold
                // at least one media.
                MediaObject media = scene.getAllMedia().get(0);
                if (!hasAudio && media.isHasAudio()) {
                    hasAudio = true;
                }

                // The file name is the concatenated MD5 of each item's toString in input order;
                // for example, two scenes and one sound give three hashes followed by ".wav", so
                // the same content in the same order yields the same name.
                md5Builder.append(MD5.getMD5(scene.toString()));
                veEditor.addScene(scene);
            }
        }
        if (pipList != null) {
            for (CollageInfo info : pipList) {
                if (!hasAudio && info.getMediaObject().isHasAudio()) {
                    hasAudio = true;
                }
                md5Builder.append(MD5.getMD5(info.toString()));
                veEditor.addPIPMediaObject(info.getMediaObject());
            }
        }

        if (soundInfos != null) {
            for (SoundInfo soundInfo : soundInfos) {
                try {
                    md5Builder.append(MD5.getMD5(soundInfo.toString()));
                    // If addMusic throws, the error is only printed; the hash is already appended
                    // and the sound still counts as audio.
                    veEditor.addMusic(soundInfo.getMusic());
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                hasAudio = true;
            }
        }
        // With no audio at all, no task starts and the listener gets AUDIO_NONE.
        if (!hasAudio) {
            resultError(new CustomException(AUDIO_NONE, "none_audio"));
            return;
        }
        mAsrTask = new AsrTask(mContext, mWhisperModel, veEditor, md5Builder.append(".wav").toString());
        // Completion and errors are routed to resultSuccess and resultError; progress updates are
        // ignored.
        mAsrTask.addState(new TaskListener() {
            @Override
            public void complete() {
                resultSuccess(mAsrTask.getSubtitleList());
            }

            @Override
            public void error(CustomException ex) {
                resultError(ex);
            }

            @Override
            public void progress(float progress) {

            }
        });

        // The task is registered with the listener only if it actually started; otherwise an
        // AUDIO_TASK error is reported.
        if (mAsrTask.startTask()) {
            mListener.registerTask(mAsrTask);
        } else {

            resultError(new CustomException(AUDIO_TASK, mContext.getString(R.string.unknown_mistake)));
            mAsrTask = null;
        }
    }

    private void resultSuccess(ArrayList<ResultText> subtitleList) {
        // An empty result counts as an error with code -1; results whose getSubtitle returns null
        // are dropped silently.
        if (subtitleList.size() > 0) {
            ArrayList<WordInfoExt> infoList = new ArrayList<>();
            for (ResultText r : subtitleList) {
                // Subtitles are built against the real editor and video from mVideoListener, not
                // the temporary veEditor.
                WordInfoExt wordInfo = r.getSubtitle(mVideoListener.getEditorVideo(), mVideoListener.getEditor());
                if (wordInfo != null) {
                    infoList.add(wordInfo);
                }
            }
            mListener.onSuccess(infoList, mIsClear);
            mListener.unRegisterTask(mAsrTask);
            mAsrTask = null;
        } else {
            resultError(new CustomException(-1, "data empty"));
        }

    }

    /**
     * Reports the code to onHideAI, shows the message and unregisters the task. mAsrTask is
     * cleared even when the listener is null, so a new request can start.
     */
    private void resultError(CustomException ex) {
        if (mListener != null) {
            if (ex != null) {
                mListener.onHideAI(ex.getCode());
                onToast(ex.getMessage());
            }

            mListener.unRegisterTask(mAsrTask);
        }
        mAsrTask = null;
    }

    /**
     * Toasts do nothing without a context.
     */
    private void onToast(int resId) {
        if (mContext != null)
            SysAlertDialog.showAutoHideDialog(mContext, 0, resId, 0);
    }

    private void onToast(String msg) {
        if (mContext != null)
            SysAlertDialog.showAutoHideDialog(mContext, "", msg, 0);
    }

    /**
     * Implemented by the caller to get state codes, results and the running task so it can track
     * or cancel it.
     */
    public interface OnTextListener {

        void onHideAI(int state);

        void onSuccess(ArrayList<WordInfoExt> arrayList, boolean isClear);

        void registerTask(AsrTask task);

        void unRegisterTask(AsrTask task);
    }
}
