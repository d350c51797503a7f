/*
 * Walks a list of video paths one at a time. Each file MediaConvert reports as having no audio is
 * exported to a sibling ".mp4" file, and if that output has audio it replaces the original. Each
 * file owns an equal share of overall progress (step = 1/n), baseProgress marks the finished
 * share, and the export fills half of the current step. start sets the listener and begins the
 * chain. convertFile then calls processNext directly for skipped files, or from the export's
 * onEnd, until onResult(1) ends the run.
 */
package app.convert2;

import app.recorder.MediaFileUtils;
import app.recorder.MediaUtils;

import android.util.Log;

import androidx.annotation.FloatRange;

import com.srcore.api.ConvertCallback;
import com.srcore.api.MediaConvert;
import com.alvaza.base.lib.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoConvertHandler {

    public interface ConvertProgressListener {
        void onProgress(@FloatRange(from = 0d, to = 1d) float progress);

        void onResult(int result);
    }

    /**
     * Each file's share of the progress, for example 0.25 for four files.
     */
    private final float step;
    private float baseProgress;

    private List<String> files;
    private ConvertProgressListener listener;

    private int currentIndex = 0;

    public VideoConvertHandler(final List<String> files) {
        this.files = files;
        step = 1.0f / files.size();
    }

    /**
     * The index is incremented first, so with four files the first call reports 0.25 and starts
     * file 1. After the last file it reports 1.0 and calls onResult(1).
     */
    private void processNext() {
        baseProgress = step * (++currentIndex);
        listener.onProgress(baseProgress);

        if (currentIndex < files.size()) {
            convertFile(files.get(currentIndex));
        } else {
            listener.onResult(1);
        }
    }


    /**
     * Returns true at the first file without audio; an empty list gives false.
     */
    public static boolean anyMissingAudio(ArrayList<String> files) {

        for (int i = 0, size = files.size(); i < size; i++) {
            String file = files.get(i);
            if (!MediaConvert.hasAudio(file)) {
                return true;
            }
        }
        return false;

    }


    private void convertFile(final String videoPath) {

        final File target = new File(videoPath);
        // A file that already has audio is left untouched and skipped.
        if (MediaConvert.hasAudio(videoPath)) {
            processNext();
        } else {
            // Converts bytes to MB, so 52,428,800 bytes gives 50.0.
            float videoSize = (target.length() / 1024f / 1024f);
            final long freeSize = MediaUtils.getAvailableSpaceMb(MediaFileUtils.getBaseDir());

            {
                final long uptime = target.lastModified();
                LogUtil.i("ConvertHandler", "covertVideoImp: " + videoSize + "m ,free:" + freeSize + " m ,updatetime:" + uptime);
            }
            // The export runs only if the file's size is strictly below the free space in MB;
            // otherwise the file is skipped unchanged.
            if (videoSize < freeSize) {
                // The suffix is appended to the whole path, so "a.mov" becomes "a.mov.mp4".
                final String outPut = videoPath + ".mp4";
                new MediaConvert().export(videoPath, outPut, new ConvertCallback() {
                    // Starting at 0 means the first progress callback is reported immediately.
                    long time = 0L;

                    @Override
                    public boolean onProgress(final float percent) {
                        // The export covers the first half of the step: with base 0.25, step 0.25
                        // and percent 0.5, this gives 0.3125.
                        final float currentProgress = baseProgress
                                + step * 0.5f * percent;
                        final long currentTime = System.currentTimeMillis();
                        // Reports at most once per second.
                        if (currentTime - time > 1000) {
                            listener.onProgress(currentProgress);
                            time = currentTime;
                        }
                        return false;
                    }

                    @Override
                    public void onEnd(int code) {
                        LogUtil.e("ConvertHandler", "onEnd: " + code + " uptime:" + new File(videoPath).lastModified());
                        // Code 1 is taken as a successful export.
                        if (code == 1) {
                            if (MediaConvert.hasAudio(outPut)) {
                                // Replace the original file with the converted one
                                listener.onProgress(baseProgress + step * 0.6f);
                                try {
                                    // The original is deleted, then the output is renamed onto its
                                    // path; the rename result is only logged.
                                    new File(videoPath).delete();
                                    listener.onProgress(baseProgress + step * 0.7f);
                                    Log.e("ConvertHandler", "onEnd: " + new File(outPut).renameTo(new File(videoPath)));
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (code == 1) {
                                    try {
                                        // An output without audio is thrown away and the original
                                        // is kept.
                                        new File(outPut).delete();
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            try {
                                // After a failed export, any partial output is removed.
                                new File(outPut).delete();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after every outcome, so one file's failure never stops the chain.
                        processNext();
                    }
                });
            } else {
                processNext();
            }
        }
    }


    /**
     * The listener must be set before any step runs, because every step reports through it; the
     * index is reset for a fresh run.
     */
    public void start(ConvertProgressListener listener) {
        this.listener = listener;
        currentIndex = 0;
        convertFile(files.get(0));
    }


}
