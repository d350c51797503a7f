// Stand-in for the AlvaZa editing engine SDK (com.alvaza): one special effect placed on the timeline.
package com.alvaza.models;

import java.util.ArrayList;

public class EffectInfo extends Pip {
    private int filterId = -1;
    private float startTime;
    private float endTime;
    private float duration;
    private float speed = 1f;
    private boolean adjust;
    private Object tag;
    private ArrayList<UniformParam> uniformParamList;

    public int getFilterId() { return filterId; }

    public void setFilterId(int filterId) { this.filterId = filterId; }

    public void setTimelineRange(float start, float end) {
        startTime = start;
        endTime = end;
    }

    public float getStartTime() { return startTime; }

    public float getEndTime() { return endTime; }

    public float getDuration() { return duration; }

    public void setDuration(float duration) { this.duration = duration; }

    public float getSpeed() { return speed; }

    public void setSpeed(float speed) { this.speed = speed; }

    public boolean isAdjust() { return adjust; }

    public void setAdjust(boolean adjust) { this.adjust = adjust; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public ArrayList<UniformParam> getUniformParamList() { return uniformParamList; }

    public void setUniformParamList(ArrayList<UniformParam> list) { this.uniformParamList = list; }

    /** Moves the effect later on the timeline by the seconds given. */
    public void offset(float seconds) {
        startTime += seconds;
        endTime += seconds;
    }

    public EffectInfo copy() {
        EffectInfo copy = new EffectInfo();
        copy.filterId = filterId;
        copy.startTime = startTime;
        copy.endTime = endTime;
        copy.duration = duration;
        copy.speed = speed;
        copy.adjust = adjust;
        copy.tag = tag;
        copy.uniformParamList = uniformParamList;
        return copy;
    }
}
