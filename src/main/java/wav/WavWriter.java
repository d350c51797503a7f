/*
 * Streams raw PCM bytes into a file behind a 44-byte RIFF/WAVE header. The constructor truncates
 * the file and writes a header with zero sizes, so sample data starts at offset 44. Each write
 * appends bytes and adds their count to dataSize. Close seeks back and rewrites the header with
 * that count, so the sizes are right only after close. Config supplies rate, channels and sample
 * width, and is read each time a header is built.
 */
package wav;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes PCM samples to a WAV file. The header is written first with empty sizes and filled in on
 * close.
 */
public class WavWriter {
    private static final int HEADER_SIZE = 44;
    private final RandomAccessFile file;
    private final Config config;
    /**
     * Total bytes passed to write so far; it becomes the data chunk size when close rewrites the
     * header.
     */
    private long dataSize;

    public WavWriter(String path, Config config) throws IOException {
        this.config = config;
        file = new RandomAccessFile(path, "rw");
        // Truncates any existing file so no bytes from an earlier, longer file remain after the
        // new data.
        file.setLength(0);
        file.write(header(0));
    }

    public void write(byte[] data, int offset, int length) throws IOException {
        file.write(data, offset, length);
        dataSize += length;
    }

    public void close() throws IOException {
        file.seek(0);
        file.write(header(dataSize));
        file.close();
    }

    private byte[] header(long dataLength) {
        int blockAlign = config.channelCount * config.bytesPerSample;
        // With the defaults, blockAlign is 1 × 2 = 2 bytes per frame and byteRate is 44100 × 2 =
        // 88200 bytes per second.
        int byteRate = config.sampleRate * blockAlign;
        byte[] header = new byte[HEADER_SIZE];
        putText(header, 0, "RIFF");
        // The RIFF chunk size counts everything after its first 8 bytes: for 88200 data bytes it
        // is 88200 + 44 − 8 = 88236.
        putInt(header, 4, (int) (dataLength + HEADER_SIZE - 8));
        putText(header, 8, "WAVE");
        putText(header, 12, "fmt ");
        // The fmt chunk body is 16 bytes long; the format tag 1 written next marks uncompressed
        // PCM.
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, config.channelCount);
        putInt(header, 24, config.sampleRate);
        putInt(header, 28, byteRate);
        putShort(header, 32, blockAlign);
        putShort(header, 34, config.bytesPerSample * 8);
        putText(header, 36, "data");
        putInt(header, 40, (int) dataLength);
        return header;
    }

    private static void putText(byte[] buffer, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            buffer[offset + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Stores the value little-endian, lowest byte first: 88200 (0x00015888) becomes 0x88, 0x58,
     * 0x01, 0x00.
     */
    private static void putInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    private static void putShort(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
    }

    /**
     * Format of the samples: rate in Hz, channels, and bytes per sample.
     */
    public static class Config {
        private int sampleRate = 44100;
        private int channelCount = 1;
        private int bytesPerSample = 2;

        public static Config create() {
            return new Config();
        }

        public Config setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Config setChannelCount(int channelCount) {
            this.channelCount = channelCount;
            return this;
        }

        public Config setBytesPerSample(int bytesPerSample) {
            this.bytesPerSample = bytesPerSample;
            return this;
        }
    }
}
