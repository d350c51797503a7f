/*
 * Holds audio output settings as a Serializable bean: channel, sampling rate and bitrate as
 * strings, plus indexes of the chosen sampling rate and bitrate. Strings and indexes are set
 * separately and nothing keeps them in step.
 */
package com.solnero.androidvideochanger.data;

import java.io.Serializable;

public class QualityData implements Serializable {

    private String channel;//通道

    private int samplingPosition = 1;// 采样率索引
    private String sampling;// 采样率
    private String bitRate;//音频比特率
    /**
     * Index of the chosen audio bitrate, defaulting to 5; its accessors keep the spelling
     * getBiteRatePosition and setBiteRatePosition.
     */
    private int biteRatePosition = 5;

    public String getBitRate() {
        return bitRate;
    }

    public int getBiteRatePosition() {
        return biteRatePosition;
    }

    public String getChannel() {
        return channel;
    }

    public String getSampling() {
        return sampling;
    }

    public int getSamplingPosition() {
        return samplingPosition;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setBiteRatePosition(int biteRatePosition) {
        this.biteRatePosition = biteRatePosition;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSampling(String sampling) {
        this.sampling = sampling;
    }

    public void setSamplingPosition(int samplingPosition) {
        this.samplingPosition = samplingPosition;
    }
}
