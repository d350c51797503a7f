/*
 * Builds a waveform amplitude list for a track by asking VirtualAudio for wave points every 0.05
 * seconds from the start. Each point's value is the summed magnitude of its left-channel minimum
 * and maximum, divided by a fixed 88200. The method returns null if no point info comes back.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils;

import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.models.AudioWavePointInfo;

import java.util.ArrayList;
import java.util.List;

public class AudioWaveUtil {
    public static ArrayList<Float> getWaveformByMusic(Music music){
        //每0.05秒一个取样点
        float interval = 0.05f;
        // The cast truncates: a 10.03-second track gives 200.6 and so 200 points, and a track
        // shorter than 0.05 s asks for zero points.
        int totalCount = (int) (music.getIntrinsicDuration() / interval);
        AudioWavePointInfo info = VirtualAudio.getWavePointInfo(music.getMusicPath(), 0, interval, totalCount);
        if (info != null) {
            final List<AudioWavePointInfo.AudioWavePoint> wavePoints = info.getWavePoints();
            ArrayList<Float> original = new ArrayList<>();
            for (int i = 0 ; i < wavePoints.size() ; i++) {
                final AudioWavePointInfo.AudioWavePoint audioWavePoint = wavePoints.get(i);
                original.add(Math.abs(audioWavePoint.getLeftCHMinimum()) + Math.abs(audioWavePoint.getLeftCHMaximum()));
            }
            for (int i = 0 ; i < original.size() ; i++) {
                original.set(i,original.get(i)/88200);
            }
            return original;
        }
        return null;
    }
}
