// Stand-in for the AlvaZa editing engine SDK (com.alvaza): one animated parameter of a custom effect: its name, type, mark and key frames.
package com.alvaza.models;

import java.util.ArrayList;

public class UniformParam {
    public static class Frame {
        public float time;
        public float value;

        public Frame(float time, float value) {
            this.time = time;
            this.value = value;
        }
    }

    private final String paramName;
    private final String type;
    private String mark;
    private final ArrayList<Frame> frameArray = new ArrayList<>();
    private final ArrayList<Frame> defaults = new ArrayList<>();

    public UniformParam(String paramName, String type) {
        this.paramName = paramName;
        this.type = type;
    }

    public String getParamName() { return paramName; }

    public String getType() { return type; }

    public String getMark() { return mark; }

    public void setMark(String mark) { this.mark = mark; }

    public void addFrame(Frame frame) {
        frameArray.add(frame);
        defaults.add(new Frame(frame.time, frame.value));
    }

    public ArrayList<Frame> getFrameArray() { return frameArray; }

    /** Puts every frame back to the value it was added with. */
    public void onReset() {
        for (int i = 0; i < frameArray.size(); i++) {
            frameArray.get(i).value = defaults.get(i).value;
        }
    }
}
