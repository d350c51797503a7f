/*
 * Queues video conversion jobs and runs them one at a time with ffmpeg on one background thread,
 * reporting each job's state through EventBus2. A caller adds a VideoData through the static
 * methods. _addTask sets status 2, stores the job in tasks and posts a CropTask to the worker
 * Handler. On the worker, cropVideo picks a command builder by direction type or category, starts
 * FfmpegConvertEngine, then waits on this thread object until a listener callback calls notifyAll.
 * Callbacks go through onProgress and changeState, which act on currentConvertVideoData only while
 * it is still in tasks. Cancel calls either drop a pending CropTask or cancel the engine for the
 * running job.
 */
package com.solnero.androidvideochanger.convert;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.FileHelper;
import app.analytics.VideoCompare;

import com.core.convert.ffmpeg.FfmpegUtil;
import com.solnero.androidvideochanger.data.VideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import event.EventBus2;

/**
 * 视频转换管理
 */
public class ConvertVideoManager extends HandlerThread {

    private static final String TAG = "ConvertVideoManager";
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built manager to another thread.
     */
    private static volatile ConvertVideoManager instance;
    /**
     * Every job that was added and not yet removed, in insertion order. contains and remove use
     * VideoData's own equals and hashCode, while getTask matches with VideoCompare.isSame. The set
     * is also the lock that guards taskRuns.
     */
    private final LinkedHashSet<VideoData> tasks;
    /**
     * CropTasks that were posted to workHandler but have not started. Entries leave when a run
     * begins (deleteTaskRun) or when a pending job is cancelled (cancelTaskRun).
     */
    private final List<CropTask> taskRuns;
    /**
     * The job cropVideo or convertVideo is running. changeState and onProgress update only this
     * object, and they clear it once it has left tasks.
     */
    private VideoData currentConvertVideoData;
    /**
     * Bound to this thread's Looper, so every posted CropTask runs on the worker, in posting
     * order.
     */
    private Handler workHandler;
    /**
     * Fake progress counter for m3u8 jobs. cropVideo resets it to 1, and the progress callback
     * raises it by a fixed step.
     */
    private int zhiboProcess = 1;

    /**
     * Starts the HandlerThread at once. After that, the manager can take work as soon as it
     * exists.
     */
    public ConvertVideoManager() {
        super("convertVideo");
        this.tasks = new LinkedHashSet<>();
        this.taskRuns = new ArrayList<>();
        // start must come before getLooper. HandlerThread.getLooper blocks until the new thread
        // has prepared its Looper, so workHandler is never built on a null looper.
        start();
        workHandler = new Handler(getLooper());
    }


    /**
     * Creates the one manager lazily. The second null check inside the lock stops two racing
     * threads from each starting a worker thread.
     */
    public static ConvertVideoManager getInstance() {
        if (instance == null) {
            synchronized (ConvertVideoManager.class) {
                if (instance == null) {
                    instance = new ConvertVideoManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the object that is actually tracked. This may be an earlier VideoData that
     * VideoCompare.isSame matches, not the argument.
     */
    public static VideoData addTask(VideoData videoData) {
        return getInstance()._addTask(videoData);
    }

    /**
     * Cancels every tracked job. The running job has its engine cancelled, and each pending job
     * has its CropTask removed.
     */
    public static void cancelAllTask() {
        getInstance()._cancelAllTask();
    }

    /**
     * Returns false when no tracked job matches, and true once a status change was posted.
     */
    public static boolean cancelTask(VideoData videoData) {
        return getInstance()._cancelTask(videoData);
    }

    /**
     * Cancels the task, then drops it and, when it is the running one, clears the current pointer
     * at once, so later callbacks find nothing to update.
     */
    public static void deleteTask(VideoData videoData) {
        // Cancel must run before removeTask, because _cancelTask finds the job through getTask,
        // which only searches tasks.
        cancelTask(videoData);
        getInstance().removeTask(videoData);
        if (VideoCompare.isSame(videoData, getInstance().currentConvertVideoData)) {
            getInstance().currentConvertVideoData = null;
        }
    }

    /**
     * State 5 makes changeState clear progress, delete the output file and drop the job from
     * tasks.
     */
    public static void cancelFFmpeg() {
        changeState(5);
    }

    public static void stopFFmpeg() {
        // State 4 keeps the output only if the file exists and is non-empty. Otherwise changeState
        // turns it into 7.
        changeState(4);
        Log.d(TAG, "stopFFmpeg() called");
    }

    public static void errorFFmpeg() {
        // State 7 clears progress, deletes the output and drops the job, the same as 5 but under a
        // different status.
        changeState(7);
    }

    private VideoData _addTask(VideoData videoData1) {

        // Either reposts a matching job as it stands, or marks a job status 2 and queues a new
        // CropTask for it.
        Log.d(TAG, "convertVideoTask() called with: videoData1 = [" + videoData1 + "]");
        VideoData task = getTask(videoData1);
        // A matching job that is not retryable is not queued again. Its current state is reposted
        // so listeners refresh, and the tracked object is returned.
        if (task != null && !task.isRetryable()) {
            EventBus2.EventBus2().post(task);
            return task;
        }

        // With no match, the argument itself becomes the tracked job. A retryable match is reused
        // as the existing object.
        if (task == null) {
            task = videoData1;
        }

        // Status 2 is the only status cropVideo and convertVideo will run. A job whose status
        // changes before its turn is skipped.
        task.setStatus(2);
        EventBus2.EventBus2().post(task);

        // Adding to the set and to taskRuns, and posting, all happen under the tasks lock, so a
        // cancel on another thread sees the job and its CropTask together.
        synchronized (tasks) {
            tasks.add(task);
            CropTask cropTask = new CropTask(task);
            this.taskRuns.add(cropTask);
            this.workHandler.post(cropTask);
        }
        return task;
    }


    /**
     * Simpler transcode path. It builds one ffmpeg command from resolution, bitrate and format,
     * then blocks the worker like cropVideo. It does not run the elapsed-seconds timer.
     */
    private void convertVideo(VideoData videoData) {
        Log.d(TAG, "convertVideo() called with: videoData = [" + videoData + "]");
        // The job is starting, so its CropTask no longer counts as pending and leaves taskRuns.
        this.deleteTaskRun(videoData);
        // A job deleted while its CropTask sat in the queue is no longer in tasks and is skipped.
        if (!tasks.contains(videoData)) {
            return;
        }
        //已经取消了
        if (videoData.getStatus() != 2) {
            return;
        }
        // Set before any changeState call, because changeState and onProgress act only on this
        // field.
        this.currentConvertVideoData = videoData;

        List<String> cmd = new LinkedList<>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        //输入文件

        cmd.add("-i");
        cmd.add(videoData.getPath());
        // -s and -b:v are added only when set. getSourceBitrateKbps gets a "k" suffix, so "800"
        // becomes "-b:v 800k".
        if (!TextUtils.isEmpty(videoData.getOutputResolution())) {
            cmd.add("-s");
            cmd.add(videoData.getOutputResolution());
        }
        if (!TextUtils.isEmpty(videoData.getSourceBitrateKbps())) {
            cmd.add("-b:v");
            cmd.add(videoData.getSourceBitrateKbps() + "k");
        }
        // Format "flv" in any letter case gets the audio sample rate fixed at 22050.
        if (TextUtils.equals(videoData.getFormat().toLowerCase(), "flv")) {
            cmd.add("-ar");
            cmd.add("22050");
        }
        // The output name comes from the input file's directory plus getName.
        // FileHelper.buildDcimOutputPath turns it into the final path, and that path is stored on
        // the job so changeState can delete it.
        String buildDcimPath = FileHelper.buildDcimOutputPath(new File(videoData.getPath()).getParent() + File.separator + videoData.getName(), videoData.getFormat());
        videoData.setOutputPath(buildDcimPath);
        //输出文件
        cmd.add(buildDcimPath);
        try {
            // State 1 is set before the engine starts, so listeners see the job as running before
            // any progress arrives.
            changeState(1);

            String[] cmds = cmd.toArray(new String[cmd.size()]);
            // The callbacks drive the job's state. onProgress forwards progress; stopFFmpeg and
            // onError end the job and wake the waiting worker.
            FfmpegConvertEngine.getInstance().run2(cmds, new FfmpegUtil.IConvertListener() {
                @Override
                public void onProgress(int second) {
                    Log.e("Amity", "onProgress = " + second);
                    // Negative progress is clamped to 0 before reaching onProgress.
                    ConvertVideoManager.onProgress(Math.max(0, second));
                }

                @Override
                public void stopFFmpeg() {
                    ConvertVideoManager.stopFFmpeg();
                    // Wakes the worker blocked in wait() below so the next queued CropTask can
                    // start.
                    synchronized (ConvertVideoManager.this) {
                        ConvertVideoManager.this.notifyAll();
                    }
                }

                @Override
                public void onError() {
                    if (ConvertVideoManager.this.currentConvertVideoData != null) {
                        // Status 6 is set by cancel calls on the running job, so an error after a
                        // cancel ends as state 5 rather than error state 7.
                        if (ConvertVideoManager.this.currentConvertVideoData.getStatus() == 6) {
                            cancelFFmpeg();
                        } else {
                            ConvertVideoManager.errorFFmpeg();
                        }
                    }
                    synchronized (ConvertVideoManager.this) {
                        ConvertVideoManager.this.notifyAll();
                    }
                }

                @Override
                public void onRunError(int errCode) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();

            // Any exception while building or starting the command marks the job 3, then returns
            // before the wait so the worker is not blocked.
            changeState(3);
            synchronized (ConvertVideoManager.this) {
                ConvertVideoManager.this.notifyAll();
            }
            return;
        }
        // Blocks the worker thread until a listener callback calls notifyAll.
        // The next queued task cannot start while this one runs.
        try {
            synchronized (ConvertVideoManager.this) {
                ConvertVideoManager.this.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Linear search under the tasks lock that uses VideoCompare.isSame rather than equals. It
     * returns the tracked object, or null when none matches.
     */
    private VideoData getTask(VideoData videoData1) {
        synchronized (tasks) {
            for (VideoData videoData : tasks) {
                if (VideoCompare.isSame(videoData1, videoData)) {
                    return videoData;
                }
            }
        }
        return null;
    }

    /**
     * Removal uses VideoData's own equals. changeState and onProgress treat a job missing from
     * tasks as finished and clear currentConvertVideoData.
     */
    private void removeTask(VideoData videoData) {
        synchronized (tasks) {
            tasks.remove(videoData);
        }
    }


    /**
     * Runs one queued job on the worker thread. It checks that the job is still wanted, builds its
     * command, starts the engine and the seconds timer, then blocks until a callback ends the job.
     */
    private void cropVideo(VideoData videoData) {
        Log.d(TAG, "convertVideo() called with: videoData = [" + videoData + "]");
        // The job has started, so its CropTask is removed from the pending list. A later
        // cancelTaskRun then finds nothing to remove.
        this.deleteTaskRun(videoData);
        // Deleted jobs are no longer in tasks and cancelled pending jobs no longer have status 2;
        // both checks return before anything starts.
        if (!tasks.contains(videoData)) {
            return;
        }
        //已经取消了
        if (videoData.getStatus() != 2) {
            return;
        }
        // From here on, changeState, onProgress and the cancel calls treat this job as the running
        // one.
        this.currentConvertVideoData = videoData;

        //强制FFmpeg声音通道
        if (videoData.getFormat().contains("ac3") && !TextUtils.isEmpty(currentConvertVideoData.getAudioSampleRate())) {
            // For formats containing "ac3", a sample rate below 32000 is raised to 44100 on the
            // job before any builder reads it. For example, "22050" becomes "44100" and "48000"
            // stays.
            if (Integer.parseInt(currentConvertVideoData.getAudioSampleRate()) < 32000) {
                currentConvertVideoData.setAudioSampleRate("44100");
            }
        }

        List<String> cmd = null;
        try {
            // Direction type takes priority over category: 1 builds an audio extraction and 2 an
            // m3u8 download. Otherwise category 1 to 4 picks proportion, adapt, filling or
            // stretch. For example, direction 0 with category 3 uses convertFilling.
            if (currentConvertVideoData.getDirectionType() == 1) {
                //视频转音频
                cmd = convertToAudio(currentConvertVideoData);
            } else if (currentConvertVideoData.getDirectionType() == 2) {
                cmd = convertM3u8ToMp4(currentConvertVideoData);
            } else if (currentConvertVideoData.getCategory() == 1) {
                //等比
                cmd = convertProportion(currentConvertVideoData);
            } else if (currentConvertVideoData.getCategory() == 2) {
                //裁剪
                cmd = convertAdapt(currentConvertVideoData);
            } else if (currentConvertVideoData.getCategory() == 3) {
                //填充
                cmd = convertFilling(currentConvertVideoData);
            } else if (currentConvertVideoData.getCategory() == 4) {
                //拉伸
                cmd = convertStretch(currentConvertVideoData);
            }

            // No builder matched, so there is no command. The job ends in error state 7 without
            // the engine or timer starting.
            if (cmd == null) {
                errorFFmpeg();
                return;
            }
            // Starts the once-a-second counter in time. The stop and error callbacks read it into
            // convertOption and then reset it.
            timeHandler.postDelayed(runnable, 1000);
            changeState(1);

            String[] cmds = cmd.toArray(new String[cmd.size()]);
            // Both paths pass the argument array; the m3u8 path joins it with spaces only to log it.
            if (videoData.getDirectionType() == 2) {
                // Resets the fake progress for this m3u8 job, since zhiboProcess is shared by
                // every run.
                zhiboProcess = 1;
                StringBuilder sb = new StringBuilder();
                Log.e("Amity", "cmd1.length = " + cmds.length);
                for (int i = 0; i < cmds.length; i++) {
                    Log.e("Amity", "cmd1item = " + cmds[i]);
                    if (i == cmds.length - 1) {
                        sb.append(cmds[i]);
                    } else {
                        sb.append(cmds[i]);
                        sb.append(" ");
                    }
                }

                String commandLine = sb.toString();
                Log.e("Amity", "cmd1 = " + commandLine);

                //秒
                int spareSec = 1;
                int processStep = 1;
                if (videoData.getDirectionType() == 2) {
                    // getConvertOption sets the pacing. Above 100, each callback sleeps option/100
                    // seconds and progress steps by 1; for example 600 gives a 6-second pause. At
                    // 100 or below, the step is 100/option; for example 20 gives a step of 5. An
                    // option of 0 throws ArithmeticException, and the catch below turns that into
                    // state 3.
                    if (videoData.getConvertOption() > 100) {
                        spareSec = videoData.getConvertOption() / 100;
                    } else {
                        processStep = 100 / videoData.getConvertOption();
                    }
                }
                Log.e("Amity", "finalProcessSpare = " + processStep);
                Log.e("Amity", "finalSpareSec = " + spareSec);

                final int finalProcessSpare = processStep;
                final int finalSpareSec = spareSec;
                // For m3u8 jobs, the progress shown is paced by the count of engine callbacks, not
                // by the second value the engine reports.
                FfmpegConvertEngine.getInstance().run2(cmds, new FfmpegUtil.IConvertListener() {
                    @Override
                    public void onProgress(int second) {
                        Log.e("Amity", "onProgress = " + second);
                        if (videoData.getDirectionType() == 2) {
                            try {
                                // Each callback sleeps, so the pacing delay holds up the thread
                                // that delivers engine progress, not the worker.
                                Thread.sleep(1000L * finalSpareSec);
                                // With step 5, progress reads 1, 6, 11, …, 96. After that
                                // zhiboProcess is 101, so every later callback reports 99 until
                                // the job ends.
                                if (zhiboProcess < 100) {
                                    ConvertVideoManager.onProgress(zhiboProcess);
                                    zhiboProcess += finalProcessSpare;
                                } else {
                                    ConvertVideoManager.onProgress(99);
                                }
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            ConvertVideoManager.onProgress(Math.max(0, second));
                        }
                    }

                    @Override
                    public void stopFFmpeg() {
                        ConvertVideoManager.stopFFmpeg();
                        // The elapsed seconds counted by the timer replace convertOption. For an
                        // m3u8 job, convertOption was also the -to value and the pacing input.
                        videoData.setConvertOption((int) time);
                        timeHandler.removeCallbacks(runnable);
                        time = 0;
                        synchronized (ConvertVideoManager.this) {
                            ConvertVideoManager.this.notifyAll();
                        }
                    }

                    @Override
                    public void onError() {
                        Log.e("Amity", "cancelFFmpeg - onError()");
                        if (ConvertVideoManager.this.currentConvertVideoData != null) {
                            // A cancel of the running job sets status 6 first, so this error is a
                            // requested cancel and becomes state 5.
                            if (ConvertVideoManager.this.currentConvertVideoData.getStatus() == 6) {
                                Log.e("Amity", "cancelFFmpeg");
                                cancelFFmpeg();
                            } else {
                                ConvertVideoManager.errorFFmpeg();
                            }
                        }
                        videoData.setConvertOption((int) time);
                        timeHandler.removeCallbacks(runnable);
                        time = 0;
                        synchronized (ConvertVideoManager.this) {
                            ConvertVideoManager.this.notifyAll();
                        }
                    }

                    @Override
                    public void onRunError(int errCode) {
                    }
                });

            } else {
                // Non-m3u8 jobs pass the engine's progress value straight through, clamped at 0
                // below, and onProgress caps it at 99.
                FfmpegConvertEngine.getInstance().run2(cmds, new FfmpegUtil.IConvertListener() {
                    @Override
                    public void onProgress(int second) {
                        Log.e("Amity", "onProgress = " + second);
                        ConvertVideoManager.onProgress(Math.max(0, second));
                    }

                    @Override
                    public void stopFFmpeg() {
                        ConvertVideoManager.stopFFmpeg();
                        videoData.setConvertOption((int) time);
                        timeHandler.removeCallbacks(runnable);
                        time = 0;
                        synchronized (ConvertVideoManager.this) {
                            ConvertVideoManager.this.notifyAll();
                        }
                    }

                    @Override
                    public void onError() {
                        if (ConvertVideoManager.this.currentConvertVideoData != null) {
                            if (ConvertVideoManager.this.currentConvertVideoData.getStatus() == 6) {
                                cancelFFmpeg();
                            } else {
                                ConvertVideoManager.errorFFmpeg();
                            }
                        }
                        videoData.setConvertOption((int) time);
                        timeHandler.removeCallbacks(runnable);
                        time = 0;
                        synchronized (ConvertVideoManager.this) {
                            ConvertVideoManager.this.notifyAll();
                        }
                    }

                    @Override
                    public void onRunError(int errCode) {

                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building or starting the command marks the task 3. It also
            // returns before the wait below, so the worker does not block.
            e.printStackTrace();
            // The timer is stopped and reset here too, because neither the stop nor the error
            // callback will run for a command that never started.
            timeHandler.removeCallbacks(runnable);
            time = 0;

            changeState(3);
            synchronized (ConvertVideoManager.this) {
                ConvertVideoManager.this.notifyAll();
            }
            return;
        }
        // Blocks the worker thread until a callback calls notifyAll, so queued
        // tasks run strictly one at a time.
        try {
            synchronized (ConvertVideoManager.this) {
                ConvertVideoManager.this.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Elapsed seconds of the running job, raised by runnable and shared by all jobs. Each stop or
     * error path resets it to 0.
     */
    static float time = 0;
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so the seconds
     * timer ticks there and not on the worker.
     */
    static Handler timeHandler = new Handler();
    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The runnable posts itself again before counting, so it keeps ticking every second
            // until removeCallbacks stops it.
            timeHandler.postDelayed(this, 1000);
            time += 1;
        }
    };

    /**
     * Builds an ffmpeg command for an m3u8 input. getSourceResolution holds the source size as
     * "w*h" or "w:h".
     */
    private List<String> convertM3u8ToMp4(VideoData videoData) {
        List<String> cmd;
        // 540*960 are placeholders. They are replaced whenever both getTargetShortSide and
        // getSourceResolution are present.
        int widthTo = 540;
        int heightTo = 960;
        String buildDcimPath = FileHelper.buildDcimOutputPath(new File(videoData.getPath()).getParent() + File.separator + videoData.getName(), videoData.getFormat());
        videoData.setOutputPath(buildDcimPath);

        // Both values are needed for scaling. If getTargetShortSide is empty, -s is not emitted, so the
        // 540*960 defaults never reach the command.
        if (!TextUtils.isEmpty(videoData.getTargetShortSide()) && !TextUtils.isEmpty(videoData.getSourceResolution())) {
            String getShortResolution = videoData.getTargetShortSide();
            String getChangeResolution = videoData.getSourceResolution();
            Log.e("Amity", "getShortResolution = " + getShortResolution);
            Log.e("Amity", "getChangeResolution = " + getChangeResolution);
            // "*" becomes ":" so one split handles both separators. For example, "1920*1080" gives
            // ["1920", "1080"].
            getChangeResolution = getChangeResolution.replace("*", ":");
            String[] getChangeResolutionList = getChangeResolution.split(":");

            // Landscape sources scale their height to the short side and portrait sources their
            // width. For example, source 1920*1080 with target 720: num = 720/1080, height 720,
            // width (int)(1920*0.6666667) = 1280, both already even, so the command gets "-s
            // 1280*720".
            if (Float.parseFloat(getChangeResolutionList[0]) > Float.parseFloat(getChangeResolutionList[1])) {
                float num = Float.parseFloat(videoData.getTargetShortSide()) / Float.parseFloat(getChangeResolutionList[1]);
                int h = Integer.parseInt(videoData.getTargetShortSide());
                // Subtracting the remainder of dividing by 2 rounds each dimension down to an even
                // number, so 721 becomes 720.
                heightTo = h - h % 2;
                widthTo = (int) (Float.parseFloat(getChangeResolutionList[0]) * num);
                widthTo = widthTo - widthTo % 2;
            } else {
                float num = Float.parseFloat(videoData.getTargetShortSide()) / Float.parseFloat(getChangeResolutionList[0]);
                int w = Integer.parseInt(videoData.getTargetShortSide());
                widthTo = w - w % 2;
                heightTo = (int) (Float.parseFloat(getChangeResolutionList[1]) * num);
                heightTo = heightTo - heightTo % 2;
            }
        }

        cmd = new LinkedList<String>();
        cmd.add("ffmpeg");
        cmd.add("-y");
        // Lets the HLS demuxer open segments of any extension, and allows the listed protocols
        // when fetching the playlist and its segments.
        cmd.add("-allowed_extensions");
        cmd.add("ALL");
        cmd.add("-protocol_whitelist");
        cmd.add("file,http,crypto,tcp,https,tls");
        cmd.add("-i");
        cmd.add(currentConvertVideoData.getPath());
        //param 1 比特率
        if (!TextUtils.isEmpty(videoData.getQuality())) {
            // getQuality is passed to -b:v as it stands, with no unit added, unlike the "k" suffix
            // in convertVideo.
            cmd.add("-b:v");
            cmd.add(videoData.getQuality());
        }
        //param 2 分辨率
        if (!TextUtils.isEmpty(videoData.getTargetShortSide())) {
            cmd.add("-s");
            // The size uses "*" between width and height, for example "1280*720".
            cmd.add(widthTo + "*" + heightTo);
        }
        //param 3视频帧率：设置帧速，即每秒的帧数，默认值为25
        if (!TextUtils.isEmpty(videoData.getOutputFrameRate())) {
            cmd.add("-r");
            cmd.add(videoData.getOutputFrameRate());
        }
        //param 5 音频声道：1为单声道，2为立体声道
        if (!TextUtils.isEmpty(videoData.getAudioChannels())) {
            cmd.add("-ac");
            cmd.add(videoData.getAudioChannels());
        }
        //param 6 音频编码的采样率：22050、44100、48000等（HZ）
        if (!TextUtils.isEmpty(videoData.getAudioSampleRate())) {
            // Setting a sample rate also forces the AAC audio encoder, so -ar always comes with an
            // explicit codec.
            cmd.add("-c:a");
            cmd.add("aac");
            cmd.add("-ar");
            cmd.add(videoData.getAudioSampleRate());
        }
        //param 7 音频编码的码率：设置音频流的码率，一般值为64(表示64kbps)
        if (!TextUtils.isEmpty(videoData.getAudioBitrate())) {
            cmd.add("-b:a");
            cmd.add(videoData.getAudioBitrate());
        }

        //求前 分钟 = -to 10:00
        if (videoData.getDirectionType() == 2) {
            // convertOption limits the output to that point in the input, the same value that
            // paces the fake progress in cropVideo.
            cmd.add("-to");
            cmd.add("" + videoData.getConvertOption());
        }

        cmd.add(buildDcimPath);
        return cmd;
    }

    /**
     * 拉伸
     *
     * @param videoData
     * @return
     */
    private List<String> convertStretch(VideoData videoData) {
        List<String> cmd;
        // Like every builder, this stores the output path on the job before returning, so
        // changeState can delete a partial file later.
        String buildDcimPath = FileHelper.buildDcimOutputPath(new File(videoData.getPath()).getParent() + File.separator + videoData.getName(), videoData.getFormat());
        videoData.setOutputPath(buildDcimPath);

        // getOutputResolution holds the target size as "w*h" or "w:h", and both parts must parse as
        // integers.
        String getShortResolution = videoData.getOutputResolution();
        // Both parts of the target size feed onVideAddBg as the scaled size and as the pad size,
        // so the picture is stretched to exactly the target without keeping its ratio.
        getShortResolution = getShortResolution.replace("*", ":");
        String[] getShortResolutionList = getShortResolution.split(":");

        //画中画 : 视频补齐
        List<String> cmdvc = new LinkedList<String>();
        cmdvc.add("ffmpeg");
        cmdvc.add("-i");
        cmdvc.add(currentConvertVideoData.getPath());
        //选择编码模式
        if (!TextUtils.isEmpty(videoData.getCodec()) && !"自动".equals(videoData.getCodec())) {
            // Codec names are matched by substring in order, so the first hit wins; for example
            // "h264 (High)" maps to libx264. A name that matches none is passed through verbatim.
            // An empty codec or the literal "自动" emits no -vcodec.
            cmdvc.add("-vcodec");
            if (videoData.getCodec().contains("h264")) {
                cmdvc.add("libx264");
            } else if (videoData.getCodec().contains("h265")) {
                cmdvc.add("libx265");
            } else if (videoData.getCodec().contains("h263+")) {
                cmdvc.add("h263p");
            } else if (videoData.getCodec().contains("mpeg-1")) {
                cmdvc.add("mpeg1video");
            } else if (videoData.getCodec().contains("mpeg-2")) {
                cmdvc.add("mpeg2video");
            } else if (videoData.getCodec().contains("mpeg-4")) {
                cmdvc.add("mpeg4");
            } else if (videoData.getCodec().contains("vp8")) {
                cmdvc.add("libvpx");
            } else if (videoData.getCodec().contains("vp9")) {
                cmdvc.add("libvpx-vp9");
            } else if (videoData.getCodec().contains("xvid")) {
                cmdvc.add("libxvid");
            } else if (videoData.getCodec().contains("av1")) {
                cmdvc.add("libaom-av1");
            } else {
                cmdvc.add(videoData.getCodec());
            }
        }

        //预设值
        cmdvc.add("-preset");
        // -preset is always added, with getAudioSetting as its value.
        cmdvc.add(videoData.getAudioSetting());

        //param 1 比特率
        if (!TextUtils.isEmpty(videoData.getQuality())) {
            cmdvc.add("-b:v");
            cmdvc.add(videoData.getQuality());
        }

        //param 5 video filter拉伸
        cmdvc.add("-filter_complex");
        // Uses the scale-then-pad filter with offsets 0,0 and the pad size equal to the scale
        // size. For example, "1280*720" gives scale=1280:720,pad=1280:720:0:0:black.
        cmdvc.add(onVideAddBg(
                Integer.parseInt(getShortResolutionList[0]), Integer.parseInt(getShortResolutionList[1]),
                Integer.parseInt(getShortResolutionList[0]), Integer.parseInt(getShortResolutionList[1]),
                0, 0));

        //param 6视频帧率：设置帧速，即每秒的帧数，默认值为25
        if (!TextUtils.isEmpty(videoData.getOutputFrameRate())) {
            // The frame rate falls back to 30 when none is set, so every video builder except the
            // m3u8 one always emits -r.
            cmdvc.add("-r");
            cmdvc.add(videoData.getOutputFrameRate());
        } else {
            cmdvc.add("-r");
            cmdvc.add("30");
        }

        //param 7 音频声道：1为单声道，2为立体声道
        if (!TextUtils.isEmpty(videoData.getAudioChannels())) {
            cmdvc.add("-ac");
            cmdvc.add(videoData.getAudioChannels());
        }
        //param 8 音频编码的采样率：22050、44100、48000等（HZ）
        if (!TextUtils.isEmpty(videoData.getAudioSampleRate())) {
            cmdvc.add("-c:a");
            cmdvc.add("aac");
            cmdvc.add("-ar");
            cmdvc.add(videoData.getAudioSampleRate());
        }
        //param 9 音频编码的码率：设置音频流的码率，一般值为64(表示64kbps)
        if (!TextUtils.isEmpty(videoData.getAudioBitrate())) {
            cmdvc.add("-b:a");
            cmdvc.add(videoData.getAudioBitrate());
        }

        cmdvc.add("-y");
        cmdvc.add(buildDcimPath);
        cmd = cmdvc;

        return cmd;
    }

    /**
     * 填充
     *
     * @param videoData
     * @return
     */
    private List<String> convertFilling(VideoData videoData) {
        List<String> cmd;
        // Both fallback sizes are always overwritten by the branch below, which needs target and
        // source sizes in "w*h" or "w:h" form.
        int widthTo = 540;
        int heightTo = 960;
        String buildDcimPath = FileHelper.buildDcimOutputPath(new File(videoData.getPath()).getParent() + File.separator + videoData.getName(), videoData.getFormat());
        videoData.setOutputPath(buildDcimPath);

        String getShortResolution = videoData.getOutputResolution();
        getShortResolution = getShortResolution.replace("*", ":");
        String[] getShortResolutionList = getShortResolution.split(":");


        String getChangeResolution = videoData.getSourceResolution();
        getChangeResolution = getChangeResolution.replace("*", ":");
        String[] getChangeResolutionList = getChangeResolution.split(":");

        // Scales the source so it covers the target, then onVideAddBg crops the centre. A wider
        // target matches its width, otherwise its height. For example, target 1080*1920 with
        // source 1920*1080 takes the else branch: height 1920, width (int)(1920*1.7777778) = 3413,
        // rounded to 3412.
        if (Float.parseFloat(getShortResolutionList[0]) / Float.parseFloat(getShortResolutionList[1]) > Float.parseFloat(getChangeResolutionList[0]) / Float.parseFloat(getChangeResolutionList[1])) {
            //以较大宽度为范本
            int w = Integer.parseInt(getShortResolutionList[0]);
            widthTo = w - w % 2;
            heightTo = (int) (Integer.parseInt(getChangeResolutionList[1]) * (Float.parseFloat(getShortResolutionList[0]) / Float.parseFloat(getChangeResolutionList[0])));
            heightTo = heightTo - heightTo % 2;
        } else {
            //以较大高度为范本
            int h = Integer.parseInt(getShortResolutionList[1]);
            heightTo = h - h % 2;
            widthTo = (int) (Integer.parseInt(getChangeResolutionList[0]) * (Float.parseFloat(getShortResolutionList[1]) / Float.parseFloat(getChangeResolutionList[1])));
            widthTo = widthTo - widthTo % 2;
        }

        //画中画 : 视频补齐
        List<String> cmdvc = new LinkedList<String>();
        cmdvc.add("ffmpeg");
        cmdvc.add("-i");
        cmdvc.add(currentConvertVideoData.getPath());
        //选择编码模式
        if (!TextUtils.isEmpty(videoData.getCodec()) && !"自动".equals(videoData.getCodec())) {
            cmdvc.add("-vcodec");
            if (videoData.getCodec().contains("h264")) {
                cmdvc.add("libx264");
            } else if (videoData.getCodec().contains("h265")) {
                cmdvc.add("libx265");
            } else if (videoData.getCodec().contains("h263+")) {
                cmdvc.add("h263p");
            } else if (videoData.getCodec().contains("mpeg-1")) {
                cmdvc.add("mpeg1video");
            } else if (videoData.getCodec().contains("mpeg-2")) {
                cmdvc.add("mpeg2video");
            } else if (videoData.getCodec().contains("mpeg-4")) {
                cmdvc.add("mpeg4");
            } else if (videoData.getCodec().contains("vp8")) {
                cmdvc.add("libvpx");
            } else if (videoData.getCodec().contains("vp9")) {
                cmdvc.add("libvpx-vp9");
            } else if (videoData.getCodec().contains("xvid")) {
                cmdvc.add("libxvid");
            } else if (videoData.getCodec().contains("av1")) {
                cmdvc.add("libaom-av1");
            } else {
                cmdvc.add(videoData.getCodec());
            }
        }

        //预设值
        cmdvc.add("-preset");
        cmdvc.add(videoData.getAudioSetting());

        //param 1 比特率
        if (!TextUtils.isEmpty(videoData.getQuality())) {
            cmdvc.add("-b:v");
            cmdvc.add(videoData.getQuality());
        }

        //param 5 video filter填充
        cmdvc.add("-filter_complex");
        // The four-argument onVideAddBg scales to widthTo*heightTo and then centre-crops to the
        // target size. In the example above, this gives scale=3412:1920 and crop=1080:1920:1166:0.
        cmdvc.add(onVideAddBg(
                Integer.parseInt(getShortResolutionList[0]), Integer.parseInt(getShortResolutionList[1]),
                widthTo, heightTo));

        //param 6视频帧率：设置帧速，即每秒的帧数，默认值为25
        if (!TextUtils.isEmpty(videoData.getOutputFrameRate())) {
            cmdvc.add("-r");
            cmdvc.add(videoData.getOutputFrameRate());
        } else {
            cmdvc.add("-r");
            cmdvc.add("30");
        }

        //param 7 音频声道：1为单声道，2为立体声道
        if (!TextUtils.isEmpty(videoData.getAudioChannels())) {
            cmdvc.add("-ac");
            cmdvc.add(videoData.getAudioChannels());
        }
        //param 8 音频编码的采样率：22050、44100、48000等（HZ）
        if (!TextUtils.isEmpty(videoData.getAudioSampleRate())) {
            cmdvc.add("-c:a");
            cmdvc.add("aac");
            cmdvc.add("-ar");
            cmdvc.add(videoData.getAudioSampleRate());
        }
        //param 9 音频编码的码率：设置音频流的码率，一般值为64(表示64kbps)
        if (!TextUtils.isEmpty(videoData.getAudioBitrate())) {
            cmdvc.add("-b:a");
            cmdvc.add(videoData.getAudioBitrate());
        }

        cmdvc.add("-y");
        cmdvc.add(buildDcimPath);
        cmd = cmdvc;

        return cmd;
    }


    /**
     * 自适应
     *
     * @param videoData
     * @return
     */
    private List<String> convertAdapt(VideoData videoData) {
        // Fits the whole source inside the target, keeps its ratio and fills the rest with black.
        // A target narrower than the source matches the width, otherwise the height.
        List<String> cmd;
        int startLeft = 0;
        int startTop = 0;
        int widthTo = 540;
        int heightTo = 960;
        String buildDcimPath = FileHelper.buildDcimOutputPath(new File(videoData.getPath()).getParent() + File.separator + videoData.getName(), videoData.getFormat());
        videoData.setOutputPath(buildDcimPath);

        String getShortResolution = videoData.getOutputResolution();
        getShortResolution = getShortResolution.replace("*", ":");
        String[] getShortResolutionList = getShortResolution.split(":");

        String getChangeResolution = videoData.getSourceResolution();
        getChangeResolution = getChangeResolution.replace("*", ":");
        String[] getChangeResolutionList = getChangeResolution.split(":");

        if (Float.parseFloat(getShortResolutionList[0]) / Float.parseFloat(getShortResolutionList[1]) < Float.parseFloat(getChangeResolutionList[0]) / Float.parseFloat(getChangeResolutionList[1])) {
            //以较大宽度为范本
            int w = Integer.parseInt(getShortResolutionList[0]);
            widthTo = w - w % 2;

            // For example, target 1080*1920 with source 1920*1080: width 1080, height
            // (int)(1080/1.7777778) = 607, rounded down to an even 606.
            heightTo = (int) (widthTo / (Float.parseFloat(getChangeResolutionList[0]) / Float.parseFloat(getChangeResolutionList[1])));
            heightTo = heightTo - heightTo % 2;
        } else {
            //以较大高度为范本
            int h = Integer.parseInt(getShortResolutionList[1]);
            heightTo = h - h % 2;
            widthTo = (int) (heightTo * (Float.parseFloat(getChangeResolutionList[0]) / Float.parseFloat(getChangeResolutionList[1])));
            widthTo = widthTo - widthTo % 2;
        }

        //居中
        startLeft = (int) ((Integer.parseInt(getShortResolutionList[0]) - widthTo) / 2);
        // The offsets centre the scaled picture in the target. In the example, left is
        // (1080-1080)/2 = 0 and top is (1920-606)/2 = 657, giving pad=1080:1920:0:657:black.
        startTop = (int) ((Integer.parseInt(getShortResolutionList[1]) - heightTo) / 2);

        //画中画 : 视频补齐
        List<String> cmdvc = new LinkedList<String>();
        cmdvc.add("ffmpeg");
        cmdvc.add("-i");
        cmdvc.add(currentConvertVideoData.getPath());
        //选择编码模式
        if (!TextUtils.isEmpty(videoData.getCodec()) && !"自动".equals(videoData.getCodec())) {
            cmdvc.add("-vcodec");
            if (videoData.getCodec().contains("h264")) {
                cmdvc.add("libx264");
            } else if (videoData.getCodec().contains("h265")) {
                cmdvc.add("libx265");
            } else if (videoData.getCodec().contains("h263+")) {
                cmdvc.add("h263p");
            } else if (videoData.getCodec().contains("mpeg-1")) {
                cmdvc.add("mpeg1video");
            } else if (videoData.getCodec().contains("mpeg-2")) {
                cmdvc.add("mpeg2video");
            } else if (videoData.getCodec().contains("mpeg-4")) {
                cmdvc.add("mpeg4");
            } else if (videoData.getCodec().contains("vp8")) {
                cmdvc.add("libvpx");
            } else if (videoData.getCodec().contains("vp9")) {
                cmdvc.add("libvpx-vp9");
            } else if (videoData.getCodec().contains("xvid")) {
                cmdvc.add("libxvid");
            } else if (videoData.getCodec().contains("av1")) {
                cmdvc.add("libaom-av1");
            } else {
                cmdvc.add(videoData.getCodec());
            }
        }
        //预设值
        cmdvc.add("-preset");
        cmdvc.add(videoData.getAudioSetting());

        //param 1 比特率
        if (!TextUtils.isEmpty(videoData.getQuality())) {
            cmdvc.add("-b:v");
            cmdvc.add(videoData.getQuality());
        }

        //param 5 video filter裁剪
        cmdvc.add("-filter_complex");
        cmdvc.add(onVideAddBg(
                Integer.parseInt(getShortResolutionList[0]), Integer.parseInt(getShortResolutionList[1]),
                widthTo, heightTo,
                startLeft, startTop));

        //param 6视频帧率：设置帧速，即每秒的帧数，默认值为25
        if (!TextUtils.isEmpty(videoData.getOutputFrameRate())) {
            cmdvc.add("-r");
            cmdvc.add(videoData.getOutputFrameRate());
        } else {
            cmdvc.add("-r");
            cmdvc.add("30");
        }

        //param 7 音频声道：1为单声道，2为立体声道
        if (!TextUtils.isEmpty(videoData.getAudioChannels())) {
            cmdvc.add("-ac");
            cmdvc.add(videoData.getAudioChannels());
        }
        //param 8 音频编码的采样率：22050、44100、48000等（HZ）
        if (!TextUtils.isEmpty(videoData.getAudioSampleRate())) {
            cmdvc.add("-c:a");
            cmdvc.add("aac");
            cmdvc.add("-ar");
            cmdvc.add(videoData.getAudioSampleRate());
        }
        //param 9 音频编码的码率：设置音频流的码率，一般值为64(表示64kbps)
        if (!TextUtils.isEmpty(videoData.getAudioBitrate())) {
            cmdvc.add("-b:a");
            cmdvc.add(videoData.getAudioBitrate());
        }

        cmdvc.add("-y");
        cmdvc.add(buildDcimPath);
        cmd = cmdvc;

        return cmd;
    }

    /**
     * 等比
     *
     * @param videoData
     * @return
     */
    private List<String> convertProportion(VideoData videoData) {
        // Proportional sizing uses -s and keeps the source ratio. When getTargetShortSide is set
        // it gives the short side; otherwise the target's shorter side is matched.
        List<String> cmd;
        // The placeholders are always replaced by one of the four branches below. The output size
        // goes out through -s rather than a filter.
        int widthTo = 540;
        int heightTo = 960;
        String buildDcimPath = FileHelper.buildDcimOutputPath(new File(videoData.getPath()).getParent() + File.separator + videoData.getName(), videoData.getFormat());
        videoData.setOutputPath(buildDcimPath);

        String getShortResolution = videoData.getOutputResolution();
        getShortResolution = getShortResolution.replace("*", ":");
        String[] getShortResolutionList = getShortResolution.split(":");

        String getChangeResolution = videoData.getSourceResolution();
        getChangeResolution = getChangeResolution.replace("*", ":");
        String[] getChangeResolutionList = getChangeResolution.split(":");

        // With a short side set, only the source size is used. For example, a portrait source
        // 1080*1920 with short side 720 gives width 720 and height (int)(1920*0.6666667) = 1280.
        if (!TextUtils.isEmpty(videoData.getTargetShortSide())) {

            if (Float.parseFloat(getChangeResolutionList[0]) > Float.parseFloat(getChangeResolutionList[1])) {
                float num = Float.parseFloat(videoData.getTargetShortSide()) / Float.parseFloat(getChangeResolutionList[1]);
                int h = Integer.parseInt(videoData.getTargetShortSide());
                heightTo = h - h % 2;
                widthTo = (int) (Float.parseFloat(getChangeResolutionList[0]) * num);
                widthTo = widthTo - widthTo % 2;
            } else {
                float num = Float.parseFloat(videoData.getTargetShortSide()) / Float.parseFloat(getChangeResolutionList[0]);
                int w = Integer.parseInt(videoData.getTargetShortSide());
                widthTo = w - w % 2;
                heightTo = (int) (Float.parseFloat(getChangeResolutionList[1]) * num);
                heightTo = heightTo - heightTo % 2;
            }
        } else {
            // Without a short side, a landscape target matches its height and any other target
            // matches its width. For example, target 1280*720 with source 1920*1080 gives height
            // 720 and width 1280.
            if (Float.parseFloat(getShortResolutionList[0]) > Float.parseFloat(getShortResolutionList[1])) {
                //以较大高度为范本
                float num = Float.parseFloat(getShortResolutionList[1]) / Float.parseFloat(getChangeResolutionList[1]);
                int h = Integer.parseInt(getShortResolutionList[1]);
                heightTo = h - h % 2;
                widthTo = (int) (Float.parseFloat(getChangeResolutionList[0]) * num);
                widthTo = widthTo - widthTo % 2;
            } else {
                //以较大宽度为范本
                float num = Float.parseFloat(getShortResolutionList[0]) / Float.parseFloat(getChangeResolutionList[0]);
                int w = Integer.parseInt(getShortResolutionList[0]);
                widthTo = w - w % 2;
                heightTo = (int) (Float.parseFloat(getChangeResolutionList[1]) * num);
                heightTo = heightTo - heightTo % 2;
            }
        }

        List<String> cmdvc = new LinkedList<String>();
        cmdvc.add("ffmpeg");
        cmdvc.add("-i");
        cmdvc.add(currentConvertVideoData.getPath());
        //选择编码模式
        if (!TextUtils.isEmpty(videoData.getCodec()) && !"自动".equals(videoData.getCodec())) {
            cmdvc.add("-vcodec");
            if (videoData.getCodec().contains("h264")) {
                cmdvc.add("libx264");
            } else if (videoData.getCodec().contains("h265")) {
                cmdvc.add("libx265");
            } else if (videoData.getCodec().contains("h263+")) {
                cmdvc.add("h263p");
            } else if (videoData.getCodec().contains("mpeg-1")) {
                cmdvc.add("mpeg1video");
            } else if (videoData.getCodec().contains("mpeg-2")) {
                cmdvc.add("mpeg2video");
            } else if (videoData.getCodec().contains("mpeg-4")) {
                cmdvc.add("mpeg4");
            } else if (videoData.getCodec().contains("vp8")) {
                cmdvc.add("libvpx");
            } else if (videoData.getCodec().contains("vp9")) {
                cmdvc.add("libvpx-vp9");
            } else if (videoData.getCodec().contains("xvid")) {
                cmdvc.add("libxvid");
            } else if (videoData.getCodec().contains("av1")) {
                cmdvc.add("libaom-av1");
            } else {
                cmdvc.add(videoData.getCodec());
            }
        }
        //预设值
        cmdvc.add("-preset");
        cmdvc.add(videoData.getAudioSetting());

        //param 1 比特率
        if (!TextUtils.isEmpty(videoData.getQuality())) {
            cmdvc.add("-b:v");
            cmdvc.add(videoData.getQuality());
        }

        cmdvc.add("-s");
        cmdvc.add(widthTo + "*" + heightTo);

        //param 6视频帧率：设置帧速，即每秒的帧数，默认值为25
        if (!TextUtils.isEmpty(videoData.getOutputFrameRate())) {
            cmdvc.add("-r");
            cmdvc.add(videoData.getOutputFrameRate());
        } else {
            cmdvc.add("-r");
            cmdvc.add("30");
        }

        //param 7 音频声道：1为单声道，2为立体声道
        if (!TextUtils.isEmpty(videoData.getAudioChannels())) {
            cmdvc.add("-ac");
            cmdvc.add(videoData.getAudioChannels());
        }
        //param 8 音频编码的采样率：22050、44100、48000等（HZ）
        if (!TextUtils.isEmpty(videoData.getAudioSampleRate())) {
            cmdvc.add("-c:a");
            cmdvc.add("aac");
            cmdvc.add("-ar");
            cmdvc.add(videoData.getAudioSampleRate());
        }
        //param 9 音频编码的码率：设置音频流的码率，一般值为64(表示64kbps)
        if (!TextUtils.isEmpty(videoData.getAudioBitrate())) {
            cmdvc.add("-b:a");
            cmdvc.add(videoData.getAudioBitrate());
        }

        cmdvc.add("-y");
        cmdvc.add(buildDcimPath);
        cmd = cmdvc;

        return cmd;
    }

    /**
     * 平铺：目标尺寸大于原视频时裁剪，再居中补齐
     *
     * @param videoData
     * @return
     */
    private List<String> convertTile(VideoData videoData) {
        // Places the source unscaled in the target frame. Any side larger than the target is cut
        // from the centre, and the result is centred on a black pad.
        String buildDcimPath = FileHelper.buildDcimOutputPath(new File(videoData.getPath()).getParent() + File.separator + videoData.getName(), videoData.getFormat());
        videoData.setOutputPath(buildDcimPath);

        String[] getShortResolutionList = videoData.getOutputResolution().replace("*", ":").split(":");
        String[] getChangeResolutionList = videoData.getSourceResolution().replace("*", ":").split(":");

        // The crop size starts as the full source size, and each side is cut to the target only if
        // the source is larger on that side.
        int widthCrop = Integer.parseInt(getChangeResolutionList[0]);
        int heightCrop = Integer.parseInt(getChangeResolutionList[1]);
        int left;
        boolean isCrop;
        // For example, source 1920*1080 and target 1280*720: left (1920-1280)/2 = 320 and width
        // 1280, then top 180 and height 720.
        if (Integer.parseInt(getChangeResolutionList[0]) > Integer.parseInt(getShortResolutionList[0])) {
            left = (Integer.parseInt(getChangeResolutionList[0]) - Integer.parseInt(getShortResolutionList[0])) / 2;
            widthCrop = Integer.parseInt(getShortResolutionList[0]);
            isCrop = true;
        } else {
            left = 0;
            isCrop = false;
        }
        int top;
        // isCrop becomes true if either side needs cutting, so a source wider but not taller than
        // the target is still cropped, and only its width changes.
        if (Integer.parseInt(getChangeResolutionList[1]) > Integer.parseInt(getShortResolutionList[1])) {
            top = (Integer.parseInt(getChangeResolutionList[1]) - Integer.parseInt(getShortResolutionList[1])) / 2;
            heightCrop = Integer.parseInt(getShortResolutionList[1]);
            isCrop = true;
        } else {
            top = 0;
        }

        List<String> cmdvc = new LinkedList<String>();
        cmdvc.add("ffmpeg");
        cmdvc.add("-i");
        cmdvc.add(currentConvertVideoData.getPath());
        cmdvc.add("-filter_complex");
        // The example gives crop=1280:720:320:180,pad=1280:720:0:0:black. A 640*360 source in a
        // 1280*720 target gives pad=1280:720:320:180:black.
        cmdvc.add(onVideAddBgTile(
                Integer.parseInt(getShortResolutionList[0]), Integer.parseInt(getShortResolutionList[1]),
                Integer.parseInt(getChangeResolutionList[0]), Integer.parseInt(getChangeResolutionList[1]),
                left, top, widthCrop, heightCrop, isCrop));
        cmdvc.add("-y");
        cmdvc.add(buildDcimPath);
        return cmdvc;
    }

    /**
     * 视频转音频
     *
     * @param videoData
     * @return List<String></>
     */
    private List<String> convertToAudio(VideoData videoData) {

        List<String> cmd;

        // Unlike the video builders, the output goes under the music app folder rather than next
        // to the input.
        String buildMusicPath = FileHelper.buildMusicOutputPath(FileHelper.getMusicAppPath() + File.separator + videoData.getName(), videoData.getFormat());
        // For direction type 1, "VIDEO" in the built path is replaced by "AUDIO".
        if (videoData.getDirectionType() == 1) {
            buildMusicPath = buildMusicPath.replace("VIDEO", "AUDIO");
        }
        videoData.setOutputPath(buildMusicPath);

        //合拼转音频操作FFmpeg
        List<String> cmdvc = new LinkedList<String>();
        cmdvc.add("ffmpeg");
        cmdvc.add("-i");
        cmdvc.add(currentConvertVideoData.getPath());
        // -vn drops the video stream, so only audio is encoded.
        cmdvc.add("-vn");
        if (!TextUtils.isEmpty(videoData.getCodec()) && !"自动".equals(videoData.getCodec())) {
            cmdvc.add("-acodec");
            cmdvc.add(videoData.getCodec());
        }
        // Formats containing "ogg" or "amr" add their own -acodec after any codec the user chose,
        // so the command can carry two -acodec options.
        if (videoData.getFormat().contains("ogg")) {
            cmdvc.add("-acodec");
            cmdvc.add("libvorbis");
        }
        if (videoData.getFormat().contains("amr")) {
            cmdvc.add("-acodec");
            cmdvc.add("libamr_nb");
        }
        cmdvc.add("-preset");
        //param 7
        cmdvc.add(videoData.getAudioSetting());
        //param 6视频帧率：设置帧速，即每秒的帧数，默认值为25
        cmdvc.add("-r");
        // -r 30 is always added here, even though the output has no video.
        cmdvc.add("30");

//param 7 音频声道：1为单声道，2为立体声道
        if (!TextUtils.isEmpty(videoData.getAudioChannels())) {
            cmdvc.add("-ac");
            cmdvc.add(videoData.getAudioChannels());
        }
//param 7a 音频编码的采样率：22050、44100、48000等（HZ）
        if (!TextUtils.isEmpty(videoData.getAudioSampleRate())) {
            cmdvc.add("-ar");
            cmdvc.add(videoData.getAudioSampleRate());
        }
//param 7b 音频编码的码率：设置音频流的码率，一般值为64(表示64kbps)
        if (!TextUtils.isEmpty(videoData.getAudioBitrate())) {
            cmdvc.add("-b:a");
            cmdvc.add(videoData.getAudioBitrate());
        }

        cmdvc.add("-y");
        cmdvc.add(buildMusicPath);
        cmd = cmdvc;
        return cmd;
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate while the worker adds or removes
     * jobs.
     */
    public static List<VideoData> getConvertList() {
        LinkedHashSet<VideoData> videoDataList = getInstance().tasks;
        synchronized (videoDataList) {
            return new ArrayList<>(videoDataList);
        }
    }

    /**
     * Removes a job that has not started. Its runnable is taken off workHandler so cropVideo never
     * runs for it. A job that has already started has no entry and nothing happens.
     */
    private void cancelTaskRun(VideoData videoData) {
        synchronized (tasks) {
            CropTask taskRunByVideoData = getTaskRunByVideoData(videoData);
            if (taskRunByVideoData != null) {
                workHandler.removeCallbacks(taskRunByVideoData);
                taskRuns.remove(taskRunByVideoData);
            }
        }
    }

    /**
     * Finds the pending entry through CropTask.equals, which matches by VideoCompare.isSame, so a
     * fresh CropTask built from the same data works as the search key.
     */
    private void deleteTaskRun(VideoData videoData) {
        synchronized (tasks) {
            int index = this.taskRuns.indexOf(new CropTask(videoData));
            if (index != -1)
                this.taskRuns.remove(index);
        }
    }


    /**
     * Works on a snapshot, so statuses change while the set may still change on the worker.
     * Pending jobs get status 5 and stay in tasks, while the running one goes through the engine.
     */
    private void _cancelAllTask() {
        List<VideoData> convertList = getConvertList();
        for (int i = 0; i < convertList.size(); i++) {
            // Only the running job gets status 6 and an engine cancel. The cropVideo onError
            // listeners then turn 6 into state 5.
            if (VideoCompare.isSame(convertList.get(i), currentConvertVideoData)) {
                convertList.get(i).setStatus(6);
                EventBus2.EventBus2().post(convertList.get(i));
                FfmpegConvertEngine.getInstance().cancel();
            } else {
                convertList.get(i).setStatus(5);
                EventBus2.EventBus2().post(convertList.get(i));
                this.cancelTaskRun(convertList.get(i));
            }
        }
    }

    /**
     * Looks the job up by VideoCompare.isSame. For the running job, status 6 plus engine cancel
     * lets the error callback finish it as state 5 and wake the worker.
     */
    private boolean _cancelTask(VideoData videoData) {
        VideoData task = this.getTask(videoData);
        if (task == null) {
            return false;
        }
        if (VideoCompare.isSame(task, currentConvertVideoData)) {
            task.setStatus(6);
            EventBus2.EventBus2().post(task);
            FfmpegConvertEngine.getInstance().cancel();
        } else {
            task.setStatus(5);
            EventBus2.EventBus2().post(task);
            // A pending job keeps status 5, so even if its runnable had already been taken,
            // cropVideo's status check returns before it starts.
            this.cancelTaskRun(videoData);
        }

        return true;
    }

    /**
     * Returns the pending runnable for the data, or null once the job has started or was
     * cancelled.
     */
    private CropTask getTaskRunByVideoData(VideoData data) {
        synchronized (tasks) {
            int index = this.taskRuns.indexOf(new CropTask(data));
            if (index != -1) {
                return this.taskRuns.get(index);
            }
        }
        return null;
    }

    /**
     * The queue entry for one job. Equality follows VideoCompare.isSame, so indexOf on taskRuns
     * can find it from any matching VideoData.
     */
    class CropTask implements Runnable {
        private final VideoData videoData;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CropTask)) return false;
            CropTask ydf = (CropTask) o;
            return VideoCompare.isSame(videoData, ydf.videoData);
        }

        @Override
        public int hashCode() {
            // java.util.Objects only exists from KitKat on, so older devices fall back to the
            // object's own hash.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return Objects.hash(videoData);
            } else {
                return videoData.hashCode();
            }
        }

        CropTask(VideoData videoData) {
            this.videoData = videoData;
        }


        /**
         * Runs on the worker thread and blocks there until the job ends, which holds back the next
         * CropTask in the queue.
         */
        @Override
        public void run() {
            ConvertVideoManager.this.cropVideo(this.videoData);
        }
    }


    /**
     * Wraps the string in double quotes with no escaping of quotes inside it.
     */
    private String addQuotes(String str) {
        return "\"" + str + "\"";
    }

    /**
     * Runs "ffmpeg -codecs" on a new FfmpegUtil. The output goes wherever ffmpegRun sends it, and
     * nothing is returned here.
     */
    public static void vcodecs() {
        FfmpegUtil ffmpegUtil = new FfmpegUtil();
        List<String> cmdvc = new LinkedList<String>();
        cmdvc.add("ffmpeg");
        cmdvc.add("-codecs");
        String[] cmds = cmdvc.toArray(new String[cmdvc.size()]);
        ffmpegUtil.ffmpegRun(cmds);
    }

    //[输出视频宽度，输出视频长度，更改过后视频宽度，更改过后视频长度，开始坐标X(左边到原视频中间)，开始坐标Y(上边到原视频中间)]
    public static String onVideAddBg(int widthN, int heightN, int widthS, int heightS, int left, int top) {
        // Scales to widthS*heightS, then pads to widthN*heightN with the picture's top-left at
        // (left, top) on black.
        return "[0:v]scale=" + widthS + ":" + heightS + ",pad=" + widthN + ":" + heightN + ":" + left + ":" + top + ":black";
    }

    /**
     * Scales to widthS*heightS, crops the centre widthN*heightN from it, then pads to the same
     * size, so the crop size is the final size.
     */
    public static String onVideAddBg(int widthN, int heightN, int widthS, int heightS) {
        // The crop offsets are half the scaled size minus half the target, with integer division.
        // For example, 3412*1920 into 1080*1920 gives x 1706-540 = 1166 and y 0.
        String string = "[0:v]scale=" + widthS + ":" + heightS + "[video1];" +
                "[video1]crop=" + widthN + ":" + heightN + ":" + ((widthS / 2) - (widthN / 2)) + ":" + ((heightS / 2) - (heightN / 2)) + ",pad=" + widthN + ":" + heightN + ":0:0:black";
        return string;
    }

    //isCrop 为真时先按 (left, top) 裁剪出 widthCrop*heightCrop，再居中补齐到 widthN*heightN
    public static String onVideAddBgTile(int widthN, int heightN, int widthS, int heightS, int left, int top,int widthCrop, int heightCrop, boolean isCrop) {
        // A cropped picture is centred by the size left after the crop; an uncropped one is
        // centred by its source size.
        if (isCrop) {
            return "[0:v]crop=" + widthCrop + ":" + heightCrop + ":" + left + ":" + top + ",pad=" + widthN + ":" + heightN + ":" + ((widthN - widthCrop) / 2) + ":" + ((heightN - heightCrop) / 2) + ":black";
        } else {
            return "[0:v]pad=" + widthN + ":" + heightN + ":" + ((widthN - widthS) / 2) + ":" + ((heightN - heightS) / 2) + ":black";
        }
    }

    /**
     * Sets the state of the running task and posts it. States 5 and 7 reset progress, delete the
     * file at getOutputPath and drop the task. State 4 keeps the output only when the file exists and
     * is non-empty; otherwise it is turned into 7. Other states only change the status.
     */
    private static void changeState(int state) {
        Log.d(TAG, "changeState() called with: state = [" + state + "]");
        VideoData videoData = getInstance().currentConvertVideoData;
        // With no running job there is nothing to update, and no event is posted.
        if (videoData == null) return;
        // A job already removed, for example by deleteTask, clears the running pointer instead of
        // being updated again.
        if (!getInstance().tasks.contains(videoData)) {
            getInstance().currentConvertVideoData = null;
            return;
        }
        videoData.setStatus(state);

        switch (state) {
            case 5: {
                // getTask may return a different but matching object, so both it and videoData get
                // progress 0.
                VideoData task = getInstance().getTask(videoData);
                task.setProgress(0);
                videoData.setProgress(0);
                FileHelper.deleteFile(videoData.getOutputPath());
                getInstance().removeTask(videoData);
                break;
            }
            case 7: {
                videoData.setProgress(0);
                FileHelper.deleteFile(videoData.getOutputPath());
                getInstance().removeTask(videoData);
                break;
            }
            case 4: {
                File file = new File(videoData.getOutputPath());
                // A zero-length or missing file counts as failure. For example, a stop with a
                // 0-byte output posts status 7 and deletes the file.
                if (file.exists() && file.length() > 0) {
                    getInstance().removeTask(videoData);
                } else {
                    videoData.setStatus(7);
                    videoData.setProgress(0);
                    FileHelper.deleteFile(videoData.getOutputPath());
                    getInstance().removeTask(videoData);
                }
                break;
            }
            default:
                break;
        }

        // Posts the running job after its status change. It stays the current job even after
        // removeTask, until the next changeState or onProgress call finds it gone.
        EventBus2.EventBus2().post(getInstance().currentConvertVideoData);
    }

    /**
     * Stores the latest progress on the running job and posts it. Calls are ignored once the job
     * has left tasks or reached status 4.
     */
    public static void onProgress(int second) {
        VideoData videoData = getInstance().currentConvertVideoData;
        if (videoData == null) {
            return;
        }
        // A job removed by changeState or deleteTask is no longer in tasks, so late progress
        // callbacks clear the pointer and post nothing.
        if (!getInstance().tasks.contains(videoData)) {
            getInstance().currentConvertVideoData = null;
            return;
        }
        if (videoData.getStatus() == 4) {
            return;
        }
        // Values of 100 or more are held at 99, so a job only shows as complete through the status
        // change on stop.
        if (second >= 100 && videoData.getStatus() != 4) {
            second = 99;
        }
        videoData.setProgress(second);
        // Posts the result of clone() rather than the live object that the worker keeps changing.
        EventBus2.EventBus2().post(videoData.clone());
        Log.d(TAG, "onProgress() called with: second = [" + second + "]");

    }
}
