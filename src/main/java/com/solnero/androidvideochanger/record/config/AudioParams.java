/*
 * Supplies fixed audio chunking values: one channel and 1600 samples per chunk, giving 16000 /
 * 1600 = 10 chunks per second.
 */
package com.solnero.androidvideochanger.record.config;

/**
 * 音频配置
 */
public class AudioParams {
    private static int chunkSamples = 1600;

    public static int getChannelCount() {
        return 1;
    }

    public static int getChunkSamples() {
        return chunkSamples;
    }

    public static int getChunksPerSecond() {
        // Integer division, so a chunk size that does not divide 16000 evenly would round the rate
        // down.
        return 16000 / chunkSamples;
    }
}
