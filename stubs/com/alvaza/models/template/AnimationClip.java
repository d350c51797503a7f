// Stand-in for the AlvaZa editing engine SDK (com.alvaza): an animation entry of a template, read from its JSON (times in ms).
package com.alvaza.models.template;

import org.json.JSONObject;

public class AnimationClip {
    private final JSONObject json;
    private final String name;
    private final int startTime;
    private final int duration;

    private AnimationClip(JSONObject json) {
        this.json = json;
        this.name = json.optString("name");
        this.startTime = (int) (json.optDouble("begintime") * 1000);
        this.duration = (int) (json.optDouble("duration") * 1000);
    }

    public static AnimationClip fromJson(JSONObject json) {
        return json != null ? new AnimationClip(json) : null;
    }

    public String getName() { return name; }

    public int getStartTime() { return startTime; }

    public int getDuration() { return duration; }

    public JSONObject getJson() { return json; }
}
