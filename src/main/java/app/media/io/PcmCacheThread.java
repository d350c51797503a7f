/*
 * Appends raw PCM byte chunks to a cache file on its own Handler thread. The constructor opens the
 * file, and start() moves to its end so new data follows any earlier content. Callers enqueue
 * copies, may write one chunk with flushPending, and call requestFlush to write the rest, close
 * the file and end the thread.
 */
package app.media.io;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PcmCacheThread extends HandlerThread {

    @Nullable
    private WriteHandler workHandler = null;
    @Nullable
    private RandomAccessFile outputFile = null;

    private final List<QueuedBytes> queue = Collections.synchronizedList(new ArrayList<>());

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

    /**
     * If the file cannot be opened, the error is only logged. outputFile stays null, so later
     * writes are skipped while entries are still taken off the queue.
     */
    public PcmCacheThread(File outputFile) {
        super("DataEncodeThread");
        try {
            this.outputFile = new RandomAccessFile(outputFile, "rw");
        } catch (FileNotFoundException e) {
            Log.d("PcmCacheThread", "" + e.getMessage());
        }
    }

    private static class WriteHandler extends Handler {
        private final PcmCacheThread owner;

        public WriteHandler(Looper looper, PcmCacheThread owner) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {  // 强制进行刷新
                while (owner.writeOne() > 0) ;
                removeCallbacksAndMessages(null);
                owner.closeFile();
                getLooper().quit();
            }
        }
    }

    private int writeOne() {
        // Returns the entry's length whether or not the write happened, so draining goes on past a
        // missing file or an ignored I/O error. A return of 0 means the queue is empty.
        if (queue.size() > 0) {
            QueuedBytes queuedBytes = queue.remove(0);
            byte[] data = queuedBytes.getData();
            int length = queuedBytes.getLength();
            try {
                if (outputFile != null) {
                    outputFile.write(data, 0, length);
                }
            } catch (IOException ignored) {
            }
            return length;
        } else {
            return 0;
        }
    }

    private void closeFile() {
        try {
            if (outputFile != null) {
                outputFile.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before start(), because the handler is created there.
     */
    public void requestFlush() {
        if (workHandler != null) {
            workHandler.sendEmptyMessage(1);
        }
    }

    public void enqueue(byte[] encodeData, int length) {
        queue.add(new QueuedBytes(encodeData, length));
    }

    @Override
    public synchronized void start() {
        super.start();
        try {
            if (outputFile != null) {
                // Seeking to the current length makes writes append. For example, a 4096-byte file
                // receives new data from offset 4096 onward.
                outputFile.seek(outputFile.length());
            }
        } catch (Exception ignored) {
        }
        workHandler = new WriteHandler(getLooper(), this);
    }

    public void flushPending() {
        writeOne();
    }

}
