package com.dalrivio.publik.model;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The key frames of a media's animation: each frame's corner points and time (its animation
 * object), the angle it was made at and the angle it is shown at after a drag.
 */
public class MediaAnimParam {

    private final List<IFrame> list = new ArrayList<>();

    public List<IFrame> getList() {
        return list;
    }

    public static class IFrame {

        private final AnimationObject animationObject;
        private final float angle;
        private float dstAngle;

        public IFrame(AnimationObject animationObject, float angle) {
            this.animationObject = animationObject;
            this.angle = angle;
            this.dstAngle = angle;
        }

        public AnimationObject getAnimationObject() {
            return animationObject;
        }

        public float getAngle() {
            return angle;
        }

        public float getDstAngle() {
            return dstAngle;
        }

        public void setDstAngle(float dstAngle) {
            this.dstAngle = dstAngle;
        }
    }
}
