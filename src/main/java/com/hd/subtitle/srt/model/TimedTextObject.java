package com.hd.subtitle.srt.model;

import java.util.TreeMap;

/**
 * A whole subtitle file: its captions by start time in ms, an offset in ms added to every time on
 * output, and whether it was built (parsed) at all.
 */
public class TimedTextObject {
    public TreeMap<Integer, Subtitle> captions = new TreeMap<>();
    public int offset;
    public boolean built;
}
