package com.pelvovik.model;

import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Pip;

/**
 * A special effect of the editor: the engine's effect, which is itself the Pip added to the
 * video, and the picture-in-picture media it is applied to (null when it applies to the video).
 */
public class ExtEffectInfo extends EffectInfo implements IPip {

    private MediaObject pipMediaObject;

    public ExtEffectInfo(int filterId) {
        setFilterId(filterId);
    }

    public MediaObject getPIPMediaobject() {
        return pipMediaObject;
    }

    public void setPIPMediaobject(MediaObject mediaObject) {
        this.pipMediaObject = mediaObject;
    }

    @Override
    public ExtEffectInfo copy() {
        ExtEffectInfo copy = new ExtEffectInfo(getFilterId());
        copy.setTimelineRange(getStartTime(), getEndTime());
        copy.setDuration(getDuration());
        copy.setSpeed(getSpeed());
        copy.setAdjust(isAdjust());
        copy.setTag(getTag());
        copy.setUniformParamList(getUniformParamList());
        copy.pipMediaObject = pipMediaObject;
        return copy;
    }

    @Override
    public Pip getPip() {
        return this;
    }
}
