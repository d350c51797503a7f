package app.activity;

/**
 * What the recorder's read loop reports for each buffer it reads.
 */
public interface RecordDataListener {

    void onAudioData(byte[] audioData);

    void onDuration(long duration);

    void onVolume(double volume);
}
