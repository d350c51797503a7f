/*
 * Turns a project's audio into timed subtitle lines and reports the outcome to a TaskListener.
 * startTask first looks for a cached audio file under the given name. If none exists, it exports
 * the VirtualVideo's audio to a temporary WAV file, copies that to the cache path, then hands it
 * to audio2text. audio2text transcribes on a pool thread with the local model when the model file
 * exists, and otherwise uploads the audio through SubtitleFragmentModel. Lines collect in
 * subtitleList, which callers read through getSubtitleList after complete; outcomes reach only a
 * listener set through addState.
 */
package com.pelvovik.handler.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvovik.R;
import com.pelvovik.model.CustomException;
import com.dalrivio.publik.model.bean.FindText;
import com.dalrivio.publik.mvp.model.SubtitleFragmentModel;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.whisper.OnWhisperListener;
import com.pelvovik.whisper.ResultText;
import com.pelvovik.whisper.Whisper;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.VideoConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AsrTask implements BaseTask {

    private TaskListener listener;
    private boolean cancel = false;
    private final Context context;
    private final String modelPath;
    private VirtualVideo virtualVideo;
    private final String name;
    private Whisper whisper = null;
    private SubtitleFragmentModel subtitleFragmentModel = null;

    /**
     * Filled by whichever recognition path finishes and cleared first on each result, so it holds
     * only the latest run's lines.
     */
    private final ArrayList<ResultText> subtitleList = new ArrayList<>();
    /**
     * Bound to the main looper so listener calls posted from worker threads run on the UI thread.
     */
    private final Handler handler;

    public AsrTask(Context context, String modelPath, VirtualVideo virtualVideo, String name) {
        this.context = context;
        this.modelPath = modelPath;
        this.virtualVideo = virtualVideo;
        this.name = name;

        this.handler = new Handler(Looper.getMainLooper());
    }


    /**
     * 音频转文本
     */
    private void audio2text(String musicPath) {
        if (PathUtils.fileExists(musicPath)) {
            if (PathUtils.fileExists(modelPath)) {  //本地模型文件是否存在
                // Building and transcribing happen off the calling thread, and the whisper field
                // is only assigned once build returns, so cancelTask can stop it only after that
                // point.
                ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                    @Override
                    public void onBackground() {

                        whisper = Whisper.Builder.builder()
                                .loadData(modelPath)
                                .transcribeAudio(musicPath)
                                .addListener(new OnWhisperListener() {

                                    @Override
                                    public void runBenchmark(String wavPath, String source) {

                                    }

                                    @Override
                                    public void onSuccess(ArrayList<ResultText> resultTexts) {

                                        subtitleList.clear();
                                        if (resultTexts != null) {
                                            subtitleList.addAll(resultTexts);
                                        }
                                        if (listener != null) {
                                            handler.post(() -> listener.complete());
                                        }
                                        // The transcriber is released once the run ends, on
                                        // success or on failure.
                                        if (whisper != null) {
                                            whisper.release();
                                        }
                                    }

                                    @Override
                                    public void onFail(CustomException exception) {
                                        if (listener != null) {
                                            handler.post(() -> listener.error(exception));
                                        }
                                        if (whisper != null) {
                                            whisper.release();
                                        }
                                    }

                                }).build();

                        // Starts the run; its outcome arrives through the listener given above,
                        // not as a return value.
                        whisper.transcribeAudio();
                    }
                });

            } else {
                // Kept in a field so cancelTask can cancel the upload; when it is set, cancelTask
                // cancels it instead of stopping whisper.
                subtitleFragmentModel = new SubtitleFragmentModel();
                subtitleFragmentModel.uploadAudioFile(musicPath, (textInfos, msg) -> {
                    subtitleList.clear();
                    if (textInfos != null) {
                        for (FindText.TextInfo info : textInfos) {
                            // Start and end are passed through Utils.s2ms before being stored in
                            // each ResultText.
                            subtitleList.add(new ResultText(info.getText(), Utils.s2ms(info.getStart()), Utils.s2ms(info.getEnd())));
                        }
                    }
                    if (listener != null) {
                        handler.post(() -> {
                            // An empty result counts as failure even when a message came back:
                            // code 5 when the message equals that fixed string, 4 otherwise.
                            if (subtitleList.size() > 0) {
                                listener.complete();
                            } else {
                                int code = "AuthFailure.SecretIdNotFound".equals(msg) ? 5 : 4;
                                listener.error(new CustomException(code, msg));
                            }
                        });
                    }

                });
            }

        } else {
            // This branch calls the listener directly on the current thread, unlike the posted
            // calls in the other branches.
            if (listener != null) {
                listener.error(new CustomException(6, context.getResources().getString(R.string.vemultitrack_export_error)));
            }
        }
    }


    @Override
    public void addState(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancelTask() {
        // Only the export progress callback reads this flag, where it makes onExporting return
        // false.
        cancel = true;
        if (subtitleFragmentModel != null) {
            subtitleFragmentModel.cancel();
        } else if (whisper != null) {
            // stop is run on a pool thread rather than on the caller's thread.
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    whisper.stop();
                }
            });
        }
    }

    @Override
    public String getName() {
        // Returns a fixed resource label; the name field is used only as the cache key in
        // startTask.
        return context.getString(R.string.vemultitrack_asr_ing);
    }

    public ArrayList<ResultText> getSubtitleList() {
        return subtitleList;
    }

    @Override
    public boolean startTask() {
        // Reset so a restarted task's export is not aborted by an earlier cancel.
        cancel = false;

        // A file already at this path, from an earlier export, lets the task skip exporting.
        String musicPath = PathUtils.getTemplatePath(name);
        if (PathUtils.fileExists(musicPath)) {
            audio2text(musicPath);

        } else if (virtualVideo != null) {
            // Export writes to a temporary file, and musicPath is only written by the copy after a
            // successful result.
            String path = PathUtils.getTempFileNameForSdcard("Temp_audio", "wav");
            VideoConfig config = new VideoConfig();
            config.setAudioEncodingParameters(1, 16000, 128000);
            virtualVideo.export(context, path, config, new ExportListener() {
                @Override
                public void onExportStart() {
                }

                @Override
                public boolean onExporting(int progress, int position) {
                    return !cancel;
                }

                @Override
                public void onExportEnd(int result, int errorCode, String errorMsg) {
                    // The video is released after a single export. A later start with no cached
                    // audio file then reports code 6.
                    virtualVideo.release();
                    virtualVideo = null;
                    if (result >= BaseVirtual.RESULT_SUCCESS) {
                        // The copy is synchronous, so audio2text finds the file when it checks
                        // that it exists.
                        FileUtils.syncCopyFile(new File(path), new File(musicPath), null);
                        audio2text(musicPath);

                    } else if (listener != null) {
                        // A cancel result gives code 7 and any other failure code 6; both are
                        // delivered from the export callback without posting to the handler.
                        if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            String msg = context.getResources().getString(R.string.vemultitrack_cancel_sub_recognition);
                            listener.error(new CustomException(7, msg));
                        } else {
                            String msg = context.getResources().getString(R.string.vemultitrack_export_error);
                            listener.error(new CustomException(6, msg));
                        }
                    }
                }
            });
        } else if (listener != null) {
            String msg = context.getResources().getString(R.string.vemultitrack_export_error);
            // Posted rather than called directly, so the error reaches the listener after
            // startTask has returned.
            handler.post(() -> listener.error(new CustomException(6, msg)));
        }

        // Returns true on every path; failures are reported only through the listener.
        return true;
    }

    @Override
    public boolean isCancel() {
        return true;
    }

}
