// Stand-in for the AlvaZa editing engine SDK (com.alvaza): sampled wave extremes of an audio file, per channel.
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

public class AudioWavePointInfo {
    private final List<AudioWavePoint> wavePoints = new ArrayList<>();

    public static class AudioWavePoint {
        private final int leftCHMinimum;
        private final int leftCHMaximum;
        private final int rightCHMinimum;
        private final int rightCHMaximum;

        public AudioWavePoint(int leftMin, int leftMax, int rightMin, int rightMax) {
            this.leftCHMinimum = leftMin;
            this.leftCHMaximum = leftMax;
            this.rightCHMinimum = rightMin;
            this.rightCHMaximum = rightMax;
        }

        public float getLeftCHMinimum() { return leftCHMinimum; }

        public float getLeftCHMaximum() { return leftCHMaximum; }

        public float getRightCHMinimum() { return rightCHMinimum; }

        public float getRightCHMaximum() { return rightCHMaximum; }
    }

    public List<AudioWavePoint> getWavePoints() {
        return wavePoints;
    }
}
