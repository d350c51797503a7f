/*
 * Writes 16-bit PCM chunks to a WAV file on its own Handler thread. Callers enqueue copies of
 * their buffers, may write one chunk at a time with drainQueue, and call sendStopMessage after
 * start() to finish. The stop message writes everything left in the queue, closes the writer and
 * quits the looper.
 */
package app.media.io;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import wav.WavWriter;

public class EncodeThread extends HandlerThread {
    private final List<QueuedBytes> queue = Collections.synchronizedList(new ArrayList<>());
    private WriteHandler workHandler;
    @NotNull
    private final WavWriter encoder;

    /**
     * Holds a private copy of the caller's buffer, so the caller can reuse its array right after
     * enqueue. length is the number of bytes to write, counted from the start of the array.
     */
    private static class QueuedBytes {
        private final byte[] data;
        private final int length;

        public QueuedBytes(byte[] data, int length) {
            this.data = data.clone();
            this.length = length;
        }

        public byte[] getData() {
            return data;
        }

        public int getLength() {
            return length;
        }
    }

    public EncodeThread(File outputFile, int bitRate, int sampleRate, int number) throws IOException {
        super("DataEncodeThread");

        WavWriter.Config options =
                WavWriter.Config.create()
                        .setSampleRate(sampleRate)
                        .setChannelCount(number)
                        .setBytesPerSample(2);

        encoder = new WavWriter(outputFile.getAbsolutePath(), options);
    }

    private static class WriteHandler extends Handler {
        private final EncodeThread owner;

        public WriteHandler(Looper looper, EncodeThread owner) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 drains the queue. The loop ends at the first zero return, which comes from
            // an empty queue or a zero-length entry. Pending messages are then dropped, and the
            // writer is closed before the looper quits, which ends the thread.
            if (msg.what == 1) {  // force flush
                while (owner.drainOne() > 0) {
                }
                removeCallbacksAndMessages(null);
                owner.flushAndRelease();

                getLooper().quit();
            }
        }
    }

    /**
     * Writes the oldest entry and returns its byte length, or 0 when nothing is queued. A write
     * failure is printed and the length is still returned, so draining goes on.
     */
    private int drainOne() {
        if (queue.size() > 0) {
            QueuedBytes queuedBytes = queue.remove(0);

            byte[] data = queuedBytes.getData();
            int length = queuedBytes.getLength();

            try {
                encoder.write(data, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return length;
        } else {
            return 0;
        }
    }

    private void flushAndRelease() {
        Log.d("WavEncodeThread", "flushAndRelease");
        try {
            encoder.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws until start() has created the handler.
     */
    private void checkStarted() throws IllegalStateException {
        if (workHandler == null) {
            throw new IllegalStateException();
        }
    }

    public void sendStopMessage() {
        checkStarted();
        Log.d("WavEncodeThread", "sendStopMessage");
        workHandler.sendEmptyMessage(1);
    }

    public void drainQueue() {
        drainOne();
    }

    public void enqueue(byte[] encodeData, int length) {
        queue.add(new QueuedBytes(encodeData, length));
    }

    @Override
    public synchronized void start() {
        super.start();
        workHandler = new WriteHandler(getLooper(), this);
    }
}
