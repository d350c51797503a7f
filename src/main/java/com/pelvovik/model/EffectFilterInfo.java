package com.pelvovik.model;

import com.alvaza.models.UniformParam;
import com.pelvovik.manager.EffectManager;

import java.util.ArrayList;

/**
 * A special effect of the resource server (a StyleInfo of type "specialeffects"): its name, its
 * file key (the download address), where it was unpacked, and, once registered with the engine,
 * the engine's id, colour and duration.
 */
public class EffectFilterInfo extends StyleInfo {

    private int coreFilterId;
    private int color;
    private float duration;

    public EffectFilterInfo(String name, String file, String localPath) {
        super(name, file, localPath);
    }

    public int getCoreFilterId() {
        return coreFilterId;
    }

    public void setCoreFilterId(int coreFilterId) {
        this.coreFilterId = coreFilterId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    /**
     * The adjustable parameters of the effect, read afresh from the config.json where it was
     * unpacked; empty when there is none.
     */
    public ArrayList<UniformParam> getParamList() {
        ArrayList<UniformParam> list = EffectManager.getInstance().getParamList(getLocalPath());
        return list != null ? list : new ArrayList<>();
    }
}
