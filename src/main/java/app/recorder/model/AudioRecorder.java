/*
 * Captures microphone audio and sends each chunk to an encoder thread (MP3 or another format), a
 * PCM cache writer and a listener. On first use, startRecord builds the AudioRecord, which also
 * starts the encoder and cache threads. It then hands a ReadTask to the disk-IO executor; the task
 * reads chunks in a loop, optionally denoises them through the WebRTC JNI, and reports duration,
 * bytes and volume. The status field and recorderLock are shared between the caller's thread and
 * the read loop: pauseRecord and stopRecord change status to end the loop, and stopRecord releases
 * the recorder under the lock. Events reach the RecordEventListener through this object's own
 * RecordDataListener methods, and stop once callback is nulled.
 */
package app.recorder.model;

import app.activity.RecordDataListener;

import app.activity.RecordEventListener;

import app.media.io.EncodeThread;
import app.media.io.Mp3EncodeThread;
import app.media.io.PcmCacheThread;
import app.media.io.MainThreadUtils;
import app.media.io.StoragePaths;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.hd.webrtc.HdWebRtcJni;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.record.config.AudioParams;
import com.solnero.androidvideochanger.record.config.Mp3OutputConfig;
import com.solnero.androidvideochanger.record.enums.AudioFormat;
import com.solnero.androidvideochanger.record.enums.EnRecordStatus2;
import com.solnero.androidvideochanger.record.enums.RecordAbnormalType;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AudioRecorder implements RecordDataListener{

    /**
     * Read only when the MP3 encoder is built in startEncoders, so setMp3Config must be called
     * before the first startRecord to have any effect.
     */
    private Mp3OutputConfig mp3Config;
    @Nullable
    private RecordEventListener callback;
    private final boolean noiseSuppression;
    private final AudioFormat format;
    @Nullable
    private AudioRecord audioRecord;
    // Shared by the read loop and stopRecord around every use of audioRecord.
    private final byte[] recorderLock = new byte[0];
    /**
     * Samples per read and per encoder chunk, taken once from AudioParams in the constructor.
     */
    private int chunkSize = 0;
    /**
     * NO_READY until createRecorder; READY after it or after a failed start; START only once
     * ReadTask.run begins; PAUSE or STOP make the read loop exit.
     */
    private EnRecordStatus2 status = EnRecordStatus2.STATUS_NO_READY;
    // 声音编码
    @Nullable
    private Mp3EncodeThread mp3Encoder = null;
    @Nullable
    private EncodeThread wavEncoder = null;
    // PCM 缓存写入
    @Nullable
    private PcmCacheThread pcmWriter = null;
    // 采样总数
    private long recordedSamples = 0;
    // 录制使用的文件夹
    private File cacheDir = null;
    // 待输出文件
    public File outputFile;
    // 缓存文件
    public File pcmFile;

    /**
     * Output and PCM cache files share one timestamped base name in the PCM directory, such as
     * cache<millis>.<format> and cache<millis>.pcm; no file is created here.
     */
    public AudioRecorder(@NotNull RecordEventListener callback, boolean noiseSuppression, AudioFormat format) {
        this.callback = callback;
        this.noiseSuppression = noiseSuppression;
        this.format = format;
        this.chunkSize = AudioParams.getChunkSamples();
        String filename = "cache" + System.currentTimeMillis();
        String fileDir = StoragePaths.getPcmDir() + File.separator;
        outputFile = new File(fileDir + filename + "." + format.getFormat());
        pcmFile = new File(fileDir + filename + "." + "pcm");
        cacheDir = new File(fileDir);
    }

    @NotNull
    private AudioRecord createRecorder() {
        // Encoders are started once; a recorder rebuilt after a failed state check reuses the
        // threads already running.
        if (this.mp3Encoder == null && this.wavEncoder == null) {
            startEncoders();
        }


        // The buffer below is chunkSize * 2 bytes, one chunk of 16-bit samples; a 1024-sample
        // chunk gives 2048 bytes.
        Log.d("AudioRecorderModel", "createRecorder :" + chunkSize);
        // 16 kHz，单声道，16 位 PCM
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                16,
                2, chunkSize * 2);
        // READY lets startRecord go on to startRecording, where the recording-state check and the
        // catch handle a recorder that cannot record.
        this.status = EnRecordStatus2.STATUS_READY;
        return recorder;
    }
    /**
     * Builds one encoder for the chosen format plus the PCM cache writer and starts their threads;
     * on IOException it reports DEFAULT abnormal and a tip through the callback, then returns
     * false.
     */
    private boolean startEncoders() {
        if ( !ensureCacheDir()) {
            return true;
        }


        try {
            if (format == AudioFormat.MP3) {

                this.mp3Encoder = new Mp3EncodeThread(
                        this.outputFile,
                        this.chunkSize,
                        16000,
                        AudioParams.getChannelCount(),
                        this.mp3Config
                );
                this.mp3Encoder.start();
            } else {
                this.wavEncoder = new EncodeThread(this.outputFile, this.chunkSize, 16000,AudioParams.getChannelCount());
                this.wavEncoder.start();
            }

            this.pcmWriter = new PcmCacheThread(this.pcmFile);
            this.pcmWriter.start();

        } catch (IOException e) {
            Log.e("AudioRecorderModel", "init " + e.getMessage());
            if (this.callback != null) {
                this.callback.onAbnormal(RecordAbnormalType.DEFAULT);
                this.callback.onCountdown(R.string.record_local_tip_2);
            }
            return false;
        }
        return  true;
    }

    /**
     * Creates the folder and its parents on first use and returns the result of mkdirs, which is
     * false if creation fails.
     */
    private boolean ensureCacheDir() {
        if (!cacheDir.exists()) {
            return cacheDir.mkdirs();
        }
        return true;
    }
    /**
     * Milliseconds are computed as samples * 2000 / (channels * 32000); with one channel, 16000
     * samples give 16000 * 2000 / 32000 = 1000 ms. Multiplying before dividing keeps the integer
     * result from being cut to whole seconds.
     */
    public long getDuration() {
        if (recordedSamples == 0) return 0;

        // 计算总共录制了多少帧
        long totalFrames = recordedSamples;

        // 计算总时间（以毫秒为单位）
        return totalFrames * 1000 * 2/ (AudioParams.getChannelCount() * 32000);
    }
    /**
     * Order matters. Status flips to STOP first so ReadTask leaves its loop. The lock then makes
     * the release wait for any read in progress, so the loop next sees audioRecord as null rather
     * than a released recorder.
     */
    public void stopRecord() {
        Log.d("AudioRecorderModel", "stopRecord ");

        try {
            this.status = EnRecordStatus2.STATUS_STOP;
            synchronized (recorderLock) {
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                    audioRecord = null;
                }
            }
            // After this point, duration, data and volume events forwarded from ReadTask are
            // dropped.
            this.callback = null;
            if (this.pcmWriter != null) {
                this.pcmWriter.requestFlush();
            }
            if (this.wavEncoder != null) {
                this.wavEncoder.sendStopMessage();
            }
            if (this.mp3Encoder != null) {
                this.mp3Encoder.sendStopMessage();
                // The save that follows moves the file: wait until the last frames are written.
                this.mp3Encoder.join();
            }
        } catch (Exception exception) {
            // Any failure here, including an interrupted join, is only logged; the caller gets no
            // signal.
            Log.d("AudioRecorderModel", "stopRecord :" + exception.getMessage());
        }
    }
    public void startRecord() {
        Log.d("AudioRecorderModel", "startRecord :");

        // The recorder is rebuilt when it is absent or not initialized, and the old one is
        // released before it is replaced.
        if (this.audioRecord == null
                || this.audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            if (this.audioRecord != null) {
                this.audioRecord.release();
            }
            this.audioRecord = createRecorder();
        }

        // NO_READY and START each answer with a tip and return without starting another read loop;
        // READY and PAUSE go on.
        if (this.status == EnRecordStatus2.STATUS_NO_READY) {
            if (this.callback != null) {
                this.callback.onCountdown(R.string.record_local_tip);
            }
            return;
        }
        if (this.status == EnRecordStatus2.STATUS_START) {
            if (this.callback != null) {
                this.callback.onCountdown(R.string.record_recording);
            }
            return;
        }
        try {

            //启动录音，获取录音状态并判断，如果录音状态不等于RECORDSTATE_RECORDING则提示麦克风被占用
            Log.d("AudioRecorderModel", "startRecording " + this.audioRecord.getState());
            // The listener drains each worker's queue on every periodic notification.
            this.audioRecord.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioRecord recorder) {
                    // 不做处理
                }

                @Override
                public void onPeriodicNotification(AudioRecord recorder) {
                    if (mp3Encoder != null) {
                        mp3Encoder.drainQueue();
                    }
                    if (pcmWriter != null) {
                        pcmWriter.flushPending();
                    }
                    if (wavEncoder != null) {
                        wavEncoder.drainQueue();
                    }
                }
            });
            // The period is one chunk of samples, so the drains run about once per chunk read.
            audioRecord.setPositionNotificationPeriod(AudioParams.getChunkSamples());
            audioRecord.startRecording();
            final AudioRecord bufferAudioRecord = this.audioRecord;
            // When the mic cannot be opened, status returns to READY so a later startRecord can
            // try again.
            if (bufferAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                this.status = EnRecordStatus2.STATUS_READY;
                if (this.callback != null) {
                    this.callback.onCountdown(R.string.mic_is_occupied);
                    this.callback.onAbnormal(RecordAbnormalType.DEFAULT);
                }
                return;
            }

        } catch (Exception exception) {
            // Exceptions from setup or startRecording leave status unchanged and report DEFAULT
            // abnormal.
            Log.e("AudioRecorderModel", "startRecord :" + exception.getMessage());
            if (this.callback != null) {
                this.callback.onAbnormal(RecordAbnormalType.DEFAULT);
            }
            return;
        }

        // The read loop runs on the disk-IO executor and sets status to START itself.
        MainThreadUtils.executeOnDiskIo(new ReadTask(this.chunkSize,this));
    }


    public void setMp3Config(Mp3OutputConfig mp3Config) {
        this.mp3Config = mp3Config;
    }

    /**
     * ReadTask's listener is this recorder; each event reaches the outer callback only while
     * callback is non-null.
     */
    @Override
    public void onAudioData(byte[] audioData) {
        if (callback != null) {
            callback.onAudioData(audioData);
        }
    }

    @Override
    public void onDuration(long duration) {
        if (callback != null) {
            callback.onDurationChanged(duration);
        }
    }

    @Override
    public void onVolume(double volume) {
        if (callback != null) {
            callback.onVolumeLevel(volume);
        }
    }

    /**
     * Stopping the AudioRecord and setting PAUSE makes ReadTask exit and free the noise
     * suppressor. The recorder object is kept, so a later startRecord restarts it with a new
     * ReadTask.
     */
    public void pauseRecord() {
        Log.d("AudioRecorderModel", "pauseRecord :");
        if (status!= EnRecordStatus2.STATUS_START) {
            Log.e("AudioRecorderModel", "没有在录音");
            return;
        } else {
            try {
                if (audioRecord != null) {
                    audioRecord.stop();
                }
            } catch (Exception exception) {
                Log.d("AudioRecorderModel", "pauseRecord :" +exception.getMessage());
            }
            status = EnRecordStatus2.STATUS_PAUSE;
        }
    }

    private class ReadTask implements Runnable {

        private final int frameSize;
        @NotNull
        private final RecordDataListener listener;

        /**
         * Same object as recorderLock, so stopRecord cannot release the recorder in the middle of
         * a read.
         */
        private final byte[] lock = recorderLock;

        ReadTask(int frameSize, @NotNull RecordDataListener listener) {
            this.frameSize = frameSize;
            this.listener = listener;

            Log.i("AudioRecorderModel", "录音一组缓存数据长度：" + frameSize);


        }

        private void notifyVolume(short[] audio_data) {
            double rms = computeRms(audio_data);
            listener.onVolume(rms / 30F);
        }

        /**
         * v * v stays within int, since 32768 squared is 1073741824; an empty buffer gives 0.0 /
         * 0, which is NaN.
         */
        private double computeRms(short[] buffer) {
            double sum = 0.0;
            for (short v : buffer) sum += v * v;
            return Math.sqrt(sum / buffer.length);
        }

        // 小端序：低字节在前
        private byte[] shortToBytes(short value) {
            // Little-endian split, for example 0x1234 becomes {0x34, 0x12}.
            byte[] bytes = new byte[2];
            for (int i = 0; i < 2; i++) {
                bytes[i] = (byte) (value & 0xFF);
                value >>= 8;
            }
            return bytes;
        }

        // 将读取到的采样转换为字节
        private void writeBytes(int readSize, short[] audioData, byte[] byteData) {
            // byteData must hold at least readSize * 2 bytes; sample i fills bytes 2i and 2i + 1.
            for (int i = 0; i < readSize; i++) {
                byte[] shortToBytes = shortToBytes(audioData[i]);
                byteData[i * 2] = shortToBytes[0];
                byteData[i * 2 + 1] = shortToBytes[1];
            }
        }

        @Override
        public void run() {
            status = EnRecordStatus2.STATUS_START;
            // Set up at 16 kHz on every run and freed after the loop, so pause and restart
            // re-initialize it.
            HdWebRtcJni.nativeWebRtcNsInit(16000);
            final short[] audio_data = new short[frameSize];
            while (status == EnRecordStatus2.STATUS_START) {
                synchronized (lock) {
                    if (audioRecord == null) {
                        break;
                    }
                    // The read blocks while the lock is held; zero or a negative error code skips
                    // the chunk and the loop reads again.
                    final int readSize = audioRecord.read(audio_data, 0, frameSize);
                    if (readSize > 0) {
                        // Counted before getDuration below, so the reported duration includes this
                        // chunk.
                        recordedSamples += readSize;


                        byte[] data = new byte[readSize * 2];
                        if (noiseSuppression) {

                            // The whole frameSize buffer is processed; only the first readSize
                            // output samples are written and enqueued.
                            short[] out = HdWebRtcJni.nativeWebRtcNsProcess(16000, frameSize, audio_data);
                            writeBytes(readSize, out, data);

                            if (mp3Encoder != null) {
                                mp3Encoder.enqueue(out, readSize);
                            }
                        } else {
                            writeBytes(readSize, audio_data, data);

                            if (mp3Encoder != null) {
                                mp3Encoder.enqueue(audio_data, readSize);
                            }
                        }
                        // The other encoder and the PCM cache get the byte form, while the MP3
                        // encoder gets the samples.
                        if (wavEncoder != null) {
                            wavEncoder.enqueue(data, data.length);
                        }

                        if (pcmWriter != null) {
                            pcmWriter.enqueue(data, data.length);
                        }

                        listener.onDuration(getDuration());

                        listener.onAudioData(
                                data
                        );
                        // Volume is measured on the samples as read, before any suppression.
                        notifyVolume(audio_data);

                    }
                }
            }

            HdWebRtcJni.nativeWebRtcNsFree();
        }
    }

}
