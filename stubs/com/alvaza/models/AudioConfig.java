// Stand-in for the AlvaZa editing engine SDK (com.alvaza): output settings of an audio export.
package com.alvaza.models;

public class AudioConfig {
    private int channels = 2;
    private int sampleRate = 44100;
    private int bitRate = 128000;

    public void setAudioEncodingParameters(int channels, int sampleRate, int bitRate) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
    }

    public int getChannels() { return channels; }

    public int getSampleRate() { return sampleRate; }

    public int getBitRate() { return bitRate; }
}
