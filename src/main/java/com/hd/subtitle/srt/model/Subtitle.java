package com.hd.subtitle.srt.model;

/**
 * One caption of a subtitle file: shown from start to end; lines of content are separated by
 * "<br />".
 */
public class Subtitle {
    public SubtitleTime start;
    public SubtitleTime end;
    public String content = "";
}
