// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the transition into a scene.
package com.alvaza.models;

public class Transition {
    private float duration = 1f;
    private boolean reverse;
    private boolean isError;

    public float getDuration() { return duration; }

    public void setDuration(float duration) { this.duration = duration; }

    public boolean isReverse() { return reverse; }

    public void setReverse(boolean reverse) { this.reverse = reverse; }

    public boolean isIsError() { return isError; }

    public void setIsError(boolean isError) { this.isError = isError; }

    public Transition copy() {
        Transition copy = new Transition();
        copy.duration = duration;
        copy.reverse = reverse;
        copy.isError = isError;
        return copy;
    }
}
