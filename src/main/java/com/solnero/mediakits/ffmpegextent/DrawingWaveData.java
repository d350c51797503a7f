/*
 * Decodes a source audio file into waveform sample data. compressAudio first uses FFmpegCmd to
 * turn the source into raw mono 16-bit PCM in the cache folder. It skips that step if the file
 * already exists. It then passes the PCM path to the native compress, which writes the wave file
 * and returns the shorts kept in samples. loadSamples reads the wave file back as little-endian
 * shorts. close deletes the PCM cache file and, as constructed, keeps the wave file.
 */
package com.solnero.mediakits.ffmpegextent;

import com.solnero.mediakits.fftools.FFmpegCmd;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DrawingWaveData implements Closeable {

    static {
        // The native compress, createInstance and releaseInstance methods need this library loaded
        // when the class initializes. If it cannot be loaded, class initialization fails.
        System.loadLibrary("native-lib");
    }

    /**
     * The same rate goes to ffmpeg's -ar option and to compress, so the PCM file and its reading
     * agree.
     */
    private int sampleRate = 8000;
    private String pcmPath;
    private String wavePath;
    private String sourcePath;
    private short[] samples;
    private boolean deleteWaveOnClose = true;
    private Random random = new Random();


    public DrawingWaveData(String sourcePath, String wavePath, String cacheFolder) {
        this.sourcePath = sourcePath;
        String suffix = randomSuffix();
        this.wavePath = wavePath;
        // The name is random for each instance, so only a later compressAudio call on the same
        // object finds this file and skips decoding.
        pcmPath = cacheFolder + "/" + suffix + ".pcm";
        // This overrides the field's default of true, so close leaves the wave file on disk.
        deleteWaveOnClose = false;
    }

    /**
     * 字节转short
     */
    private static short[] bytesToShorts(byte[] data, ByteOrder order) {
        // A failed read in readSamples gives null here, and null is returned unchanged.
        if (data == null) {
            return null;
        }
        // Each short takes two bytes, and an odd trailing byte is dropped; for example, 5 bytes
        // give 2 shorts.
        short[] dst = new short[data.length / 2];
        ByteBuffer.wrap(data).order(order).asShortBuffer()
                .get(dst);
        return dst;
    }

    /**
     * 读取pcm获取short[]
     */
    private short[] readSamples() {
        // Reads the output of compress at wavePath, not the PCM cache.
        File file = new File(wavePath);
        byte[] bytes = null;
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                FileChannel ch = in.getChannel();
                // The buffer is sized to the whole file, and the loop below reads until the buffer
                // is full (read returns 0) or the stream ends (-1).
                ByteBuffer byteBuffer = ByteBuffer.allocate((int) ch.size());
                while (ch.read(byteBuffer) > 0) ;
                bytes = byteBuffer.array();
            } catch (Throwable e1) {
                try {
                    in.close();
                } catch (Throwable e2) {
                    e1.addSuppressed(e2);
                }
                throw e1;
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytesToShorts(bytes, ByteOrder.LITTLE_ENDIAN);
    }

    private native static short[] compress(String pcm, int sampleRate, String wave, int length, int sampleWidth);

    private native static long createInstance();

    private native static void releaseInstance(long cPtr);

    private String randomSuffix() {
        StringBuilder s = new StringBuilder();
        s.append("/");
        s.append("N");
        random = new Random();
        s.append(random.nextInt());
        s.append("N");
        return s.toString();
    }

    /**
     * On a little-endian host at 8000 Hz this builds: ffmpeg -i src -codec:a pcm_s16le -f s16le
     * -ac 1 -ar 8000 target.
     */
    private static String[] ffmpegcommand(String sourcePath, String target, int sampleRate) {
        boolean isLittle = ByteOrder.LITTLE_ENDIAN == ByteOrder.nativeOrder();

        List<String> commands = new ArrayList<>();

        commands.add("ffmpeg");
        commands.add("-i");
        commands.add(sourcePath);
        commands.add("-codec:a");
        commands.add(isLittle ? "pcm_s16le" : "pcm_s16be");
        commands.add("-f");
        commands.add(isLittle ? "s16le" : "s16be");
        commands.add("-ac");
        commands.add("1");
        commands.add("-ar");
        commands.add(Integer.toString(sampleRate));
        commands.add(target);

        return commands.toArray(new String[commands.size()]);
    }

    public short[] loadSamples() {
        return readSamples();
    }

    public void compressAudio(final int length, final int sampleWidth, final CompressListener compressListener) {
        // A decode runs only when no cached PCM exists; otherwise the existing file goes straight
        // to compress.
        if (!new File(pcmPath).exists()) {
            FFmpegCmd.execute(ffmpegcommand(sourcePath, pcmPath, sampleRate), new FFmpegCmd.FfmpegListener() {
                @Override
                public void onFfmpegHandlerBegin() {
                    if (compressListener != null) {
                        compressListener.onCompressBegin();
                    }
                }

                @Override
                public void onProgress(int progress, int duration) {
                    if (compressListener != null) {
                        compressListener.onCompress(progress, duration);
                    }
                }

                @Override
                public void onFfmpegHandlerEnd(int result, String s) {
                    // Runs after the decode whatever result ffmpeg returned, so compress may be
                    // handed a missing or partial PCM file.
                    samples = compress(pcmPath, sampleRate, wavePath, length, sampleWidth);
                    if (compressListener != null) {
                        compressListener.onCompressEnd(result, s);
                    }
                }
            });
        } else {
            // On the cached path the listener still gets begin and end, with 0 and an empty string
            // standing for ffmpeg's result.
            if (compressListener != null) {
                compressListener.onCompressBegin();
            }
            samples = compress(pcmPath, sampleRate, wavePath, length, sampleWidth);
            if (compressListener != null) {
                compressListener.onCompressEnd(0, "");
            }
        }

    }

    @Override
    public synchronized void close() throws IOException {
        // The boolean returned by delete is ignored, so a missing file is not an error.
        new File(pcmPath).delete();
        if (deleteWaveOnClose) {
            new File(wavePath).delete();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Garbage collection of an unclosed instance also removes its PCM cache file.
        close();
    }

    public short[] getSamples() {
        return samples;
    }

    public interface CompressListener {
        void onCompressBegin();

        void onCompress(int progress, int duration);

        void onCompressEnd(int result, String s);
    }
}
