/*
 * Encodes queued 16-bit PCM samples to MP3 with LAME on its own Handler thread and writes the
 * output to a file. Callers enqueue copies of sample buffers, may encode one chunk at a time with
 * drainQueue, and call sendStopMessage once the thread has started. The stop message encodes what
 * remains, flushes LAME, closes the file and quits the looper. Every encode and the final flush
 * share the single output buffer.
 */
package app.media.io;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.solnero.androidvideochanger.record.config.Mp3OutputConfig;
import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Mp3EncodeThread extends HandlerThread {
    private final List<QueuedShorts> queue = Collections.synchronizedList(new ArrayList<>());
    private final RandomAccessFile outputFile;
    @NotNull
    private final byte[] mp3Buffer;
    @Nullable
    private EncodeHandler workHandler = null;
    AndroidLame lame;
    private final Mp3OutputConfig config;
    private final int sampleRate;

    public Mp3EncodeThread(File outputFile, int channelNumber, int sampleRate, int bitRate, Mp3OutputConfig config) throws IOException {
        super("DataEncodeThread");

        this.outputFile = new RandomAccessFile(outputFile, "rw");

        // Fixed-size buffer for encoder output. For two channels it is 7200 + 2*2*1.25 = 7205
        // bytes, truncated to int.
        mp3Buffer = new byte[(int) (7200 + channelNumber * 2 * 1.25)];
        this.sampleRate = sampleRate;
        // A null config falls back to the default. Output has two channels only in STEREO mode and
        // is mono otherwise, while the input rate is the given sampleRate.
        if (config == null) {
            config = Mp3OutputConfig.Companion.defaultConfig();
        }
        this.config = config;
        lame = new LameBuilder()
                .setInSampleRate(sampleRate)
                .setOutChannels(config.getMode() == LameBuilder.Mode.STEREO ? 2 : 1)
                .setOutBitrate(config.getBit().getBit())
                .setOutSampleRate(config.getSample().getSample())
                .setMode(config.getMode())
                .build();
        Log.e("Mp3EncodeThread", " lameJni.init(sampleRate, channelNum) ");

    }

    /**
     * Copy of the caller's samples. length is how many samples are passed to the encoder.
     */
    private static class QueuedShorts {
        private final short[] data;
        private final int length;

        public QueuedShorts(short[] data, int length) {
            this.data = data.clone();
            this.length = length;
        }

        public short[] getData() {
            return data;
        }

        public int getLength() {
            return length;
        }
    }


    private static class EncodeHandler extends Handler {
        private final Mp3EncodeThread owner;

        public EncodeHandler(Looper looper, Mp3EncodeThread owner) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            // Encodes until encodeOne returns zero and drops any pending messages, then releases
            // the encoder and the file before quitting the looper.
            if (msg.what == 1) {  // 强制进行刷新
                while (owner.encodeOne() > 0) ;
                removeCallbacksAndMessages(null);
                owner.flushAndRelease();
                getLooper().quit();
            }
        }
    }


    private int encodeOne() {
        if (queue.size() > 0) {
            QueuedShorts queuedBytes = queue.remove(0);
            short[] data = queuedBytes.getData();
            int length = queuedBytes.getLength();
            // The same array is passed as both left and right input. Only a positive result is
            // written, and a write failure is logged without stopping the loop.
            int encodeSize = lame.encode(data, data, length, mp3Buffer);
            if (encodeSize > 0) {
                try {
                    outputFile.write(mp3Buffer, 0, encodeSize);
                } catch (IOException e) {
                    Log.e("Mp3EncodeThread", "processData  " + e.getMessage());
                }
            }
            // Returns the sample count, not the encoded byte count, so the stop loop keeps going
            // even when LAME buffered the output and returned 0.
            return length;
        } else {
            return 0;
        }
    }

    private void flushAndRelease() {
        // Clearing the handler first makes any later sendStopMessage call do nothing. The
        // remaining MP3 bytes are flushed into the shared buffer and written before the file is
        // closed and the encoder is freed.
        workHandler = null;
        Log.e("Mp3EncodeThread", "flushAndRelease ");
        final int flushResult = lame.flush(mp3Buffer);
        if (flushResult > 0) {
            try {
                outputFile.write(mp3Buffer, 0, flushResult);
            } catch (IOException e) {
                Log.e("Mp3EncodeThread", "flushAndRelease " + e.getMessage());
            }
        }
        try {
            outputFile.close();
        } catch (IOException e) {
            Log.e("Mp3EncodeThread", "flushAndRelease " + e.getMessage());
        }
        lame.close();
    }

    public void sendStopMessage() {
        Log.d("WavEncodeThread", "sendStopMessage");
        // the handler thread clears the field on release, so read it once
        Handler handler = workHandler;
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    public void enqueue(short[] encodeData, int length) {
        queue.add(new QueuedShorts(encodeData, length));
    }

    @Override
    public synchronized void start() {
        super.start();
        workHandler = new EncodeHandler(getLooper(), this);
    }

    public void drainQueue() {
        encodeOne();
    }
}
