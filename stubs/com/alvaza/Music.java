// Stand-in for the AlvaZa editing engine SDK (com.alvaza): one audio track of an edit: its file, trim and timeline ranges, speed, volume and voice filter, and the ffmpeg filter chain that renders them.
package com.alvaza;

import com.alvaza.models.MusicFilterType;

public class Music {
    private String musicPath;
    private float intrinsicDuration;
    private float trimStart;
    private float trimEnd;
    private float timelineStart;
    private float timelineEnd;
    private float speed = 1f;
    private boolean pitchKept;
    private int mixFactor = 100;
    private boolean enableRepeat;
    private float fadeIn;
    private float fadeOut;
    private MusicFilterType musicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private float pitch = 0.5f;

    public Music() {
    }

    public Music(String path) {
        setMusicPath(path);
    }

    public void setMusicPath(String path) {
        this.musicPath = path;
        this.intrinsicDuration = Math.max(0, BaseVirtual.getMediaInfo(path, null, true));
    }

    public String getMusicPath() {
        return musicPath;
    }

    /** Length of the file in seconds. */
    public float getIntrinsicDuration() {
        return intrinsicDuration;
    }

    /** Seconds played: the trim range (the whole file when unset) at the set speed. */
    public float getDuration() {
        float end = trimEnd > trimStart ? trimEnd : intrinsicDuration;
        return Math.max(0, end - trimStart) / (speed > 0 ? speed : 1f);
    }

    public void setTimeRange(float start, float end) {
        this.trimStart = start;
        this.trimEnd = end;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public void setTimelineRange(float start, float end) {
        this.timelineStart = start;
        this.timelineEnd = end;
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpeed(float speed, boolean keepPitch) {
        this.speed = speed;
        this.pitchKept = keepPitch;
    }

    public float getSpeed() {
        return speed;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
    }

    public void setEnableRepeat(boolean enableRepeat) {
        this.enableRepeat = enableRepeat;
    }

    public boolean isEnableRepeat() {
        return enableRepeat;
    }

    public void setFadeInOut(float fadeIn, float fadeOut) {
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
    }

    public void setMusicFilter(MusicFilterType type, float pitch) {
        this.musicFilterType = type;
        this.pitch = pitch;
    }

    public MusicFilterType getMusicFilterType() {
        return musicFilterType;
    }

    /**
     * The ffmpeg filters that render this track at the sample rate: trim, speed (atempo keeps the
     * pitch, asetrate doesn't), the pitch in semitones above 0.5, the KTV echo, volume, fades, and
     * a loop or cut to the timeline range when one is set.
     */
    String filterChain(int sampleRate) {
        StringBuilder chain = new StringBuilder("aresample=" + sampleRate);
        if (trimEnd > trimStart) {
            chain.append(",atrim=start=").append(trimStart).append(":end=").append(trimEnd);
        } else if (trimStart > 0) {
            chain.append(",atrim=start=").append(trimStart);
        }
        chain.append(",asetpts=PTS-STARTPTS");
        if (speed > 0 && speed != 1f) {
            chain.append(pitchKept ? ",atempo=" + speed : ",asetrate=" + Math.round(sampleRate * speed) + ",aresample=" + sampleRate);
        }
        if (pitch != 0.5f) {
            double factor = Math.pow(2, (pitch - 0.5f) / 12);
            chain.append(",asetrate=").append(Math.round(sampleRate * factor)).append(",aresample=").append(sampleRate)
                    .append(",atempo=").append(1 / factor);
        }
        if (musicFilterType == MusicFilterType.MUSIC_FILTER_KTV) {
            chain.append(",aecho=0.8:0.88:60:0.4");
        }
        if (mixFactor != 100) {
            chain.append(",volume=").append(mixFactor / 100f);
        }
        float duration = getDuration();
        if (fadeIn > 0) {
            chain.append(",afade=t=in:d=").append(fadeIn);
        }
        if (fadeOut > 0) {
            chain.append(",afade=t=out:st=").append(Math.max(0, duration - fadeOut)).append(":d=").append(fadeOut);
        }
        if (timelineEnd > timelineStart) {
            float length = timelineEnd - timelineStart;
            if (length > duration && duration > 0) {
                chain.append(",aloop=loop=-1:size=").append((long) Math.ceil(duration * sampleRate));
            }
            chain.append(",atrim=duration=").append(length);
        }
        return chain.toString();
    }

    public Music copy() {
        Music copy = new Music();
        copy.musicPath = musicPath;
        copy.intrinsicDuration = intrinsicDuration;
        copy.trimStart = trimStart;
        copy.trimEnd = trimEnd;
        copy.timelineStart = timelineStart;
        copy.timelineEnd = timelineEnd;
        copy.speed = speed;
        copy.pitchKept = pitchKept;
        copy.mixFactor = mixFactor;
        copy.enableRepeat = enableRepeat;
        copy.fadeIn = fadeIn;
        copy.fadeOut = fadeOut;
        copy.musicFilterType = musicFilterType;
        copy.pitch = pitch;
        return copy;
    }
}
